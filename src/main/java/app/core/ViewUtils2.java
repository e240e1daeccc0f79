package app.core;

import android.view.View;

/**
 * The transition view helpers: alpha, visibility and bounds set through the platform's transition calls.
 */
public final class ViewUtils2 {
    public static final TransitionViewProperties IMPL = new TransitionViewProperties();

    public static final FloatPropertyAnimator TRANSITION_ALPHA = new FloatPropertyAnimator("translationAlpha", 19, Float.class);

    public static void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
        IMPL.applyBounds(view, left, top, right, bottom);
    }

    public static void setTransitionVisibility(View view, int visibility) {
        IMPL.applyVisibility(view, visibility);
    }
}
