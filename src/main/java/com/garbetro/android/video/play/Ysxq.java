/*
 * The player screen that search results, lists and the CMS home open. It reads the video from the
 * intent's extras (title, cover, play address, provider, referer, description, category, episode
 * name), plays the current episode on an AzPlayerView and lists the episodes under it.
 */
package com.garbetro.android.video.play;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.garbetro.android.data.bean.EpisodeBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import app.core.AppUtils2;
import app.core.IconView;
import app.core.KeyedMap;
import app.core.PlayerClickHandler;
import app.core.SheetDialog;
import app.core.StateCallback;
import app.core.TaskRunnable;
import app.core.WebViewManager;
import app.core.YsxqUiTask;

public class Ysxq extends AppCompatActivity {
    /**
     * Orders episode tabs left to right, so choosing the current one is just `i == currentIndex`.
     */
    public static int zero = 0;
    public static int STATE_FLAGS = 0;

    /**
     * Runs UI work on the main thread; onCreate posts a YsxqUiTask through it when no episode is
     * there to play.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A single worker thread, so address lookups queued by playEpisode run one after another;
     * onDestroy shuts it down.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Every playEpisode call bumps this counter, and the new value goes with the background
     * lookup. After a later call, a number handed out earlier no longer equals requestSeq.get().
     */
    public final AtomicInteger requestSeq = new AtomicInteger();
    /**
     * Looked up by an episode's raw play address. A hit holds the address to play (key) and the
     * extra values that playMedia receives.
     */
    public final HashMap resolvedCache = new HashMap();
    public final HashMap resolvedUrls = new HashMap();
    public final ArrayList sourceList = new ArrayList();
    /**
     * Episodes in display order; currentIndex, the tab rows and the player's panel all index into
     * this list.
     */
    public ArrayList episodes = new ArrayList();
    public AzPlayerView playerView;
    public WebViewManager resolver;
    public LinearLayout episodeContainer;
    public HorizontalScrollView episodeScroll;
    public TextView cacheText;
    public IconView cacheIcon;
    public String videoTitle = "";
    public String videoName = "";
    public String coverUrl = "";
    public String fallbackUrl = "";
    public String providerName = "";
    public String referer = "";
    public String mediaType = "";
    public String description = "";
    public String category = "";
    public String playerKind = "";
    public String episodeSource = "";
    public String sourceDetail = "";
    public String currentSourceName = "";
    public boolean isLive;
    public boolean isFavorite;
    public boolean autoPlay = true;
    public boolean singleEpisode = true;
    /**
     * playEpisode sets both currentIndex and currentEpisode to the played index; tab highlighting
     * reads currentIndex.
     */
    public int currentIndex = 0;
    public int currentEpisode = 0;
    public int currentSourceIndex = 0;
    public int selectedGroup = 0;
    public int colorOnSurface = 0xFF1C1B1F;
    public int colorPrimary = 0xFF6750A4;
    public int colorSecondaryText = 0xFF625B71;
    public int unselectedBackground = 0xFFF3EDF7;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Missing string extras come back as empty strings from extra(), so the isEmpty checks and
        // concatenations below never see null.
        videoTitle = extra(intent, 1554562127);
        videoName = videoTitle;
        coverUrl = extra(intent, 741935856);
        fallbackUrl = extra(intent, 708598771);
        providerName = extra(intent, 550320696);
        referer = extra(intent, 2095865576);
        description = extra(intent, 1653320302);
        category = extra(intent, 1154385511);
        episodeSource = extra(intent, 262568120);
        isLive = intent.getBooleanExtra(AppUtils2.decodeText(1670976289, ""), false);
        // At most one episode comes from the intent: the play address, named after episodeSource
        // or, when that is empty, the title.
        if (!TextUtils.isEmpty(fallbackUrl)) {
            episodes.add(new EpisodeBean(TextUtils.isEmpty(episodeSource) ? videoTitle : episodeSource, fallbackUrl));
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        playerView = new AzPlayerView(this);
        playerView.setBaseVideoTitle(videoTitle);
        playerView.setSourceProviderName(providerName);
        playerView.setLiveMode(isLive);
        // onProgress plays the given index, onPause moves on to the next episode while one exists,
        // onFinish opens the episode sheet with no arrow to rotate, and onStop does nothing.
        playerView.setOnPlayerEventListener(new StateCallback() {
            @Override
            public void onProgress(int index) {
                playEpisode(index);
            }

            @Override
            public void onFinish() {
                showEpisodeSheet(null);
            }

            @Override
            public void onStop() {
            }

            @Override
            public void onPause() {
                if (currentIndex + 1 < episodes.size()) playEpisode(currentIndex + 1);
            }
        });
        // -1 is MATCH_PARENT: the player spans the full width at a fixed 220 dp height.
        root.addView(playerView, new LinearLayout.LayoutParams(-1, dpToPx(220f)));
        TextView titleView = new TextView(this);
        titleView.setText(videoTitle);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setTextColor(colorOnSurface);
        titleView.setPadding(dpToPx(16f), dpToPx(12f), dpToPx(16f), dpToPx(4f));
        root.addView(titleView);
        LinearLayout orderRow = new LinearLayout(this);
        orderRow.setPadding(dpToPx(16f), dpToPx(4f), dpToPx(16f), dpToPx(4f));
        cacheText = new TextView(this);
        cacheText.setText(AppUtils2.decodeText(autoPlay ? 1513210267 : 1513524906, ""));
        // The icon kind follows autoPlay: 3 when true, 4 when false.
        cacheIcon = new IconView(this, autoPlay ? 3 : 4);
        orderRow.addView(cacheText);
        orderRow.addView(cacheIcon, new LinearLayout.LayoutParams(dpToPx(18f), dpToPx(18f)));
        orderRow.setOnClickListener(new PlayerClickHandler(this, 3));
        root.addView(orderRow);
        episodeScroll = new HorizontalScrollView(this);
        episodeScroll.setHorizontalScrollBarEnabled(false);
        episodeContainer = new LinearLayout(this);
        episodeScroll.addView(episodeContainer);
        root.addView(episodeScroll);
        setContentView(root);

        // The tab row is built before playback starts. With no play address the list stays empty
        // and a YsxqUiTask of mode 1 is posted with the current sequence number instead.
        refreshEpisodeList();
        if (episodes.isEmpty()) {
            mainHandler.post(new YsxqUiTask(this, requestSeq.get(), 1));
        } else {
            playEpisode(currentEpisode());
        }
    }

