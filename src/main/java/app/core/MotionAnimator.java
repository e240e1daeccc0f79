/*
 * Holds a view and the timing values used to animate it. The constructor reads three durations
 * from the view's context through Preconditions3.resolveInt. Each read passes a motion attribute
 * and a fallback of 300, 150 or 100.
 */
package app.core;

import android.content.Context;
import android.view.View;
import android.view.animation.PathInterpolator;

import com.garbetro.android.R;

public abstract class MotionAnimator {
    /**
     * The curve is shared by all animations of this instance and is fixed at construction.
     */
    public final PathInterpolator interpolator = new PathInterpolator(0.1f, 0.1f, 0.0f, 1.0f);
    public final int durationMedium2;
    public final int durationShort2;
    public final int durationShort3;
    public BackEventData listener;
    public final View view;

    public MotionAnimator(View view) {
        this.view = view;
        Context context = view.getContext();
        this.durationMedium2 = Preconditions3.resolveInt(context, R.attr.motionDurationMedium2, 300);
        this.durationShort3 = Preconditions3.resolveInt(context, R.attr.motionDurationShort3, 150);
        this.durationShort2 = Preconditions3.resolveInt(context, R.attr.motionDurationShort2, 100);
    }
}
