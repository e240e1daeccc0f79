/*
 * Watches an AppBarLayout's scroll offset. Each time the bar moves into or out of the fully
 * collapsed position, it animates between the given color and a color read from one of three
 * activities chosen by mode. flags[0] remembers the last collapsed state and animators[0] holds
 * the current animator. Because the caller supplies both arrays, this state persists across
 * callbacks and each new transition replaces the running animation. The animator's update listener
 * receives the AppBarLayout itself. Mode 0 runs from the given color toward the card color on
 * collapse, while the other two modes run the opposite way and end at the given color.
 */
package app.core;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;

import androidx.appcompat.app.AppCompatActivity;

import com.garbetro.android.tools.ExpressQueryActivity;
import com.garbetro.android.tools.MjpfActivity;
import com.garbetro.android.tools.ZgjmActivity;
import com.google.android.material.appbar.AppBarLayout;

public final class AppBarOffsetListener implements AppBarOffsetListener2 {
    public final int mode;
    public final AppCompatActivity activity;
    public final boolean[] flags;
    public final ValueAnimator[] animators;
    public final int color;

    /**
     * color is the end point paired with the activity's own color. flags and animators each need
     * at least one slot, since only index 0 is used.
     */
    public AppBarOffsetListener(AppCompatActivity activity,
                                boolean[] flags,
                                ValueAnimator[] animators,
                                int color,
                                int mode) {
        this.mode = mode;
        this.activity = activity;
        this.flags = flags;
        this.animators = animators;
        this.color = color;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        int currentMode = mode;
        int afterColor = this.color;
        ValueAnimator[] animatorArray = animators;
        boolean[] flagArray = flags;
        AppCompatActivity activitySource = activity;
        boolean isVisible;
        switch (currentMode) {
            case 0:
                ExpressQueryActivity activityT = (ExpressQueryActivity) activitySource;
                int nPointIndex = ExpressQueryActivity.DEFAULT_FLAGS;
                // Fully collapsed when the offset reaches the total scroll range
                isVisible = Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange();
                // Only state changes trigger anything. With a total range of 200, offsets of -150
                // and then -180 both give false and do nothing, while -200 flips the state to true
                // and starts one animation.
                if (isVisible != flagArray[0]) {
                    flagArray[0] = isVisible;
                    // Cancelling the running animator before its slot is overwritten stops it from
                    // delivering updates alongside the new one.
                    if (animatorArray[0] != null && animatorArray[0].isRunning()) {
                        animatorArray[0].cancel();
                    }
                    // When collapsed, the color animates from the given color to cardColor; when
                    // expanded, it animates back from cardColor to the given color.
                    animatorArray[0] = ValueAnimator.ofObject(new ArgbEvaluator(), isVisible ? afterColor : activityT.cardColor, isVisible ? activityT.cardColor : afterColor);
                    // Each transition takes 300 ms.
                    animatorArray[0].setDuration(300);
                    animatorArray[0].addUpdateListener(new BackgroundColorListener(appBarLayout, 13));
                    animatorArray[0].start();
                    return;
                }
                return;
            case 1:
                MjpfActivity mjpfActivityT = (MjpfActivity) activitySource;
                int nIndex3 = MjpfActivity.DEFAULT_FLAG;
                isVisible = Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange();
                if (isVisible != flagArray[0]) {
                    flagArray[0] = isVisible;
                    if (animatorArray[0] != null && animatorArray[0].isRunning()) {
                        animatorArray[0].cancel();
                    }
                    // The endpoints are swapped compared with mode 0: collapsing animates from
                    // cardBackgroundColor to the given color.
                    animatorArray[0] = ValueAnimator.ofObject(new ArgbEvaluator(), isVisible ? mjpfActivityT.cardBackgroundColor : afterColor, isVisible ? afterColor : mjpfActivityT.cardBackgroundColor);
                    animatorArray[0].setDuration(300);
                    animatorArray[0].addUpdateListener(new BackgroundColorListener(appBarLayout, 25));
                    animatorArray[0].start();
                    return;
                }
                return;
            default:
                ZgjmActivity zgjmActivityT = (ZgjmActivity) activitySource;
                int zgjmIndex = ZgjmActivity.initialCode;
                isVisible = Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange();
                if (isVisible != flagArray[0]) {
                    flagArray[0] = isVisible;
                    if (animatorArray[0] != null && animatorArray[0].isRunning()) {
                        animatorArray[0].cancel();
                    }
                    // Runs in the same direction as mode 1, but uses surfaceColor and attaches a
                    // BackgroundColorUpdater instead.
                    animatorArray[0] = ValueAnimator.ofObject(new ArgbEvaluator(), isVisible ? zgjmActivityT.surfaceColor : afterColor, isVisible ? afterColor : zgjmActivityT.surfaceColor);
                    animatorArray[0].setDuration(300);
                    animatorArray[0].addUpdateListener(new BackgroundColorUpdater(appBarLayout, 24));
                    animatorArray[0].start();
                    return;
                }
                return;
        }
    }
}
