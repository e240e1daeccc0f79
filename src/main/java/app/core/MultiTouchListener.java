/*
 * Dispatches touch events by the type code given at construction, casting target to the matching
 * owner. The codes cover delegation to a player view, tap timing for a refresher, rubber-band pull
 * at a scroll view's edges, clearing a search view's focus, and a vertical swipe pager with
 * tap-to-pause. Each owner keeps its gesture state in its own fields across events.
 */
package app.core;

import android.view.View;

import com.garbetro.android.tools.MrywActivity;
import com.garbetro.android.tools.XjjActivity;
import com.garbetro.android.video.play.AzPlayerView;
import com.google.android.material.search.SearchView;

public final class MultiTouchListener implements View.OnTouchListener {

    public final int type;
    public final Object target;

    public MultiTouchListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View view, android.view.MotionEvent event) {
        int type = this.type;
        // Also serves as the pull offset in case 2 and as the swipe threshold in the default case.
        float thresholdY = 0.0f;
        Object target = this.target;
        switch (type) {
            case 0:
                AzPlayerView player = (AzPlayerView) target;
                return AzPlayerView.onGestureTouch(player, event);
            case 1:
                ConfigRefresher refresher = (ConfigRefresher) target;
                if (event.getAction() == android.view.MotionEvent.ACTION_UP) {
                    // A gap over 300 ms, or a negative gap, disarms the pending double tap before
                    // handleTap sees it. The tap is then re-armed and its time stored.
                    long elapsed = android.os.SystemClock.uptimeMillis() - refresher.lastTapTime;
                    if (elapsed < 0 || elapsed > 300) {
                        refresher.doubleTapArmed = false;
                    }
                    refresher.handleTap();
                    refresher.doubleTapArmed = true;
                    refresher.lastTapTime = android.os.SystemClock.uptimeMillis();
                }
                // Returning false lets the view handle the event normally.
                return false;
            case 2:
                MrywActivity activity = (MrywActivity) target;
                int heightPixels = activity.getResources().getDisplayMetrics().heightPixels;
                switch (event.getActionMasked()) {
                    case android.view.MotionEvent.ACTION_DOWN:
                        // progress holds the raw y origin of the pull. A value of 0 means not set.
                        activity.progress = event.getRawY();
                        activity.busy = false;
                        break;
                    case android.view.MotionEvent.ACTION_MOVE:
                        float y = event.getRawY();
                        // Covers a MOVE that arrives without a recorded DOWN.
                        if (activity.progress == 0) {
                            activity.progress = y;
                        }
                        float dy = y - activity.progress;
                        int position = view.getScrollY();
                        int maxScroll = activity.scrollContent.getMeasuredHeight() - view.getMeasuredHeight();
                        boolean isAtTop = position <= 0;
                        // A negative maxScroll, where content is shorter than the view, is clamped
                        // to 0. The 2 px slack treats a near-bottom position as the bottom.
                        boolean isAtBottom = position >= (maxScroll < 0 ? 0 : maxScroll) - 2;
                        if ((isAtTop && dy > thresholdY) || (isAtBottom && dy < thresholdY)) {
                            // The first qualifying move only starts the pull: it enables a
                            // hardware layer and resets the origin. thresholdY stays 0, so no
                            // translation happens yet.
                            if (!activity.busy) {
                                activity.busy = true;
                                activity.scrollContent.setLayerType(android.view.View.LAYER_TYPE_HARDWARE, null);
                                activity.progress = y;
                            } else {
                                // 已经处于下拉状态，计算偏移量
                                thresholdY = dy;
                            }
                            // Resistance rises with distance and is floored at 0.15. Example:
                            // height 2000 and dy 400 give 0.55 - 0.2*0.45 = 0.46, so the
                            // translation is 184. A dy of 2000 gives 0.10, raised to 0.15, so the
                            // translation is 300.
                            float ratio = 0.55f - (Math.abs(thresholdY) / heightPixels) * 0.45f;
                            float animateRatio = ratio < 0.15f ? 0.15f : ratio;
                            activity.scrollContent.setTranslationY(thresholdY * animateRatio);
                            return true;
                        } else {
                            // Moving back inside the scroll range cancels the pull immediately and
                            // re-bases the origin at the current finger position.
                            if (activity.busy) {
                                activity.busy = false;
                                activity.scrollContent.setLayerType(android.view.View.LAYER_TYPE_NONE, null);
                                activity.scrollContent.setTranslationY(0);
                            }
                            activity.progress = y;
                        }
                        break;
                    case android.view.MotionEvent.ACTION_UP:
                    case android.view.MotionEvent.ACTION_CANCEL:
                        // An active pull springs back over 400 ms with overshoot. The event is
                        // consumed, and the layer cleanup is left to the end action.
                        if (activity.busy) {
                            activity.busy = false;
                            activity.progress = 0;
                            activity.scrollContent.animate()
                                    .translationY(0f)
                                    .setDuration(400)
                                    .setInterpolator(new android.view.animation.OvershootInterpolator(1.0f))
                                    .withEndAction(new FetchTask4(activity, 1))
                                    .start();
                            return true;
                        } else {
                            activity.progress = 0;
                        }
                        break;
                }
                return false;
            case 3:
                SearchView searchView = (SearchView) target;
                // When the search view's soft input mode is adjust-nothing, focus is cleared from
                // its text field. The touch is not consumed.
                if (searchView.getSoftInputMode() == android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING) {
                    searchView.getEditText().clearFocus();
                }
                return false;
            default:
                XjjActivity xjjActivity = (XjjActivity) target;
                float currentY = event.getRawY();
                int action = event.getActionMasked();
                if (action == android.view.MotionEvent.ACTION_DOWN) {
                    xjjActivity.translationOffset = currentY; // 保存初始触摸点
                    xjjActivity.finished = false;
                } else if (action == android.view.MotionEvent.ACTION_MOVE) {
                    float dragDistance = currentY - xjjActivity.translationOffset;
                    // Once movement passes 10 dp the gesture becomes a drag for the rest of the
                    // sequence, and the container then follows the finger.
                    if (Math.abs(dragDistance) > xjjActivity.dpToPx(10.0f)) {
                        xjjActivity.finished = true;
                    }
                    if (xjjActivity.finished) {
                        xjjActivity.videoContainer.setTranslationY(dragDistance);
                    }

                } else if (action == android.view.MotionEvent.ACTION_UP || action == android.view.MotionEvent.ACTION_CANCEL) {
                    // A sequence that never passed 10 dp counts as a tap and toggles playback
                    // along with the play icon.
                    if (!xjjActivity.finished) {
                        // 普通点击，切换播放/暂停
                        if (xjjActivity.videoView.isPlaying()) {
                            xjjActivity.videoView.pause();
                            xjjActivity.playIcon.setVisibility(android.view.View.VISIBLE);
                        } else {
                            xjjActivity.videoView.start();
                            xjjActivity.playIcon.setVisibility(android.view.View.GONE);
                        }
                    } else {
                        // 松开手指，根据拖动距离决定切换或回弹
                        float dragDistance = currentY - xjjActivity.translationOffset;
                        // The threshold is 15% of screen height. For example, a 2000 px screen
                        // gives 300, so dragging up more than 300 slides out upward and dragging
                        // down more than 300 slides out downward.
                        thresholdY = xjjActivity.screenHeight * 0.15f;
                        if (dragDistance < -thresholdY) {
                            xjjActivity.animateTranslationY(-xjjActivity.screenHeight, new XjjActivityTask(xjjActivity, 2));
                        } else if (dragDistance > thresholdY) {
                            // Dragging down moves off-screen only when currentIndex is above 0. At
                            // index 0 the view snaps back instead.
                            if (xjjActivity.currentIndex > 0) {
                                xjjActivity.animateTranslationY(xjjActivity.screenHeight, new XjjActivityTask(xjjActivity, 0));
                            } else {
                                xjjActivity.animateTranslationY(0f, null);
                            }
                        } else {
                            xjjActivity.animateTranslationY(0f, null);
                        }
                    }
                }
                // This pager consumes every event, so the view's own click handling never runs.
                return true;
        }
    }
}
