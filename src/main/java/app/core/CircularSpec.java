package app.core;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The settings of a circular progress indicator: the common ones and whether the track shows while
 * it is indeterminate.
 */
public class CircularSpec extends ProgressIndicatorSpec {
    public boolean indeterminateTrackVisible;

    public CircularSpec(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
    }
}
