package app.core;

import android.view.View;

import com.garbetro.android.tools.DzpActivity;

/** The wheel of DzpActivity has stopped at finalRotation: shows the segment under the pointer (kind 0). */
public final class SpinEndAction implements Runnable {
    public final DzpActivity activity;
    public final float finalRotation;
    public final int kind;

    public SpinEndAction(DzpActivity activity, float finalRotation, int kind) {
        this.activity = activity;
        this.finalRotation = finalRotation;
        this.kind = kind;
    }

    @Override
    public final void run() {
        activity.unusedFlag = false;
        activity.unusedOffset = finalRotation % 360f;
        activity.centerTextView.setText(activity.segmentLabels.get(segmentAt(finalRotation, activity.segmentLabels.size())));
        activity.centerTextView.setVisibility(View.VISIBLE);
    }

    /** Segment k is drawn centred k slices clockwise from the top; the pointer sits at the top. */
    public static int segmentAt(float rotation, int count) {
        float slice = 360f / count;
        float fromTop = (360f - (rotation % 360f + 360f) % 360f) % 360f;
        return Math.round(fromTop / slice) % count;
    }
}
