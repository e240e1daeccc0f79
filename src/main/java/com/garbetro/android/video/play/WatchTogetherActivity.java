/*
 * Watch-together room: plays one video for everybody in a room and carries the room's chat. The
 * host creates the room on the server that the settings hold, guests join it by its code; both
 * then poll the room's state (WatchTogetherTask) and the host pushes its playback state.
 */
package com.garbetro.android.video.play;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garbetro.android.data.bean.EpisodeBean;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

import app.core.AppUtils2;
import app.core.HttpClient;
import app.core.MultiTypeAdapter2;
import app.core.RoomMember;
import app.core.SheetDialog;
import app.core.WatchTogetherInsetsListener;
import app.core.WatchTogetherTask;
import app.core.WatchTogetherTask2;

/**
 * Network work runs on two single-thread executors: one for room setup and polls, the other for
 * state pushes and chat sends. A slow poll therefore does not hold up outgoing posts, and all view
 * changes go through the main handler.
 */
public class WatchTogetherActivity extends AppCompatActivity {
    public static final HttpClient httpClient = new HttpClient();
    public static final HttpClient defaultClient = httpClient;
    /** How often the room's state is polled. */
    public static final long SYNC_INTERVAL_MS = 3000L;

    /**
     * Three names for one main-thread handler, so removing callbacks through any of them affects
     * all three.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final Handler handler = mainHandler;
    public final Handler uiHandler = mainHandler;
    /**
     * Runs the WatchTogetherTask jobs one at a time; onDestroy interrupts it with shutdownNow.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Outgoing posts keep their order among themselves and are not queued behind a poll.
     */
    public final ExecutorService sendExecutor = Executors.newSingleThreadExecutor();
    /**
     * requestSync queues a poll only when it flips this flag from false to true, so nothing more
     * is queued while it stays true; the flag must return to false for polling to go on.
     */
    public final AtomicBoolean syncInProgress = new AtomicBoolean(false);
    public final ArrayList messages = new ArrayList();
    public final HashSet messageIds = new HashSet();
    /**
     * Holds EpisodeBean entries. The intent's episode, if it has a URL, is the first one, and
     * selectEpisode and showTab index into this list.
     */
    public final ArrayList episodes = new ArrayList();
    public AzPlayerView playerView;
    public TextView titleView;
    public TextView roomView;
    public EditText inputField;
    public View badgeView;
    /**
     * Holds messageAdapter, and sendChatMessage scrolls it to the newest message, so it lists the
     * chat rather than episodes.
     */
    public RecyclerView episodeList;
    public RecyclerView.Adapter messageAdapter;
    public String roomId = "";
    public String deviceId = "";
    public String userId = "";
    public String userName = "";
    public String videoTitle = "";
    public String episodeName = "";
    public String episodeUrl = "";
    public String sourceUrl = "";
    public String referer = "";
    public String providerName = "";
    /**
     * Stays true when the intent lacks that extra.
     */
    public boolean isHost = true;
    public boolean isLive;
    public boolean playbackStarted;
    /**
     * While set, sendChatMessage keeps the text and only shows a toast.
     */
    public boolean sendBlocked;
    public boolean autoSync;
    public long startPosition;
    public long lastTick;
    public int currentEpisodeIndex;
    /**
     * Fixed ARGB colours. Views built in onCreate read them at build time, so changing these later
     * does not restyle those views.
     */
    public int textColor = 0xFF1C1B1F;
    public int onSurfaceColor = 0xFF1C1B1F;
    public int onSurfaceVariantColor = 0xFF49454F;
    public int primaryContainerColor = 0xFFEADDFF;
    public int onPrimaryContainerColor = 0xFF21005D;
    public int surfaceVariantColor = 0xFFE7E0EC;
    public int surfaceHighColor = 0xFFECE6F0;
    /**
     * Re-posts itself after each run, so once posted it fires every SYNC_INTERVAL_MS until removed
     * from mainHandler; requestSync may skip a tick while a poll is still running.
     */
    private final Runnable syncTask = new Runnable() {
        @Override
        public void run() {
            requestSync();
            mainHandler.postDelayed(this, SYNC_INTERVAL_MS);
        }
    };

