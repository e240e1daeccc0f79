/*
 * Holds four immutable inset values and converts them to and from the platform Insets type. of()
 * returns the shared NONE instance for all-zero input, so zero insets never allocate, and max and
 * merge take the larger value on each side. Equality compares the four sides, and hashCode chains
 * them with multiply-by-31.
 */
package app.core;

import android.graphics.Insets;

// Left, top, right and bottom insets of a view or window (a copy of androidx.core.graphics.Insets).
public final class Insets2 {
    public static final Insets2 NONE = new Insets2(0, 0, 0, 0);
    /**
     * ZERO is the same object as NONE, so of(0, 0, 0, 0) == ZERO holds by reference.
     */
    public static final Insets2 ZERO = NONE;

    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    private Insets2(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public static Insets2 of(int left, int top, int right, int bottom) {
        if (left == 0 && top == 0 && right == 0 && bottom == 0) {
            return NONE;
        }
        return new Insets2(left, top, right, bottom);
    }

    public static Insets2 of(Insets insets) {
        return of(insets.left, insets.top, insets.right, insets.bottom);
    }

    public static Insets2 fromPlatform(Insets insets) {
        return of(insets);
    }

    public static Insets2 max(Insets2 a, Insets2 b) {
        // Taken per side: (0, 24, 0, 0) and (0, 10, 0, 48) give (0, 24, 0, 48).
        return of(Math.max(a.left, b.left), Math.max(a.top, b.top), Math.max(a.right, b.right), Math.max(a.bottom, b.bottom));
    }

    public static Insets2 merge(Insets2 a, Insets2 b) {
        return max(a, b);
    }

    public Insets toPlatformInsets() {
        return Insets.of(left, top, right, bottom);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Insets2)) {
            return false;
        }
        Insets2 other = (Insets2) o;
        return left == other.left && top == other.top && right == other.right && bottom == other.bottom;
    }

    @Override
    public int hashCode() {
        return ((left * 31 + top) * 31 + right) * 31 + bottom;
    }

    @Override
    public String toString() {
        return "Insets{left=" + left + ", top=" + top + ", right=" + right + ", bottom=" + bottom + '}';
    }
}
