/*
 * Forwards a loaded typeface to a TypefaceTextHelper, into its primary slot for mode 0 and its
 * secondary slot for any other mode.
 */
package app.core;

import android.graphics.Typeface;

public final class TypefaceCallback {
    public final int mode;
    public final TypefaceTextHelper target;

    public TypefaceCallback(TypefaceTextHelper helper, int i) {
        this.mode = i;
        this.target = helper;
    }

    public final void applyTypeface(Typeface typeface) {
        switch (this.mode) {
            case 0 -> {
                TypefaceTextHelper helper = this.target;
                if (helper.applyPrimaryTypeface(typeface)) {
                    // The helper is refreshed, with false, only when applying the typeface reports
                    // true, so a rejected typeface triggers no refresh.
                    helper.refresh(false);
                }
            }
            default -> {
                TypefaceTextHelper helper2 = this.target;
                if (helper2.applySecondaryTypeface(typeface)) {
                    helper2.refresh(false);
                }
            }
        }
    }
}
