/*
 * Handles one animation frame of the home banner's resize. Each frame blends four pairs of start
 * and end values by the animated fraction, then writes them into the banner's layout params and
 * the root's top padding. The animator has to give Float values, since the animated value is cast
 * directly.
 */
package app.core;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

import com.garbetro.android.CmsHomeFragment;

/** Moves the home banner's height, margins and the page's top padding from their old to their new values. */
public final class BannerHeightListener implements ValueAnimator.AnimatorUpdateListener {
    public final CmsHomeFragment fragment;
    public final int fromHeight, toHeight;
    public final int fromMarginBottom, toMarginBottom;
    public final int fromMarginTop, toMarginTop;
    public final int fromPaddingTop, toPaddingTop;

    public BannerHeightListener(CmsHomeFragment fragment, int fromHeight, int toHeight, int fromMarginBottom, int toMarginBottom,
                                int fromMarginTop, int toMarginTop, int fromPaddingTop, int toPaddingTop) {
        this.fragment = fragment;
        this.fromHeight = fromHeight;
        this.toHeight = toHeight;
        this.fromMarginBottom = fromMarginBottom;
        this.toMarginBottom = toMarginBottom;
        this.fromMarginTop = fromMarginTop;
        this.toMarginTop = toMarginTop;
        this.fromPaddingTop = fromPaddingTop;
        this.toPaddingTop = toPaddingTop;
    }

    private static int step(int from, int to, float fraction) {
        // Linear blend rounded to the nearest pixel; for example, going from 200 to 0 at fraction
        // 0.25 gives round(200 - 50) = 150.
        return Math.round(from + (to - from) * fraction);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Frames that come after either view has become null do nothing.
        if (fragment.bannerContainer == null || fragment.rootLayout == null) return;
        float fraction = (float) animation.getAnimatedValue();
        ViewGroup.LayoutParams lp = fragment.bannerContainer.getLayoutParams();
        // Height and margins are clamped at 0, so a fraction past the end value cannot make them
        // negative.
        lp.height = Math.max(0, step(fromHeight, toHeight, fraction));
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
            mlp.bottomMargin = Math.max(0, step(fromMarginBottom, toMarginBottom, fraction));
            mlp.topMargin = Math.max(0, step(fromMarginTop, toMarginTop, fraction));
        }
        // Setting the params again makes the view lay itself out with the new values.
        fragment.bannerContainer.setLayoutParams(lp);
        // Only the top padding is animated; left, right and bottom padding are set to 0.
        fragment.rootLayout.setPadding(0, step(fromPaddingTop, toPaddingTop, fraction), 0, 0);
    }
}