    @SuppressLint("HardwareIds")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Missing extras fall back to host mode, empty strings, false and a start position of 0.
        isHost = intent.getBooleanExtra(AppUtils2.decodeText(640406922, ""), true);
        roomId = extra(intent, 442869958);
        videoTitle = extra(intent, 144478083);
        episodeName = extra(intent, 2036254600);
        sourceUrl = extra(intent, 741935856);
        episodeUrl = extra(intent, 708598771);
        referer = extra(intent, 2095865576);
        providerName = extra(intent, 550320696);
        isLive = intent.getBooleanExtra(AppUtils2.decodeText(639998198, ""), false);
        startPosition = intent.getLongExtra(AppUtils2.decodeText(997867723, ""), 0L);
        // ANDROID_ID may be null; an empty id is used then, and the same value becomes the user id
        // and the default display name.
        String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        deviceId = androidId != null ? androidId : "";
        userId = deviceId;
        // A saved display name wins; otherwise the device id is used as the name.
        userName = getSharedPreferences(AppUtils2.decodeText(1791693111, ""), 0)
                .getString(AppUtils2.decodeText(1577727609, ""), deviceId);
        // Only a non-empty episode URL adds an entry, so the list can be empty, and selectEpisode
        // then ignores every index.
        if (!TextUtils.isEmpty(episodeUrl)) episodes.add(new EpisodeBean(episodeName, episodeUrl));

