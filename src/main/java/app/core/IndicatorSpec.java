package app.core;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The settings of a linear progress indicator: the common ones and the scale of its indeterminate
 * animation's duration.
 */
public class IndicatorSpec extends ProgressIndicatorSpec {
    public float durationScale = 1.0f;

    public IndicatorSpec(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
    }
}
