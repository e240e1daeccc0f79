/*
 * Holds a font loading outcome: either a Typeface with result code 0, or no Typeface with the
 * given code.
 */
package app.core;

import android.graphics.Typeface;

public final class FontResult {
    public final Typeface typeface;
    public final int resultCode;

    public FontResult(Typeface typeface) {
        this.typeface = typeface;
        this.resultCode = 0;
    }

    public FontResult(int i) {
        this.typeface = null;
        this.resultCode = i;
    }
}
