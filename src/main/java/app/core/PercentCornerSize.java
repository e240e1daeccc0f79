/*
 * Corner size expressed as a fraction of a rectangle's shorter side; equality and hash depend only
 * on that fraction.
 */
package app.core;

import android.graphics.RectF;

import java.util.Arrays;

public final class PercentCornerSize
implements RectMeasurer {
    public final float percent;

    public PercentCornerSize(float f) {
        this.percent = f;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof PercentCornerSize)) {
            return false;
        }
        PercentCornerSize other = (PercentCornerSize) object;
        return this.percent == other.percent;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{Float.valueOf(this.percent)});
    }

    @Override
    public final float measure(RectF rectF) {
        // Example: a percent of 0.5 on a 200 by 80 rectangle gives 40.
        return Math.min(rectF.width(), rectF.height()) * this.percent;
    }

    @Override
    public final String toString() {
        // The fraction prints as a truncated whole percent, so 0.255 shows as "25%".
        return ViewUtils.concat(new StringBuilder(), (int) (this.percent * 100.0f), "%");
    }
}
