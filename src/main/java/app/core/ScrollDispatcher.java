/*
 * RecyclerView scroll listener whose kind selects the screen it serves and how the untyped target
 * is cast. Most kinds call Oo0oO(2) or Oo0oO(3) on a floating button, chosen by vertical scroll
 * direction and the button's OO0oo flag. Kind 2 recomputes visibility and thumb geometry for a
 * ScrollIndicator. Kind 5 also tracks the reader's current page and saves it when scrolling stops,
 * and every other kind hides or shows a mini player card. Only scroll steps past a threshold act,
 * so small movements leave the controls unchanged.
 */
package app.core;

import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.recyclerview.widget.RecyclerView;

import com.garbetro.android.tools.AkxsActivity;
import com.garbetro.android.tools.CkglActivity;
import com.garbetro.android.tools.SmartEduActivity;
import com.garbetro.android.tools.SmartEduPracticeActivity;
import com.garbetro.android.tools.SmartEduReaderActivity;
import com.garbetro.android.tools.XbwyxjActivity;
import com.garbetro.android.tools.YsxsActivity;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

public final class ScrollDispatcher extends ScrollListener2 {
    /**
     * Selects the branch in both callbacks; only kind 5 reacts to scroll-state changes.
     */
    public final int kind;
    public final Object target;

