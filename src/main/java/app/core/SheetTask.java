/*
 * Runs one of two jobs, chosen by the constructor and recorded in mode. Mode 0 creates a WebView
 * and stores it in the caller's one-element array. It then sets the user agent and headers from a
 * map, attaches a PageLoadWaiter that shares the result reference and latch, and loads url; any
 * failure counts the latch down. Mode 1 builds a detail panel for a YsxsActivity with cover,
 * title, author, saved progress, description and a four-column episode grid, then places it in a
 * qj and shows it. The Object fields hold different types per mode, so each branch casts them
 * back.
 */
package app.core;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.garbetro.android.R;
import com.garbetro.android.tools.YsxsActivity;
import com.google.android.material.card.MaterialCardView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import app.core.qj;
import app.core.uz;

public final class SheetTask implements Runnable {
    /**
     * 0 for the WebView job, 1 for the detail panel; set only by the constructors.
     */
    public final int mode;
    public final Context context;
    /**
     * A WebView[] holder in mode 0, the cover URL in mode 1.
     */
    public final Serializable payload;
    /**
     * The header map in mode 0, the author string in mode 1.
     */
    public final Object extra;
    public final String title;
    /**
     * The AtomicReference result in mode 0, the description string in mode 1.
     */
    public final Serializable reference;
    /**
     * The CountDownLatch in mode 0, the list of ChoiceItem episodes in mode 1.
     */
    public final Object latch;
    public final String url;

    /**
     * Mode 0 constructor. rootHolder needs at least one slot, because run stores the new WebView
     * at index 0; map may be null.
     */
    public SheetTask(Context ctx, WebView[] rootHolder, Map map, String title, AtomicReference result, CountDownLatch latch, String url) {
        this.mode = 0;
        context = ctx;
        payload = rootHolder;
        extra = map;
        this.title = title;
        reference = result;
        this.latch = latch;
        this.url = url;
    }

