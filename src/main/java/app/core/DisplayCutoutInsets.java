/*
 * Wraps platform WindowInsets so the display cutout can be read and consumed through the compat
 * types. getDisplayCutout and consumeDisplayCutout both work on the platformInsets field set up by
 * the superclass. Equality needs equal platform insets, equal stable insets and flags in the same
 * visibility group.
 */
package app.core;

import android.view.DisplayCutout;
import android.view.WindowInsets;

import java.util.Objects;

public class DisplayCutoutInsets extends WindowInsetsImpl {
    public DisplayCutoutInsets(WindowInsetsHolder windowInsetsHolder, WindowInsets windowInsets) {
        super(windowInsetsHolder, windowInsets);
    }

    @Override
    public DisplayCutoutCompat getDisplayCutout() {
        // A null platform cutout means there is none, so null is returned instead of an empty
        // wrapper.
        DisplayCutout displayCutout = this.platformInsets.getDisplayCutout();
        if (displayCutout == null) {
            return null;
        }
        return new DisplayCutoutCompat(displayCutout);
    }

    @Override
    public WindowInsetsHolder consumeDisplayCutout() {
        // Builds a new holder from the consumed platform insets with no view, rather than changing
        // this instance.
        return WindowInsetsHolder.fromView(null, this.platformInsets.consumeDisplayCutout());
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Only another DisplayCutoutInsets can be equal. Flags are compared with
        // sameVisibilityGroup, not ==, so they need not be identical.
        if (obj instanceof DisplayCutoutInsets) {
            BaseWindowInsets baseWindowInsets = (BaseWindowInsets) obj;
            return Objects.equals(this.platformInsets, baseWindowInsets.platformInsets) && Objects.equals(this.stableInsets, baseWindowInsets.stableInsets) && BaseWindowInsets.sameVisibilityGroup(this.flags, baseWindowInsets.flags);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashing only platformInsets agrees with equals, because equal objects always have equal
        // platformInsets.
        return this.platformInsets.hashCode();
    }
}