        // The screen is built in code: a 220dp player, a title, a room line, a list filling the
        // remaining height through weight 1, and the input at the bottom.
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        playerView = new AzPlayerView(this);
        playerView.setOnSyncControlListener(new WatchTogetherInsetsListener(this, 0));
        playerView.setSyncGuestMode(!isHost);
        playerView.setLiveMode(isLive);
        root.addView(playerView, new LinearLayout.LayoutParams(-1, dpToPx(220f)));
        titleView = new TextView(this);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
        titleView.setTextColor(textColor);
        titleView.setPadding(dpToPx(12f), dpToPx(8f), dpToPx(12f), 0);
        root.addView(titleView);
        roomView = new TextView(this);
        roomView.setTextColor(onSurfaceVariantColor);
        roomView.setPadding(dpToPx(12f), dpToPx(4f), dpToPx(12f), dpToPx(4f));
        root.addView(roomView);
        episodeList = new RecyclerView(this);
        episodeList.setLayoutManager(new LinearLayoutManager(this));
        messageAdapter = new MultiTypeAdapter2(this);
        episodeList.setAdapter(messageAdapter);
        root.addView(episodeList, new LinearLayout.LayoutParams(-1, 0, 1f));
        inputField = new EditText(this);
        inputField.setSingleLine(true);
        inputField.setImeOptions(EditorInfo.IME_ACTION_SEND);
        // Only the Send action sends; other actions return false, so their default handling still
        // runs.
        inputField.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId != EditorInfo.IME_ACTION_SEND) return false;
            sendChatMessage();
            return true;
        });
        root.addView(inputField, new LinearLayout.LayoutParams(-1, -2));
        setContentView(root);

        // Without a server address the screen closes before any room task or poll starts, and the
        // return skips the host/guest branch.
        if (TextUtils.isEmpty(getServerUrl(this))) {
            Toast.makeText(this, AppUtils2.decodeText(1236955995, ""), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // The host's setup task goes to the executor, while a guest starts polling at once with
        // the room id from the intent. If that id is empty, each tick returns without polling.
        if (isHost) {
            executor.execute(new WatchTogetherTask(this, 0));
        } else {
            roomView.setText(roomId);
            scheduleSync();
        }
    }

    /**
     * Turns a missing string extra into an empty string.
     */
    private static String extra(Intent intent, int id) {
        String value = intent.getStringExtra(AppUtils2.decodeText(id, ""));
        return value != null ? value : "";
    }

    /** The watch-together server's address from the settings; empty when none is set. */
    public static String getServerUrl(Context context) {
        // Reads the same preferences file as the display name; the value is trimmed, so one made
        // only of spaces counts as no server.
        String url = context.getSharedPreferences(AppUtils2.decodeText(1791693111, ""), 0)
                .getString(AppUtils2.decodeText(223371487, ""), "");
        return url != null ? url.trim() : "";
    }

    /**
     * Posts to the configured address itself, with an empty path and 10-second connect and read
     * timeouts.
     */
    public static JSONObject postWithPrefs(Context context, JSONObject body) throws Exception {
        return postPayload(getServerUrl(context), "", 10000, 10000L, body);
    }

    /**
     * Same as postWithPrefs, with the activity serving as the context.
     */
    public static JSONObject postRequest(WatchTogetherActivity activity, JSONObject body) throws Exception {
        return postWithPrefs(activity, body);
    }

    /** Posts body as JSON to baseUrl + path and returns the JSON the server answers. */
    public static JSONObject postPayload(String baseUrl, String path, int connectTimeoutMs, long readTimeoutMs, JSONObject body) throws Exception {
        // An empty or malformed address makes the URL constructor throw, and the exception reaches
        // the caller.
        HttpURLConnection conn = (HttpURLConnection) new URL(baseUrl + path).openConnection();
        try {
            conn.setConnectTimeout(connectTimeoutMs);
            conn.setReadTimeout((int) readTimeoutMs);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            // The body is written and the stream closed before the response code is read.
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            // Codes of 400 and up are read from the error stream, so the server's reply body is
            // returned instead of an exception. getErrorStream may return null, and that gives an
            // empty result.
            InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            if (in != null) {
                byte[] chunk = new byte[8192];
                // Reads in 8 KB chunks until the end of the stream.
                for (int n; (n = in.read(chunk)) != -1; ) buf.write(chunk, 0, n);
                in.close();
            }
            String text = buf.toString("UTF-8").trim();
            // An empty reply becomes an empty JSONObject, while text that is not JSON makes the
            // constructor throw JSONException to the caller.
            return text.isEmpty() ? new JSONObject() : new JSONObject(text);
        } finally {
            // disconnect runs whether reading succeeds or throws.
            conn.disconnect();
        }
    }

    public final void loadVideo(long positionMs, String url, String title) {
        // Set before the player is touched. A start position of 0 or less plays from the beginning
        // with no seek.
        playbackStarted = true;
        titleView.setText(title);
        HashMap headers = new HashMap();
        // The startsWith check also accepts https addresses; any other referer is not sent.
        if (!TextUtils.isEmpty(referer) && referer.startsWith("http")) headers.put("Referer", referer);
        playerView.playMedia(url, title, sourceUrl, providerName, headers);
        if (positionMs > 0) playerView.seekToPosition(positionMs, true);
    }

    /** Polls the room's state every SYNC_INTERVAL_MS from now on. */
    public final void scheduleSync() {
        // Removing first keeps a single copy of syncTask queued, so calling this twice does not
        // double the poll rate; the first poll runs on the next pass of the main loop.
        mainHandler.removeCallbacks(syncTask);
        mainHandler.post(syncTask);
    }

    /** Polls the room's state once, unless a poll is still running. */
    public final void requestSync() {
        // Skips when there is no room id yet or a poll is in flight; a successful compareAndSet
        // also claims the flag for this poll.
        if (TextUtils.isEmpty(roomId) || !syncInProgress.compareAndSet(false, true)) return;
        executor.execute(new WatchTogetherTask(this, 1));
    }

    /** The host tells the room where its playback stands. */
    public final void pushState(boolean fromUser, long positionMs, String url, String name) {
        // Only a host with a known room pushes; guests return here.
        if (!isHost || TextUtils.isEmpty(roomId)) return;
        JSONObject body = new JSONObject();
        try {
            body.put(AppUtils2.decodeText(1897127969, ""), AppUtils2.decodeText(1603879919, ""));
            body.put(AppUtils2.decodeText(442869958, ""), roomId);
            body.put(AppUtils2.decodeText(461798908, ""), deviceId);
            body.put(AppUtils2.decodeText(997867723, ""), positionMs);
            // The value is true when fromUser is set, when no player exists, or while the player
            // plays. It is false only for a push not from the user while an existing player is not
            // playing.
            body.put(AppUtils2.decodeText(1715282958, ""), fromUser || playerView.player == null || playerView.player.isPlaying());
            // A null url or name falls back to the current episode's value.
            body.put(AppUtils2.decodeText(708598771, ""), url != null ? url : episodeUrl);
            body.put(AppUtils2.decodeText(2036254600, ""), name != null ? name : episodeName);
        } catch (Exception ignored) {
            return;
        }
        // The reply and any failure are dropped, so a failed push is only made up by a later call.
        sendExecutor.execute(() -> {
            try {
                postWithPrefs(this, body);
            } catch (Exception ignored) {
            }
        });
    }

    public final void selectEpisode(int index) {
        // Out-of-range indexes are ignored, which covers every index while the list is empty.
        if (index < 0 || index >= episodes.size()) return;
        currentEpisodeIndex = index;
        EpisodeBean bean = (EpisodeBean) episodes.get(index);
        episodeName = bean.getName();
        episodeUrl = bean.getPlayUrl();
        // Starts from 0. Outside live mode a decoded text and the episode name are appended to the
        // title, and pushState then reports the new episode at position 0 as a user action.
        loadVideo(0L, episodeUrl, videoTitle + (!isLive ? AppUtils2.decodeText(1513939876, "") + episodeName : ""));
        pushState(true, 0L, episodeUrl, episodeName);
    }

    public final void sendChatMessage() {
        // Trimmed, so empty or whitespace-only input sends nothing and leaves the field unchanged.
        String text = inputField.getText() == null ? "" : inputField.getText().toString().trim();
        if (TextUtils.isEmpty(text)) return;
        if (sendBlocked) {
            Toast.makeText(this, AppUtils2.decodeText(1010132803, ""), Toast.LENGTH_SHORT).show();
            return;
        }
        inputField.setText("");
        // The entry is added and shown at once, before the network send, and the same object goes
        // to WatchTogetherTask2 with the text.
        RoomMember local = new RoomMember(-1L, userName, text, true, false, System.currentTimeMillis());
        messages.add(local);
        // The insert notice and the scroll both use the new last position, size minus one.
        messageAdapter.notifyItemInserted(messages.size() - 1);
        episodeList.scrollToPosition(messages.size() - 1);
        sendExecutor.execute(new WatchTogetherTask2(this, text, local));
    }

    /**
     * Pill-shaped label with 10sp text and 8dp corners, in colours chosen by the caller.
     */
    public final View createBadge(int bgColor, int textColor, String label) {
        TextView badge = new TextView(this);
        badge.setText(label);
        badge.setTextColor(textColor);
        badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f);
        badge.setPadding(dpToPx(6f), dpToPx(1f), dpToPx(6f), dpToPx(1f));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(bgColor);
        bg.setCornerRadius(dpToFloat(8f));
        badge.setBackground(bg);
        return badge;
    }

    /**
     * Selected rows use the primary-container colours; the rest use the surface-variant colours.
     */
    public final void styleTab(TextView tab, boolean selected) {
        tab.setTextColor(selected ? onPrimaryContainerColor : onSurfaceVariantColor);
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(dpToFloat(8f));
        bg.setColor(selected ? primaryContainerColor : surfaceVariantColor);
        tab.setBackground(bg);
    }

    /** Shows the room's episodes in the sheet's content; a tap plays one for the room. */
    public final void showTab(int position, LinearLayout content, SheetDialog dialog) {
        // Rebuilds every row on each call and marks the current episode as selected.
        content.removeAllViews();
        for (int i = 0; i < episodes.size(); i++) {
            TextView row = new TextView(this);
            row.setText(((EpisodeBean) episodes.get(i)).getName());
            row.setPadding(dpToPx(12f), dpToPx(10f), dpToPx(12f), dpToPx(10f));
            styleTab(row, i == currentEpisodeIndex);
            final int index = i;
            row.setOnClickListener(v -> {
                dialog.dismiss();
                // Dismisses first; tapping the episode already playing only closes the sheet, with
                // no reload or state push.
                if (index != currentEpisodeIndex) selectEpisode(index);
            });
            content.addView(row);
        }
    }

    /**
     * Rounds half up for positive values: 220dp at density 2.625 is 577.5 + 0.5 = 578.
     */
    public final int dpToPx(float dp) {
        return (int) (dpToFloat(dp) + 0.5f);
    }

    public final float dpToFloat(float dp) {
        return dp * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDestroy() {
        // Drops every pending callback, including syncTask, so polling stops before the executors
        // close.
        mainHandler.removeCallbacksAndMessages(null);
        // shutdownNow interrupts a running setup or poll, while sendExecutor.shutdown lets queued
        // pushes and messages finish but takes no new ones.
        executor.shutdownNow();
        sendExecutor.shutdown();
        if (playerView != null) playerView.releasePlayer();
        super.onDestroy();
    }
}