    @Override
    public final void run() {
        if (mode != 0) {
            YsxsActivity activity = (YsxsActivity) context;
            Object coverObj = payload;
            Object authorObj = extra;
            Object descObj = reference;
            Object listObj = latch;
            String coverUrl = (String) coverObj;
            String author = (String) authorObj;
            String description = (String) descObj;
            ArrayList episodes = (ArrayList) listObj;
            String host = YsxsActivity.baseUrl;
            // The loading dialog is dismissed before the lifecycle check, so it goes away even
            // when no panel is shown.
            ActivityHelper.dismissLoadingDialog();
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                String currentUrl = url;
                ItemInfo5 saved = YsxsActivity.loadSavedPlayback(currentUrl);
                // Stays -1 when nothing matches, so no chip is highlighted.
                int activeIndex = -1;
                // The episode now playing wins when this panel is for the same URL as the player.
                if (currentUrl.equals(YsxsActivity.currentUrl) && YsxsActivity.currentIndex >= 0) {
                    activeIndex = YsxsActivity.currentIndex;
                } else if (saved != null) {
                    boolean resolved = false;
                    int matched;
                    // The saved id is looked up against each episode url first. The saved index is
                    // the fallback when the id is empty or unmatched, and only if it is in range;
                    // for example, index 5 with four episodes leaves activeIndex at -1.
                    if (!TextUtils.isEmpty((String) saved.id)) {
                        for (matched = 0; matched < episodes.size(); matched++) {
                            if (((String) saved.id).equals(((ChoiceItem) episodes.get(matched)).url)) {
                                activeIndex = matched;
                                resolved = true;
                                break;
                            }
                        }
                        if (!resolved && saved.index >= 0 && saved.index < episodes.size()) {
                            activeIndex = saved.index;
                        }
                    } else if (saved.index >= 0 && saved.index < episodes.size()) {
                        activeIndex = saved.index;
                    }
                }
                qj dialog = new qj(activity);
                LinearLayout container = new LinearLayout(activity);
                container.setOrientation(LinearLayout.VERTICAL);
                // The bottom padding adds activity.bottomInset on top of the 20 dp margin.
                container.setPadding(0, activity.dpToPx(12), 0, activity.bottomInset + activity.dpToPx(20));
                android.view.View dragHandle = new android.view.View(activity);
                LinearLayout.LayoutParams handleParams = new LinearLayout.LayoutParams(activity.dpToPx(36), activity.dpToPx(4));
                // Gravity 1 is CENTER_HORIZONTAL, centring the 36 by 4 dp handle.
                handleParams.gravity = 1;
                handleParams.bottomMargin = activity.dpToPx(18);
                GradientDrawable handleBg = uz.OoO0(dragHandle, handleParams);
                handleBg.setCornerRadius(activity.dpToPx(2));
                handleBg.setColor(Color.parseColor(StringDecoder.decodeText(971988628, "")));
                dragHandle.setBackground(handleBg);
                container.addView(dragHandle);
                LinearLayout headerLayout = new LinearLayout(activity);
                headerLayout.setOrientation(LinearLayout.HORIZONTAL);
                headerLayout.setPadding(activity.dpToPx(24), 0, activity.dpToPx(24), activity.dpToPx(16));
                MaterialCardView coverCard = new MaterialCardView(activity);
                coverCard.setLayoutParams(new LinearLayout.LayoutParams(activity.dpToPx(76), activity.dpToPx(104)));
                coverCard.setRadius(activity.dpToPx(10));
                coverCard.setCardElevation(0);
                coverCard.setStrokeWidth(0);
                ImageView detailCover = new ImageView(activity);
                detailCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // With an empty cover URL no request is made and the ImageView stays blank.
                if (!TextUtils.isEmpty(coverUrl)) {
                    String finalCover = coverUrl;
                    com.bumptech.glide.Oo0O.Oo0o(activity).OoO0(activity).o0Oo(YsxsActivity.createHttpRequest(finalCover)).Oo0oO(detailCover);
                }
                coverCard.addView(detailCover);
                headerLayout.addView(coverCard);
                LinearLayout infoLayout = new LinearLayout(activity);
                infoLayout.setOrientation(LinearLayout.VERTICAL);
                // Width 0 with weight 1 lets the text column take all the width left beside the 76
                // dp cover.
                LinearLayout.LayoutParams infoParams = new LinearLayout.LayoutParams(0, -2, 1);
                infoParams.leftMargin = activity.dpToPx(16);
                infoLayout.setLayoutParams(infoParams);
                TextView titleView = new TextView(activity);
                titleView.setText(title);
                titleView.setTextSize(18);
                titleView.setTextColor(activity.onSurfaceColor);
                infoLayout.addView(titleView);
                TextView authorView = new TextView(activity);
                authorView.setText(StringDecoder.decodeText(1538378979, "") + author);
                authorView.setTextColor(activity.primaryColor);
                authorView.setTextSize(13);
                LinearLayout.LayoutParams authorParams = new LinearLayout.LayoutParams(-2, -2);
                authorParams.topMargin = activity.dpToPx(8);
                authorView.setLayoutParams(authorParams);
                infoLayout.addView(authorView);
                if (saved != null && !TextUtils.isEmpty((String) saved.label)) {
                    TextView progressView = new TextView(activity);
                    // The formatted time is appended only when count exceeds 3000. For example,
                    // count 2500 shows the label alone, while 4000 shows the label, a space and
                    // formatTime(4000).
                    String timeText = ((String) saved.label) + (((int) saved.count) > 3000 ? " ".concat(YsxsActivity.formatTime(saved.count)) : "");
                    progressView.setText(StringDecoder.decodeText(663962696, "") + timeText);
                    progressView.setTextColor(activity.secondaryColor);
                    progressView.setTextSize(12);
                    LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(-2, -2);
                    progressParams.topMargin = activity.dpToPx(6);
                    progressView.setLayoutParams(progressParams);
                    infoLayout.addView(progressView);
                }
                headerLayout.addView(infoLayout);
                container.addView(headerLayout);
                NestedScrollView scrollView = new NestedScrollView(activity);
                LinearLayout contentLayout = new LinearLayout(activity);
                contentLayout.setOrientation(LinearLayout.VERTICAL);
                contentLayout.setPadding(activity.dpToPx(24), activity.dpToPx(8), activity.dpToPx(24), activity.dpToPx(36));
                TextView descTitle = new TextView(activity);
                descTitle.setText(StringDecoder.decodeText(2085259016, ""));
                descTitle.setTextSize(15);
                descTitle.setTextColor(activity.onSurfaceColor);
                contentLayout.addView(descTitle);
                TextView descView = new TextView(activity);
                descView.setText(description);
                descView.setTextSize(13.5f);
                descView.setTextColor(activity.secondaryColor);
                descView.setLineSpacing(activity.dpToPx(4), 1.3f);
                LinearLayout.LayoutParams descParams = new LinearLayout.LayoutParams(-1, -2);
                descParams.topMargin = activity.dpToPx(10);
                descView.setLayoutParams(descParams);
                contentLayout.addView(descView);
                // The episode section, header included, is left out for an empty list.
                if (!episodes.isEmpty()) {
                    TextView episodeHeader = new TextView(activity);
                    episodeHeader.setText(StringDecoder.decodeText(1815402189, "") + episodes.size() + StringDecoder.decodeText(1513039668, ""));
                    episodeHeader.setTextSize(15);
                    episodeHeader.setTextColor(activity.onSurfaceColor);
                    LinearLayout.LayoutParams epHeaderParams = new LinearLayout.LayoutParams(-1, -2);
                    epHeaderParams.topMargin = activity.dpToPx(20);
                    epHeaderParams.bottomMargin = activity.dpToPx(10);
                    episodeHeader.setLayoutParams(epHeaderParams);
                    contentLayout.addView(episodeHeader);
                    LinearLayout episodeGrid = new LinearLayout(activity);
                    episodeGrid.setOrientation(LinearLayout.VERTICAL);
                    // Four chips per row: 10 episodes give ceil(2.5) = 3 rows, and the last row
                    // holds two chips and two Space fillers.
                    int rows = (int) Math.ceil(episodes.size() / 4.0d);
                    for (int row = 0; row < rows; row++) {
                        LinearLayout rowLayout = new LinearLayout(activity);
                        rowLayout.setOrientation(LinearLayout.HORIZONTAL);
                        rowLayout.setPadding(0, activity.dpToPx(4), 0, activity.dpToPx(4));
                        for (int col = 0; col < 4; col++) {
                            int index = row * 4 + col;
                            if (index < episodes.size()) {
                                ChoiceItem episode = (ChoiceItem) episodes.get(index);
                                TextView chip = new TextView(activity);
                                chip.setText(episode.title);
                                chip.setTextSize(12.5f);
                                // 17 is Gravity.CENTER.
                                chip.setGravity(17);
                                chip.setPadding(activity.dpToPx(4), activity.dpToPx(8), activity.dpToPx(4), activity.dpToPx(8));
                                chip.setSingleLine(true);
                                chip.setEllipsize(TextUtils.TruncateAt.END);
                                boolean selected = index == activeIndex;
                                chip.setTextColor(selected ? activity.surfaceColor : activity.primaryColor);
                                GradientDrawable bg = new GradientDrawable();
                                // Unselected chips use primaryColor with its alpha replaced by
                                // 0x26 (38 of 255); for example, 0xFF6200EE becomes 0x266200EE.
                                bg.setColor(selected ? activity.primaryColor : (activity.primaryColor & 0xFFFFFF) | 0x26000000);
                                bg.setCornerRadius(activity.dpToPx(8));
                                chip.setBackground(bg);
                                int savedPosition = 0;
                                // A resume position goes only to the highlighted chip, and only
                                // when this URL is not the one currently playing; every other
                                // listener gets 0.
                                if (saved != null && index == activeIndex && !currentUrl.equals(YsxsActivity.currentUrl)) {
                                    savedPosition = (int) saved.count;
                                }
                                chip.setOnClickListener(new DialogItemClickListener(activity, currentUrl, index, dialog, title, coverUrl, episodes, savedPosition));
                                LinearLayout.LayoutParams chipParams = new LinearLayout.LayoutParams(0, -2, 1);
                                chipParams.setMargins(activity.dpToPx(4), 0, activity.dpToPx(4), 0);
                                chip.setLayoutParams(chipParams);
                                rowLayout.addView(chip);
                            } else {
                                // Fillers carry the same weight as chips, so each chip in a short
                                // last row keeps the width of a full-row chip.
                                Space spacer = new Space(activity);
                                spacer.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1));
                                rowLayout.addView(spacer);
                            }
                        }
                        episodeGrid.addView(rowLayout);
                    }
                    contentLayout.addView(episodeGrid);
                }
                scrollView.addView(contentLayout);
                container.addView(scrollView);
                GradientDrawable dialogBg = new GradientDrawable();
                Integer bgColor = Preconditions2.resolveColorAttr(activity, R.attr.colorSurfaceContainerLow);
                // Falls back to white when the theme does not resolve colorSurfaceContainerLow.
                dialogBg.setColor(bgColor != null ? bgColor : Color.WHITE);
                // Radii pairs run top-left, top-right, bottom-right, bottom-left, so only the top
                // corners are rounded to 21 dp.
                dialogBg.setCornerRadii(new float[]{activity.dpToPx(21), activity.dpToPx(21), activity.dpToPx(21), activity.dpToPx(21), 0, 0, 0, 0});
                container.setBackground(dialogBg);
                dialog.setContentView(container);
                dialog.setOnShowListener(new BottomSheetExpander(12));
                dialog.show();
            }
            return;
        }
        // Mode 0 path: the fields are cast back to the types the first constructor stored.
        WebView[] rootHolder = (WebView[]) payload;
        Map map = (Map) extra;
        String title = this.title;
        AtomicReference result = (AtomicReference) reference;
        CountDownLatch latch = (CountDownLatch) this.latch;
        try {
            WebView root;
            Resources resources = context.getResources();
            // A copy of the shared display metrics is taken before the WebView is constructed, so
            // the earlier values can be written back right after.
            android.util.DisplayMetrics savedMetrics = new android.util.DisplayMetrics();
            savedMetrics.setTo(resources.getDisplayMetrics());
            root = new WebView(context);
            // Published to the caller before configuration, so the holder has the WebView even if
            // a later step throws.
            rootHolder[0] = root;
            // restore the display metrics as they were before the WebView was created
            resources.getDisplayMetrics().setTo(savedMetrics);
            android.webkit.WebSettings webSettings = root.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDomStorageEnabled(true);
            // Images are neither loaded nor fetched from the network, so only markup and scripts
            // are requested.
            webSettings.setLoadsImagesAutomatically(false);
            webSettings.setBlockNetworkImage(true);
            // 0 is MIXED_CONTENT_ALWAYS_ALLOW.
            webSettings.setMixedContentMode(0);
            String userAgent = StringDecoder.decodeText(1969600492, "");
            Map<String, String> extraHeaders = new HashMap<>();
            // A null map leaves the default user agent and sends no extra headers.
            if (map != null) {
                for (Object entryObj : map.entrySet()) {
                    Map.Entry entry = (Map.Entry) entryObj;
                    String key = (String) entry.getKey();
                    // An entry whose key matches the decoded name, ignoring case, replaces the
                    // user agent instead of being sent as a header; if several match, the last one
                    // iterated wins.
                    if (StringDecoder.decodeText(1211593876, "").equalsIgnoreCase(key)) {
                        userAgent = (String) entry.getValue();
                    } else {
                        extraHeaders.put(key, (String) entry.getValue());
                    }
                }
            }
            webSettings.setUserAgentString(userAgent);
            root.setWebChromeClient(new ChromeClient(1));
            // A one-element array gives PageLoadWaiter a mutable flag it shares with this call.
            final boolean[] captured = new boolean[]{false};
            String finalTitle = title;
            // The script is the title placed between two decoded fragments.
            String script = StringDecoder.decodeText(26746735, "") + finalTitle + StringDecoder.decodeText(660904413, "");
            root.setWebViewClient(new PageLoadWaiter(captured, script, result, latch));
            // The two-argument loadUrl is used only when there are headers to send.
            if (extraHeaders.isEmpty()) {
                root.loadUrl(url);
            } else {
                root.loadUrl(url, extraHeaders);
            }
        } catch (Throwable e) {
            latch.countDown();
        }
    }

    /**
     * Mode 1 constructor. url must be non-null because run calls equals on it, and episodes must
     * hold ChoiceItem elements because run casts each one.
     */
    public SheetTask(YsxsActivity activity, String title, String url, String cover, String author, String description, ArrayList episodes) {
        this.mode = 1;
        context = activity;
        this.title = title;
        this.url = url;
        payload = cover;
        extra = author;
        reference = description;
        latch = episodes;
    }
}
