/*
 * Handles four different clicks on the episode player screen, choosing by the action number given
 * at construction. Action 0 finishes the screen or defers to a session check depending on a
 * network check. Action 1 builds and shows a qj and restarts a background scan that fills it.
 * Action 2 toggles the favourite entry, and any other value flips autoPlay and re-sorts the
 * episode list. Each branch reads and writes fields of the Ysxq passed in.
 */
package app.core;

import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.garbetro.android.data.bean.EpisodeBean;
import com.garbetro.android.video.play.Ysxq;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.core.qj;

public final class PlayerClickHandler implements View.OnClickListener {
    public final Ysxq player;
    public final int action;

    public PlayerClickHandler(Ysxq episodePlayActivity, int i) {
        this.action = i;
        this.player = episodePlayActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                Ysxq episodePlayActivity = this.player;
                int i2 = Ysxq.zero;
                // Starts true, so a throwing NetworkUtil check counts as allowed and the screen
                // still finishes.
                boolean isAllowed = true;
                try {
                    isAllowed = NetworkUtil.isAllowed();
                } catch (Throwable unused) {
                }
                if (isAllowed) {
                    episodePlayActivity.finish();
                } else {
                    // When the check fails, nothing is finished here; the decoded text and
                    // PlayerTask action 1 go to SessionUtils.runIfAllowed instead.
                    SessionUtils.runIfAllowed(episodePlayActivity, AppUtils2.decodeText(1527445603, ""), new PlayerTask(episodePlayActivity, 1));
                }
                return;
            case 1:
                Ysxq episodePlayActivity2 = this.player;
                int i3 = Ysxq.zero;
                qj bottomSheetDialog = new qj(episodePlayActivity2);
                LinearLayout linearLayout = new LinearLayout(episodePlayActivity2);
                // Orientation 1 is vertical; the padding is 20, 10, 20 and 36 dp for left, top,
                // right and bottom.
                linearLayout.setOrientation(1);
                linearLayout.setBackground(episodePlayActivity2.createSheetBackground());
                linearLayout.setPadding(episodePlayActivity2.dpToPx(20.0f), episodePlayActivity2.dpToPx(10.0f), episodePlayActivity2.dpToPx(20.0f), episodePlayActivity2.dpToPx(36.0f));
                linearLayout.addView(episodePlayActivity2.createDragHandle());
                TextView textView = new TextView(episodePlayActivity2);
                ViewUtils.styleText("", 115551707, textView, 2, 17.0f);
                textView.setTypeface(Typeface.DEFAULT_BOLD);
                textView.setTextColor(episodePlayActivity2.colorOnSurface);
                linearLayout.addView(textView);
                TextView textView2 = new TextView(episodePlayActivity2);
                ViewUtils.styleText("", 1696958377, textView2, 2, 12.0f);
                textView2.setTextColor(episodePlayActivity2.colorSecondaryText);
                textView2.setPadding(0, episodePlayActivity2.dpToPx(4.0f), 0, episodePlayActivity2.dpToPx(14.0f));
                linearLayout.addView(textView2);
                // This third text view and the inner list created below are handed to the
                // BackDispatcher that the scan task receives.
                TextView textView3 = new TextView(episodePlayActivity2);
                ViewUtils.styleText("", 2016258953, textView3, 2, 13.0f);
                textView3.setTextColor(episodePlayActivity2.colorPrimary);
                textView3.setPadding(0, 0, 0, episodePlayActivity2.dpToPx(12.0f));
                linearLayout.addView(textView3);
                ScrollView scrollView = new ScrollView(episodePlayActivity2);
                scrollView.setVerticalScrollBarEnabled(false);
                scrollView.setOverScrollMode(2);
                // Width -1 matches the parent, the scroll area is fixed at 240 dp tall, and
                // overscroll mode 2 turns the overscroll effect off.
                scrollView.setLayoutParams(new LinearLayout.LayoutParams(-1, episodePlayActivity2.dpToPx(240.0f)));
                linearLayout.addView(scrollView);
                LinearLayout linearLayout2 = new LinearLayout(episodePlayActivity2);
                linearLayout2.setOrientation(1);
                scrollView.addView(linearLayout2);
                BackDispatcher backDispatcher = new BackDispatcher(episodePlayActivity2, bottomSheetDialog, textView3, linearLayout2, 17);
                ExecutorService executor = WebUtils.sharedExecutor;
                // Stop any running scan and restart it on a fresh two-thread pool
                synchronized (WebUtils.class) {
                    // Holding the WebUtils lock keeps stop, reset and restart together, so another
                    // caller locking WebUtils.class sees either the old scan or the fully reset
                    // new one.
                    WebUtils.stopScan();
                    WebUtils.scanning = true;
                    WebUtils.results.clear();
                    (WebUtils.scanExecutor = Executors.newFixedThreadPool(2)).execute(new ReleaseTask(28, backDispatcher));
                }
                // The listener, content and show() come after the scan starts, so the scan may
                // already be running when the sheet appears.
                bottomSheetDialog.setOnDismissListener(new DismissHandler2(2));
                bottomSheetDialog.setContentView(linearLayout);
                bottomSheetDialog.show();
                return;
            case 2:
                Ysxq episodePlayActivity3 = this.player;
                episodePlayActivity3.isFavorite = !episodePlayActivity3.isFavorite;
                // Picks the second favourites list when playerKind equals the decoded kind or
                // AppUtils3's keyword check matches the name and provider; that choice also swaps
                // in a fixed decoded category and the other toast texts.
                boolean z = AppUtils2.decodeText(1555534814, "").equals(episodePlayActivity3.playerKind) || AppUtils3.containsAnyKeyword(episodePlayActivity3.videoName, episodePlayActivity3.providerName);
                String listKey = AppUtils2.decodeText(z ? 1555534814 : 1107898505, "");
                String str = z ? AppUtils2.decodeText(1887485654, "") : episodePlayActivity3.category;
                // isFavorite was flipped above, so true here means the entry is being added and
                // false means it is removed by name.
                if (episodePlayActivity3.isFavorite) {
                    AppUtils3.saveEntry(episodePlayActivity3, listKey, episodePlayActivity3.videoName, episodePlayActivity3.referer, str, episodePlayActivity3.mediaType, episodePlayActivity3.episodeSource);
                    // Duration 0 is Toast.LENGTH_SHORT.
                    Toast.makeText(episodePlayActivity3, AppUtils2.decodeText(z ? 1110311601 : 1589763490, ""), 0).show();
                } else {
                    AppUtils3.removeEntry(episodePlayActivity3, listKey, episodePlayActivity3.videoName);
                    Toast.makeText(episodePlayActivity3, AppUtils2.decodeText(z ? 444197413 : 161251882, ""), 0).show();
                }
                episodePlayActivity3.updateOrderControls();
                return;
            default:
                Ysxq episodePlayActivity4 = this.player;
                boolean z2 = !episodePlayActivity4.autoPlay;
                episodePlayActivity4.autoPlay = z2;
                episodePlayActivity4.cacheText.setText(AppUtils2.decodeText(z2 ? 1513210267 : 1513524906, ""));
                IconView iconView = episodePlayActivity4.cacheIcon;
                if (iconView != null) {
                    // Icon type 3 is used when autoPlay is on and 4 when it is off; invalidate
                    // runs only when the type actually changes.
                    int i5 = episodePlayActivity4.autoPlay ? 3 : 4;
                    if (iconView.iconType != i5) {
                        iconView.iconType = i5;
                        iconView.invalidate();
                    }
                }
                // Remembers the current episode object before sorting; an index outside the list
                // gives null and leaves currentIndex untouched.
                final EpisodeBean episodeBean = (episodePlayActivity4.currentIndex < 0 || episodePlayActivity4.currentIndex >= episodePlayActivity4.episodes.size()) ? null : (EpisodeBean) episodePlayActivity4.episodes.get(episodePlayActivity4.currentIndex);
                episodePlayActivity4.sortEpisodes(episodePlayActivity4.episodes, episodePlayActivity4.autoPlay);
                if (episodeBean != null) {
                    // Follows the same episode to its new position: if sorting moves it from index
                    // 0 to 2, currentIndex becomes 2; if it is no longer found, the old index
                    // stays.
                    int indexOf = episodePlayActivity4.episodes.indexOf(episodeBean);
                    if (indexOf != -1) {
                        episodePlayActivity4.currentIndex = indexOf;
                    }
                }
                episodePlayActivity4.refreshEpisodeList();
                View view2 = episodePlayActivity4.episodeScroll;
                if (view2 != null) {
                    // Posting defers the PlayerTask to a later pass of the UI thread's queue,
                    // after refreshEpisodeList has returned; without a scroll view nothing is
                    // posted.
                    view2.post(new PlayerTask(episodePlayActivity4, 0));
                    return;
                }
                return;
        }
    }
}
