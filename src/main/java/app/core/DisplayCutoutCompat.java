/*
 * Wraps a possibly null DisplayCutout so that wrappers compare by value: two instances are equal
 * when their cutouts satisfy Objects.equals, which also holds when both are null.
 */
package app.core;

import android.view.DisplayCutout;

import java.util.Objects;

public final class DisplayCutoutCompat {

    public final DisplayCutout cutout;

    public DisplayCutoutCompat(DisplayCutout displayCutout) {
        this.cutout = displayCutout;
    }

    @Override
    public final boolean equals(Object obj) {
        DisplayCutout other;
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        other = ((DisplayCutoutCompat) obj).cutout;
        return Objects.equals(this.cutout, other);
    }

    @Override
    public final int hashCode() {
        // A null cutout hashes to 0, which keeps hashCode consistent with equals treating two null
        // cutouts as equal.
        if (cutout == null) {
            return 0;
        }
        return cutout.hashCode();
    }

    @Override
    public final String toString() {
        return "DisplayCutoutCompat{" + cutout + "}";
    }
}
