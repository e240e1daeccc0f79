/*
 * Animator update listener that drives a ViewPager2 fake drag from an animated float value.
 * fragmentKind 0 selects CmsHomeFragment's banner pager; any other value selects HomeFragment's
 * carousel pager. The fragment is the payload of host, which must be a TaskDispatcher2. On each
 * frame, the change in the animated value since the last frame becomes a drag distance, with the
 * last value kept in an array shared with the creator.
 */
package app.core;

import android.animation.ValueAnimator;

import androidx.viewpager2.widget.ViewPager2;

import com.garbetro.android.CmsHomeFragment;
import com.garbetro.android.HomeFragment;

public final class PagerScrollListener implements ValueAnimator.AnimatorUpdateListener {
    public final int fragmentKind;

    public final Runnable host;

    /**
     * One-element array whose starting value is the baseline for the first frame's delta; each
     * handled frame overwrites it.
     */
    public final float[] previousValues;

    /**
     * Sign multiplier for the drag: the delta is negated and then multiplied by it.
     */
    public final int direction;

    public PagerScrollListener(Runnable workerTask, float[] previousValues, int direction, int fragmentKind) {
        this.fragmentKind = fragmentKind;
        this.host = workerTask;
        this.previousValues = previousValues;
        this.direction = direction;
    }

    // Turns the animated value into fake-drag steps on the fragment's pager.
    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (fragmentKind) {
            case 0: {
                final CmsHomeFragment cmsHomeFragment = (CmsHomeFragment) ((TaskDispatcher2) host).payload;

                float[] previousValue = previousValues;
                int localDirection = direction;
                try {
                    ViewPager2 pager = cmsHomeFragment.bannerPager;
                    // Frames arriving while no fake drag is active are skipped and do not update
                    // the stored value.
                    if (pager != null && pager.isFakeDragging()) {
                        final float currentValue = (Float) animation.getAnimatedValue();
                        // E.g. a move from 0 to 30 with direction 1 calls fakeDragBy(-30).
                        final float deltaX = currentValue - previousValue[0];
                        previousValue[0] = currentValue;
                        cmsHomeFragment.bannerPager.fakeDragBy(-deltaX * localDirection);
                    }
                } catch (Exception ignored) {}
                break;
            }
            default: {
                final HomeFragment homeFragment = (HomeFragment) ((TaskDispatcher2) host).payload;

                float[] previousValue = previousValues;
                int localDirection = direction;
                try {
                    ViewPager2 pager = homeFragment.carouselPager;
                    if (pager != null && pager.isFakeDragging()) {
                        final float currentValue = (Float) animation.getAnimatedValue();
                        final float deltaX = currentValue - previousValue[0];
                        previousValue[0] = currentValue;
                        homeFragment.carouselPager.fakeDragBy(-deltaX * localDirection);
                    }
                } catch (Exception ignored) {}
            }
        }
    }
}
