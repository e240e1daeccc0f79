/*
 * Plays a vertical feed of videos whose addresses come, one per request, from an API address
 * passed in the intent. videoUrls is an append-only history and currentIndex points into it.
 * playIndex either replays a stored address or fetches a new one on a single background thread,
 * then posts back to the main thread to store it and play it. The video container slides in from
 * above or below depending on direction. The loading flag keeps more than one fetch from running
 * at once.
 */
package com.garbetro.android.tools;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.garbetro.android.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.core.AppUtils2;
import app.core.MultiTouchListener;

// 竖屏短视频：上滑取下一条（向接口请求随机视频地址），下滑回到上一条，单击暂停/播放
public class XjjActivity extends AppCompatActivity {

    public static final Pattern VIDEO_URL = Pattern.compile("https?:[^\"'\\s]+?\\.(?:mp4|m3u8|webm)[^\"'\\s]*");

    /**
     * Only playIndex adds to this list, and only on the main thread, so indexes already handed out
     * stay valid.
     */
    public final ArrayList<String> videoUrls = new ArrayList<>();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A single thread, so fetches run one after another and onDestroy can stop them with one
     * shutdownNow call.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public String apiUrl;
    /**
     * Stays -1 until the first video is stored and played.
     */
    public int currentIndex = -1;
    public float translationOffset;
    public boolean finished = false;
    public boolean coverShown = false;
    public boolean loading = false;
    public int screenHeight;

    public View videoContainer;
    public VideoView videoView;
    public ImageView playIcon;
    public TextView titleView;
    public View loadingView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xjj);

        videoContainer = findViewById(R.id.video_container);
        videoView = findViewById(R.id.video_view);
        playIcon = findViewById(R.id.iv_play);
        titleView = findViewById(R.id.tv_title);
        loadingView = findViewById(R.id.progress_loading);
        findViewById(R.id.btn_back).setOnClickListener(v -> finish());

        screenHeight = getResources().getDisplayMetrics().heightPixels;
        // Both extras are read under keys produced by AppUtils2.decodeText. The same call for the
        // title is used in the other tool screens.
        titleView.setText(getIntent().getStringExtra(AppUtils2.decodeText(1563351519, "")));
        apiUrl = getIntent().getStringExtra(AppUtils2.decodeText(496376008, ""));

        // Looping is set on each prepare, so one video repeats until the user moves to another.
        videoView.setOnPreparedListener(mp -> {
            mp.setLooping(true);
            loadingView.setVisibility(View.GONE);
            videoView.start();
        });
        // Returning true marks the error as handled, so VideoView shows no dialog of its own and
        // does not report completion.
        videoView.setOnErrorListener((mp, what, extra) -> {
            loadingView.setVisibility(View.GONE);
            Toast.makeText(this, R.string.sz_video_failed, Toast.LENGTH_SHORT).show();
            return true;
        });
        videoContainer.setOnTouchListener(new MultiTouchListener(4, this));

        // The player listeners are already attached by this point, but with no API address the
        // screen shows a message and closes before any fetch starts.
        if (TextUtils.isEmpty(apiUrl)) {
            Toast.makeText(this, R.string.sz_no_address, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // The list is still empty, so this takes the fetch branch. Direction 1 makes the first
        // video slide up from below.
        playIndex(0, 1);
    }

    /**
     * Rounds to the nearest pixel: 8dp at density 2.75 gives 22 + 0.5, which truncates to 22.
     */
    public final int dpToPx(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    // 平移视频容器，结束后执行 onEnd
    public final void animateTranslationY(float target, Runnable onEnd) {
        // The 200 ms animation always ends at the given target. The listener is cleared on end
        // because a view's ViewPropertyAnimator is reused, and a stale listener would run this
        // onEnd again on the next animation.
        videoContainer.animate().translationY(target).setDuration(200L).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                videoContainer.animate().setListener(null);
                if (onEnd != null) {
                    onEnd.run();
                }
            }
        }).start();
    }

    // 播放第 index 条；超出已取到的条目时向接口再取一条；direction 决定新画面从哪边进入
    public final void playIndex(int index, int direction) {
        // A negative index, such as going back from the first video, only slides the container
        // back to rest.
        if (index < 0) {
            animateTranslationY(0f, null);
            return;
        }
        if (index < videoUrls.size()) {
            currentIndex = index;
            // A positive direction puts the container one screen height below (for example 2400
            // px) and a negative one puts it above; the animation then brings it to 0.
            videoContainer.setTranslationY(direction > 0 ? screenHeight : -screenHeight);
            animateTranslationY(0f, null);
            playIcon.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
            // Setting the URI starts preparation. The prepared listener later hides the spinner
            // and starts playback.
            videoView.setVideoURI(Uri.parse(videoUrls.get(index)));
            return;
        }
        // While a fetch is pending, further requests are dropped rather than queued.
        if (loading) {
            return;
        }
        loading = true;
        loadingView.setVisibility(View.VISIBLE);
        // Copies the address into a local before the background task reads it.
        final String api = apiUrl;
        executor.execute(() -> {
            String url = null;
            try {
                url = fetchVideoUrl(api);
            } catch (Exception ignored) {
            }
            final String found = url;
            mainHandler.post(() -> {
                // The flag is cleared before the finishing check, so it is reset even when the
                // activity is going away.
                loading = false;
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                // On failure the container slides back to rest, so a half-swiped view returns to
                // the current video.
                if (found == null) {
                    loadingView.setVisibility(View.GONE);
                    animateTranslationY(0f, null);
                    Toast.makeText(this, R.string.sz_video_failed, Toast.LENGTH_SHORT).show();
                    return;
                }
                videoUrls.add(found);
                // The new address is now the last entry, so this call takes the stored-entry
                // branch and plays it with the original direction.
                playIndex(videoUrls.size() - 1, direction);
            });
        });
    }

    // 接口若直接跳到视频文件，取跳转后的地址；否则在返回内容里找第一个视频地址
    public static String fetchVideoUrl(String api) throws Exception {
        // Connect and read each time out after 8 seconds. Redirects are followed, so the type,
        // status and URL checked below belong to the final response.
        HttpURLConnection conn = (HttpURLConnection) new URL(api).openConnection();
        conn.setConnectTimeout(8000);
        conn.setReadTimeout(8000);
        conn.setInstanceFollowRedirects(true);
        try {
            String type = conn.getContentType();
            // Integer division keeps only 2xx responses; for example 404 / 100 = 4 returns null.
            if (conn.getResponseCode() / 100 != 2) {
                return null;
            }
            if (type != null && type.startsWith("video/")) {
                // For a direct video response, the address after redirects is returned and the
                // body is never read.
                return conn.getURL().toString();
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            // The size check runs before each write, so the body stops at about 1 MiB (1 << 20 =
            // 1048576 bytes) plus at most one 8192-byte chunk. A read returning 0 also ends the
            // loop.
            while ((n = in.read(buf)) > 0 && out.size() < 1 << 20) {
                out.write(buf, 0, n);
            }
            return findVideoUrl(out.toString("UTF-8"));
        } finally {
            conn.disconnect();
        }
    }

    public static String findVideoUrl(String body) {
        Matcher m = VIDEO_URL.matcher(body.replace("\\/", "/"));
        return m.find() ? m.group() : null;
    }

    @Override
    public final void onPause() {
        super.onPause();
        videoView.pause();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // shutdownNow interrupts a running fetch. A result posted after that is dropped by the
        // isFinishing/isDestroyed check.
        executor.shutdownNow();
    }
}
