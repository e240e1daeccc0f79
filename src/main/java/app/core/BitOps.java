/*
 * Static helpers for index, range, null and radix checks, dp-to-pixel rounding and reading an
 * input's trimmed text. It also holds two static dialog slots and four integer combiners, each of
 * which returns a + b. The instance methods findViewById and hasView report no container view
 * unless a subclass overrides them.
 */
package app.core;

import android.view.View;

import android.app.Dialog;
import android.widget.EditText;

/** Index checks, dp sizes, an input's text, the dialog on show, and the index arithmetic of the decoders. */
public class BitOps {

    /** The base of the fragment containers: the container view with this id, when there is one. */
    public View findViewById(int id) {
        return null;
    }

    public boolean hasView() {
        return false;
    }
    public static Dialog activeDialog;
    public static Dialog currentDialog;


    public static int dpToPx(float dp, float density) {
        // Adding 0.5 before the cast rounds positive values to the nearest pixel; 10dp at density
        // 2.625 gives 26.25 + 0.5 = 26.75, cast to 26.
        return (int) (dp * density + 0.5f);
    }

    /** The input's text trimmed, "" when empty. */
    public static String readText(EditText edit) {
        // A null input or null text gives ""; otherwise surrounding whitespace is trimmed.
        return edit == null || edit.getText() == null ? "" : edit.getText().toString().trim();
    }

    public static void checkElementIndex(int index, int size) {
        // Valid element indexes run from 0 to size - 1.
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("index: " + index + ", size: " + size);
        }
    }

    public static void checkPositionIndexes(int fromIndex, int toIndex, int size) {
        // Range bounds may equal size, so (0, size) covers the whole range. Bounds are checked
        // before order, so (-1, -2, 4) throws IndexOutOfBoundsException, not
        // IllegalArgumentException.
        if (fromIndex < 0 || toIndex > size) {
            throw new IndexOutOfBoundsException("fromIndex: " + fromIndex + ", toIndex: " + toIndex + ", size: " + size);
        }
        if (fromIndex > toIndex) {
            throw new IllegalArgumentException("fromIndex: " + fromIndex + " > toIndex: " + toIndex);
        }
    }

    public static void checkRangeIndexes(int fromIndex, int toIndex, int size) {
        checkPositionIndexes(fromIndex, toIndex, size);
    }

    public static Object checkNotNull(String name, Object value) {
        if (value == null) {
            throw new NullPointerException(name + " must not be null");
        }
        return value;
    }

    public static int checkRadix(int radix) {
        // Accepts Character.MIN_RADIX through MAX_RADIX, that is 2 to 36, and returns the radix
        // unchanged.
        if (radix < Character.MIN_RADIX || radix > Character.MAX_RADIX) {
            throw new IllegalArgumentException("radix " + radix + " was not in valid range " + Character.MIN_RADIX + ".." + Character.MAX_RADIX);
        }
        return radix;
    }

    public static int mix(int a, int b) {
        return a + b;
    }

    public static int mixBits(int a, int b) {
        return a + b;
    }

    public static int combine(int a, int b) {
        return a + b;
    }

    public static int mergeBits(int a, int b) {
        return a + b;
    }
}