    private static String extra(Intent intent, int id) {
        // The extra's key is decoded from the id; a missing extra gives "" rather than null.
        String value = intent.getStringExtra(AppUtils2.decodeText(id, ""));
        return value != null ? value : "";
    }

    /** The index to start from: the current one while it is in range, else the first. */
    public final int currentEpisode() {
        // With 3 episodes, a currentIndex of 5 or -1 gives 0. On an empty list it also gives 0,
        // which playEpisode then ignores.
        return currentIndex >= 0 && currentIndex < episodes.size() ? currentIndex : 0;
    }

    public final void playEpisode(int index) {
        // An out-of-range index or a missing player view leaves all state untouched.
        if (index < 0 || index >= episodes.size() || playerView == null) return;
        currentIndex = index;
        currentEpisode = index;
        // The list and the new index are handed to the player view before it rebuilds its episode
        // panel.
        playerView.episodes = episodes;
        playerView.currentEpisodeIndex = index;
        playerView.buildEpisodePanel();
        EpisodeBean bean = (EpisodeBean) episodes.get(index);
        // With singleEpisode false, title "Show" and episode "Ep 2" give "Show Ep 2".
        String title = singleEpisode ? videoTitle : videoTitle + " " + bean.getName();
        int seq = requestSeq.incrementAndGet();
        KeyedMap cached = (KeyedMap) resolvedCache.get(bean.getPlayUrl());
        // Lowercased with Locale.ROOT so "A.MP4" matches ".mp4" whatever the device locale.
        String lower = bean.getPlayUrl().toLowerCase(Locale.ROOT);
        if (cached != null) {
            playerView.playMedia(cached.key, title, referer, mediaType, cached.values);
        } else if (lower.contains(".m3u8") || lower.contains(".mp4") || lower.contains(".flv")
                || !lower.startsWith("http")) {
            playerView.playMedia(bean.getPlayUrl(), title, referer, mediaType, null);
        } else {
            playerView.setExternalLoading(true);
            executor.execute(new TaskRunnable(this, seq, title, bean.getPlayUrl(), 9));
        }
        // Rebuilt after the index changes, so the highlight moves to the new tab; the posted task
        // then runs once the scroll view has handled pending layout.
        refreshEpisodeList();
        episodeScroll.post(new YsxqUiTask(this, index, 0));
    }

