/*
 * Holds a color state list together with a configuration and the hash code of a theme.
 */
package app.core;

import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;

public final class ThemeConfigSnapshot {
    public final ColorStateList colorList;
    public final Configuration configuration;
    public final int themeHash;

    public ThemeConfigSnapshot(ColorStateList colorStateList, Configuration configuration, Resources.Theme theme) {
        this.colorList = colorStateList;
        this.configuration = configuration;
        // A null theme is stored as hash 0.
        this.themeHash = theme == null ? 0 : theme.hashCode();
    }
}