    public ScrollDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        switch (kind) {
            case 0: {
                ExtendedFloatingActionButton fab = ((AkxsActivity) target).extendedFab;
                if (fab == null) return;
                // Scrolling down by more than 10 pixels while OO0oo is true calls Oo0oO(2), and
                // scrolling up by more than 10 while it is false calls Oo0oO(3). Steps of 10 or
                // less change nothing, and kinds 1, 3, 4, 5 and 6 repeat the same rule.
                if (dy > 10 && fab.OO0oo) {
                    fab.Oo0oO(2);
                } else if (dy < -10 && !fab.OO0oo) {
                    fab.Oo0oO(3);
                }
                break;
            }
            case 1: {
                CkglActivity activity = (CkglActivity) target;
                if (dy > 10 && activity.fab.OO0oo) {
                    activity.fab.Oo0oO(2);
                } else if (dy < -10 && !activity.fab.OO0oo) {
                    activity.fab.Oo0oO(3);
                }
                break;
            }
            case 2: {
                ScrollIndicator scroller = (ScrollIndicator) target;
                int xOffset = recyclerView.computeHorizontalScrollOffset();
                int yOffset = recyclerView.computeVerticalScrollOffset();
                int trackSize = scroller.trackMargin;
                int vRange = scroller.recyclerView.computeVerticalScrollRange();
                int viewHeight = scroller.recyclerViewHeight;
                // A bar is needed only when content exceeds the view in that direction and the
                // view is at least trackMargin long. For example, a range of 4000 over a height of
                // 1000 needs a vertical bar.
                scroller.verticalVisible = vRange - viewHeight > 0 && viewHeight >= trackSize;
                int hRange = scroller.recyclerView.computeHorizontalScrollRange();
                int viewWidth = scroller.recyclerViewWidth;
                scroller.horizontalVisible = hRange - viewWidth > 0 && viewWidth >= trackSize;
                if (!scroller.verticalVisible && !scroller.horizontalVisible) {
                    // With neither bar needed, the indicator goes back to state 0.
                    if (scroller.state != 0) scroller.setState(0);
                } else {
                    if (scroller.verticalVisible) {
                        // Thumb length is the view's share of the content, and its center maps the
                        // viewport's middle into view coordinates. For example, height 1000, range
                        // 4000 and offset 1500 give length 250 and center (500 + 1500) * 1000 /
                        // 4000 = 500.
                        scroller.verticalThumbCenter = (int) ((viewHeight / 2.0f + yOffset) * viewHeight / vRange);
                        scroller.verticalThumbHeight = Math.min(viewHeight, (viewHeight * viewHeight) / vRange);
                    }
                    if (scroller.horizontalVisible) {
                        scroller.horizontalThumbLeft = (int) ((viewWidth / 2.0f + xOffset) * viewWidth / hRange);
                        scroller.horizontalThumbWidth = Math.min(viewWidth, (viewWidth * viewWidth) / hRange);
                    }
                    int state = scroller.state;
                    // States 0 and 1 move to 1, and any other state is left alone.
                    if (state == 0 || state == 1) scroller.setState(1);
                }
                break;
            }
            case 3: {
                ExtendedFloatingActionButton fab = ((SmartEduActivity) target).fab;
                if (fab == null) return;
                if (dy > 10 && fab.OO0oo) {
                    fab.Oo0oO(2);
                } else if (dy < -10 && !fab.OO0oo) {
                    fab.Oo0oO(3);
                }
                break;
            }
            case 4: {
                ExtendedFloatingActionButton fab = ((SmartEduPracticeActivity) target).fab;
                if (fab == null) return;
                if (dy > 10 && fab.OO0oo) {
                    fab.Oo0oO(2);
                } else if (dy < -10 && !fab.OO0oo) {
                    fab.Oo0oO(3);
                }
                break;
            }
            case 5: {
                SmartEduReaderActivity activity = (SmartEduReaderActivity) target;
                int firstVisible = activity.layoutManager.findFirstVisibleItemPosition();
                // The label is 1-based while currentPage stays 0-based. For example, a first
                // visible item of 4 with 12 pages shows 5, the decoded separator, then 12.
                if (firstVisible >= 0 && activity.pageCount > 0) {
                    activity.currentPage = firstVisible;
                    activity.pageIndicator.setText((firstVisible + 1) + AppUtils2.decodeText(1513939942, "xioE") + activity.pageCount);
                }
                View saveBtn = activity.saveButton;
                // The save button reacts to scrolling only while it is VISIBLE (0).
                if (saveBtn == null || saveBtn.getVisibility() != 0) return;
                if (dy > 10 && activity.saveButton.OO0oo) {
                    activity.saveButton.Oo0oO(2);
                } else if (dy < -10 && !activity.saveButton.OO0oo) {
                    activity.saveButton.Oo0oO(3);
                }
                break;
            }
            case 6: {
                XbwyxjActivity activity = (XbwyxjActivity) target;
                // Nothing happens once webViewReady is true, or when there is no fab.
                if (activity.fab == null || activity.webViewReady) return;
                if (dy > 10 && activity.fab.OO0oo) {
                    activity.fab.Oo0oO(2);
                } else if (dy < -10 && !activity.fab.OO0oo) {
                    activity.fab.Oo0oO(3);
                }
                break;
            }
            default: {
                YsxsActivity activity = (YsxsActivity) target;
                // The mini player reacts only while it is visible, and uses a threshold of 12
                // instead of 10.
                if (activity.miniPlayerCard == null || activity.miniPlayerCard.getVisibility() != 0)
                    return;
                // miniHidden makes each direction act once: a downward scroll hides the card once,
                // and it is not animated again until it has been shown.
                if (dy > 12 && !activity.miniHidden) {
                    activity.miniHidden = true;
                    // The card moves down by the bottom inset, plus its height (or 64dp before it
                    // is measured), plus 32dp. For example, inset 48, height 160 and 32dp as 84
                    // pixels give 292.
                    int hiddenOffset = activity.bottomInset
                            + (activity.miniPlayerCard.getHeight() > 0
                                    ? activity.miniPlayerCard.getHeight()
                                    : activity.dpToPx(64.0f)) + activity.dpToPx(32.0f);
                    // Cancelling first stops any animation still running on the card, so the hide
                    // starts from a clean state.
                    activity.miniPlayerCard.animate().cancel();
                    activity.miniPlayerCard.animate()
                            .translationY((float) hiddenOffset)
                            .alpha(0.0f)
                            .setDuration(220L)
                            .setInterpolator(new DecelerateInterpolator())
                            .start();
                } else if (dy < -12 && activity.miniHidden) {
                    // Scrolling up by more than 12 while the card is hidden asks the activity to
                    // bring it back.
                    activity.showMiniPlayer();
                }
                break;
            }
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        switch (kind) {
            case 5: {
                SmartEduReaderActivity activity = (SmartEduReaderActivity) target;
                // The page is saved once scrolling settles to idle, not on every scroll step, and
                // only when there are pages.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && activity.pageCount > 0) {
                    activity.savePosition(activity.currentPage);
                }
                break;
            }
        }
    }
}
