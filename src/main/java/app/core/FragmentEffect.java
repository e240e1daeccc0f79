package app.core;

import java.util.ArrayList;

/**
 * Drives an indeterminate progress drawable: it owns the drawable's active segments and animates them.
 */
public abstract class FragmentEffect {
    public IndeterminateDrawable drawable;
    public final ArrayList segments = new ArrayList();

    public FragmentEffect(int segmentCount) {
        for (int i = 0; i < segmentCount; i++) {
            this.segments.add(new IndicatorSegment());
        }
    }

    /** The fraction of a piece of the cycle that playTime has run through, from start over duration. */
    public static float fraction(int playTime, int start, int duration) {
        return (float) (playTime - start) / duration;
    }

    public abstract void onStart();

    public abstract void onCancel();

    public abstract void onFinish();

    public abstract void onReset();

    public abstract void onPause();

    public abstract void onBind(DrawableApplier applier);
}
