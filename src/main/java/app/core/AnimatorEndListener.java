/*
 * The end of an animation is also reported after a cancel, and cancel runs first. So the kinds
 * that plan another auto scroll check canceled to avoid rescheduling a stopped banner.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.garbetro.android.CmsHomeFragment;
import com.garbetro.android.HomeFragment;

/**
 * The end (or repeat) of an animation: 5 and 10 end the banner's fake drag on the CMS and home pages and
 * plan the next auto scroll, 11 starts a new colour cycle of the indeterminate indicator, 14 shows the
 * collapsed view again once the back animation is reset.
 */
public final class AnimatorEndListener extends AnimatorListenerAdapter {
    public final int kind;
    public final Object target;
    /**
     * The flag is never reset, so once this listener sees a cancel it plans no further scrolls.
     */
    public boolean canceled;

    public AnimatorEndListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        canceled = true;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        switch (kind) {
            case 5: {
                // The target is the auto-scroll task itself; its payload is the fragment it
                // scrolls.
                TaskDispatcher2 task = (TaskDispatcher2) target;
                CmsHomeFragment fragment = (CmsHomeFragment) task.payload;
                // The fake drag ends even after a cancel, so the pager is not left mid-drag.
                if (fragment.bannerPager != null && fragment.bannerPager.isFakeDragging()) {
                    fragment.bannerPager.endFakeDrag();
                }
                if (!canceled) {
                    // Removing the task before posting keeps at most one copy pending; the next
                    // scroll follows 3500 ms later.
                    fragment.mainHandler.removeCallbacks(task);
                    fragment.mainHandler.postDelayed(task, 3500L);
                }
                return;
            }
            case 10: {
                TaskDispatcher2 task = (TaskDispatcher2) target;
                HomeFragment fragment = (HomeFragment) task.payload;
                if (fragment.carouselPager != null && fragment.carouselPager.isFakeDragging()) {
                    fragment.carouselPager.endFakeDrag();
                }
                if (!canceled) {
                    fragment.delayHandler.removeCallbacks(task);
                    fragment.delayHandler.postDelayed(task, 3500L);
                }
                return;
            }
            case 14:
                if (target != null) {
                    ((View) target).setVisibility(View.VISIBLE);
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
        if (kind == 11) {
            FractionAnimator animator = (FractionAnimator) target;
            // The index wraps around. With three colours, state 2 becomes 0.
            animator.state = (animator.state + 1) % animator.timing.indicatorColors.length;
            animator.pending = true;
        }
    }
}
