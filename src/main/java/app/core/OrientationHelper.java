/*
 * Abstract helper bound to one layout manager. Its subclasses answer int queries about views and
 * the layout along one axis. The static factory builds an AxisOrientationHelper for orientation 0
 * or 1. Oo0o keeps one recorded value, and oOO0 reports how far oO0o() has moved from it.
 */
package app.core;

import android.graphics.Rect;
import android.view.View;

public abstract class OrientationHelper {

    /**
     * Integer.MIN_VALUE means nothing has been recorded yet, which oOO0 checks before subtracting.
     */
    public int Oo0o = Integer.MIN_VALUE;

    public final Rect OoO0 = new Rect();

    public final androidx.recyclerview.widget.Oo0O0 Oo0O;

    public OrientationHelper(final androidx.recyclerview.widget.Oo0O0 layoutManager) {
        Oo0O = layoutManager;
    }

    // 0 creates the horizontal helper, 1 the vertical one
    public static OrientationHelper Oo0O(final androidx.recyclerview.widget.Oo0O0 layoutManager, final int orientation) {
        // Both valid orientations build the same class and pass the orientation through as its
        // second argument.
        if (orientation != 0) {
            if (orientation != 1) {
                throw new IllegalArgumentException("invalid orientation");
            }
            return new AxisOrientationHelper(layoutManager, 1);
        }
        return new AxisOrientationHelper(layoutManager, 0);
    }

    public final int oOO0() {
        // Until a value is recorded the difference is reported as 0, never as a subtraction from
        // MIN_VALUE.
        if (Integer.MIN_VALUE == Oo0o) {
            return 0;
        }
        // Example: with Oo0o at 100 and oO0o() now returning 140, the result is 40.
        return oO0o() - Oo0o;
    }

    public abstract int O00O();

    public abstract int O00o();

    public abstract int O0Oo();

    public abstract int O0oO(final View view);

    public abstract int OO0o();

    public abstract int OOo0();

    public abstract int Oo0o(final View view);

    public abstract int OoO0(final View view);

    public abstract int Ooo0(final View view);

    public abstract int o0Oo(final View view);

    public abstract void o0oO(final int offset);

    public abstract int oO0O();

    public abstract int oO0o();

    public abstract int oOo0(final View view);
}
