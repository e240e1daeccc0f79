/*
 * Value key that combines a typeface, a family name and a style. Equality and hashing use all
 * three fields, and Objects handles null typeface or name, so instances work as hash map keys.
 */
package app.core;

import android.graphics.Typeface;

import java.util.Objects;

public final class FontKey {
    public final String familyName;
    public final int style;
    public final Typeface typeface;

    public FontKey(Typeface typeface, String familyName, int style) {
        this.typeface = typeface;
        this.familyName = familyName;
        this.style = style;
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof FontKey)) return false;
        FontKey fontKey = (FontKey) other;
        return this.style == fontKey.style && Objects.equals(this.typeface, fontKey.typeface) && Objects.equals(this.familyName, fontKey.familyName);
    }

    @Override
    public final int hashCode() {
        // Objects.hash boxes style and mixes the same three fields equals compares, which keeps
        // equal keys on equal hashes.
        return Objects.hash(this.typeface, this.familyName, this.style);
    }
}
