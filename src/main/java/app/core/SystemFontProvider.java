/*
 * Builds a platform Font only for URIs with the scheme systemfont, whose authority is passed to
 * Typeface.create as a family name. Every other case gives null: another scheme, a family that
 * resolves to the default typeface, a failed conversion, or variation settings that fail to build.
 */
package app.core;

import android.graphics.Typeface;
import android.graphics.fonts.Font;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Objects;

public final class SystemFontProvider extends BaseFontProvider {
    @Override
    public final Font createFont(SystemFontInfo systemFontInfo) {
        String scheme = systemFontInfo.uri.getScheme();
        String variationSettings = systemFontInfo.variationSettings;
        // Objects.equals accepts a null scheme, which leads to a null result.
        String authority = Objects.equals(scheme, "systemfont") ? systemFontInfo.uri.getAuthority() : null;
        if (authority != null) {
            Typeface typeface = Typeface.create(authority, 0);
            Typeface defaultTypeface = Typeface.create(Typeface.DEFAULT, 0);
            // A family name that resolves to the default typeface is treated as missing.
            if (typeface == null || typeface.equals(defaultTypeface)) {
                typeface = null;
            }
            if (typeface != null) {
                Font font = TypefaceHelper.toFont(typeface);
                if (font == null) {
                    return null;
                }
                if (TextUtils.isEmpty(variationSettings)) {
                    return font;
                }
                try {
                    // Variation settings are applied to a copy built from the converted font, and
                    // an IOException returns null rather than the font without them.
                    return new Font.Builder(font).setFontVariationSettings(variationSettings).build();
                } catch (IOException e) {
                    return null;
                }
            }
        }
        return null;
    }
}
