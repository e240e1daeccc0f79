package app.core;

import android.animation.ValueAnimator;
import android.widget.RelativeLayout;

import com.garbetro.android.video.play.Search;

/**
 * Moves the search screen's tab indicator from its old top margin to the new tab, stretching
 * its height towards stretchedHeight half way and back to targetHeight at the end.
 */
public final class HeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final Search search;
    public final int targetHeight;
    public final int stretchedHeight;
    public final int startTopMargin;
    public final int targetY;
    public final int kind;

    public HeightUpdateListener(Search search, int targetHeight, int stretchedHeight, int startTopMargin, int targetY, int kind) {
        this.search = search;
        this.targetHeight = targetHeight;
        this.stretchedHeight = stretchedHeight;
        this.startTopMargin = startTopMargin;
        this.targetY = targetY;
        this.kind = kind;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float fraction = animation.getAnimatedFraction();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.search.indicatorView.getLayoutParams();
        params.topMargin = (int) (this.startTopMargin + (this.targetY - this.startTopMargin) * fraction);
        float stretch = fraction < 0.5f ? fraction * 2f : (1f - fraction) * 2f;
        params.height = (int) (this.targetHeight + (this.stretchedHeight - this.targetHeight) * stretch);
        this.search.indicatorView.setLayoutParams(params);
    }
}