    /** Sorts the episodes by the number in their names, ascending or descending. */
    public final void sortEpisodes(ArrayList list, boolean ascending) {
        // Sorts in place. Collections.sort is stable, so equal numbers keep their order. Numbers
        // 3, 1, 2 become 1, 2, 3, or 3, 2, 1 when descending.
        Collections.sort(list, (a, b) -> Integer.compare(
                AzPlayerView.parseEpisodeNumber(((EpisodeBean) a).getName()),
                AzPlayerView.parseEpisodeNumber(((EpisodeBean) b).getName())));
        // Reversing after the sort also flips the order of entries with equal numbers.
        if (!ascending) Collections.reverse(list);
    }

    public final void refreshEpisodeList() {
        if (episodeContainer == null) return;
        // All tabs are dropped and recreated, so each call restyles every tab from currentIndex.
        episodeContainer.removeAllViews();
        for (int i = 0; i < episodes.size(); i++) {
            TextView tab = new TextView(this);
            tab.setText(((EpisodeBean) episodes.get(i)).getName());
            tab.setPadding(dpToPx(14f), dpToPx(8f), dpToPx(14f), dpToPx(8f));
            styleTab(tab, i == currentIndex);
            final int index = i;
            // The loop index is copied into a final local so each tab plays its own episode.
            tab.setOnClickListener(v -> playEpisode(index));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-2, -2);
            lp.setMargins(dpToPx(6f), dpToPx(6f), dpToPx(6f), dpToPx(6f));
            episodeContainer.addView(tab, lp);
        }
    }

    public final void refreshGroupTabs() {
        refreshEpisodeList();
    }

    public final void refreshSourceTabs() {
        // The title changes only while currentSourceIndex points inside sourceList; otherwise
        // nothing happens.
        if (currentSourceIndex >= 0 && currentSourceIndex < sourceList.size()) {
            setTitle(currentSourceName);
        }
    }

    public final void updateOrderControls() {
        if (cacheText != null) cacheText.setText(AppUtils2.decodeText(autoPlay ? 1513210267 : 1513524906, ""));
    }

    public final void styleTab(TextView tab, boolean selected) {
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(dpToPxFloat(8f));
        // A new drawable per tab: primary colour with white text when selected, the light
        // background with on-surface text otherwise.
        bg.setColor(selected ? colorPrimary : unselectedBackground);
        tab.setBackground(bg);
        tab.setTextColor(selected ? 0xFFFFFFFF : colorOnSurface);
    }

    /** Shows in the sheet's content the page of the tab at position: description or episodes. */
    public final void showTab(int position, LinearLayout content, SheetDialog dialog) {
        content.removeAllViews();
        // Position 0 shows the description; every other position shows the episode list.
        if (position == 0) {
            TextView text = new TextView(this);
            text.setText(description);
            text.setTextColor(colorSecondaryText);
            content.addView(text);
            return;
        }
        for (int i = 0; i < episodes.size(); i++) {
            TextView row = new TextView(this);
            row.setText(((EpisodeBean) episodes.get(i)).getName());
            row.setPadding(dpToPx(12f), dpToPx(10f), dpToPx(12f), dpToPx(10f));
            styleTab(row, i == currentIndex);
            final int index = i;
            row.setOnClickListener(v -> {
                dialog.dismiss();
                // The sheet closes first; tapping the episode already playing only closes it.
                if (index != currentIndex) playEpisode(index);
            });
            content.addView(row);
        }
    }

    public final void showEpisodeSheet(IconView arrow) {
        SheetDialog dialog = new SheetDialog(this);
        LinearLayout sheet = new LinearLayout(this);
        sheet.setOrientation(LinearLayout.VERTICAL);
        sheet.setBackground(createSheetBackground());
        sheet.setPadding(dpToPx(20f), dpToPx(10f), dpToPx(20f), dpToPx(24f));
        sheet.addView(createDragHandle());
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        sheet.addView(content);
        // The sheet always opens on the episode page.
        showTab(1, content, dialog);
        // Dismissal turns the arrow back to 0 degrees; rotateArrow ignores a null arrow, as passed
        // from onFinish.
        dialog.setOnDismissListener(d -> rotateArrow(arrow, false));
        dialog.setContentView(sheet);
        dialog.show();
    }

    public final Drawable createSheetBackground() {
        GradientDrawable bg = new GradientDrawable();
        float r = dpToPxFloat(20f);
        // Radii run in x/y pairs for top-left, top-right, bottom-right, bottom-left, so only the
        // two top corners are rounded.
        bg.setCornerRadii(new float[]{r, r, r, r, 0, 0, 0, 0});
        bg.setColor(0xFFFFFFFF);
        return bg;
    }

    public final View createDragHandle() {
        View handle = new View(this);
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(dpToPxFloat(2f));
        bg.setColor(colorSecondaryText);
        handle.setBackground(bg);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dpToPx(36f), dpToPx(4f));
        lp.gravity = android.view.Gravity.CENTER_HORIZONTAL;
        lp.bottomMargin = dpToPx(12f);
        handle.setLayoutParams(lp);
        return handle;
    }

    public static void rotateArrow(View arrow, boolean open) {
        // 180 degrees when open, 0 when closed, over 200 ms.
        if (arrow != null) arrow.animate().rotation(open ? 180f : 0f).setDuration(200).start();
    }

    /** The title part of a page title: what stands before the first separator. */
    public static String extractTitle(String text) {
        if (TextUtils.isEmpty(text)) return "";
        // Splits once at the first _, |, -, en dash or em dash: "Movie Name - Site" gives "Movie
        // Name". Text starting with a separator gives "".
        String[] parts = text.split("[_|\\-–—]", 2);
        return parts[0].trim();
    }

    /** An episode's display name: its own name, or its number when it has none. */
    public static String formatEpisodeName(int index, String name) {
        // index is zero-based: index 0 with an empty name gives "1".
        return TextUtils.isEmpty(name) ? String.valueOf(index + 1) : name.trim();
    }

    public final void releaseResolver() {
        if (resolver != null) {
            resolver.destroyWebView();
            // Cleared after destroying, so a second call does nothing.
            resolver = null;
        }
    }

    public final int dpToPx(float dp) {
        // Rounds to the nearest pixel: at density 2.75, 18 dp is 49.5 px and becomes 50.
        return (int) (dpToPxFloat(dp) + 0.5f);
    }

    public final float dpToPxFloat(float dp) {
        return dp * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDestroy() {
        releaseResolver();
        // shutdownNow interrupts a running lookup and drops queued ones before the player is
        // released.
        executor.shutdownNow();
        if (playerView != null) playerView.releasePlayer();
        super.onDestroy();
    }
}
