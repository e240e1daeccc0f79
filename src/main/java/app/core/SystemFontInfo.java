/*
 * Immutable description of a font: its URI, collection index, weight, italic flag, variation
 * settings and a result code.
 */
package app.core;

import android.net.Uri;

public final class SystemFontInfo {
    public final Uri uri;
    public final int ttcIndex;
    public final int weight;
    public final boolean italic;
    public final String variationSettings;
    public final int resultCode;

    public SystemFontInfo(final Uri uri, final int ttcIndex, final int weight, final boolean italic, final String variationSettings, final int resultCode) {
        // Fails with NullPointerException at construction if uri is null.
        uri.getClass();
        this.uri = uri;
        this.ttcIndex = ttcIndex;
        this.weight = weight;
        this.italic = italic;
        this.variationSettings = variationSettings;
        this.resultCode = resultCode;
    }

    public SystemFontInfo(final String s, final String variationSettings) {
        this.uri = new Uri.Builder().scheme("systemfont").authority(s).build();
        this.ttcIndex = 0;
        this.weight = 400;
        this.italic = false;
        this.variationSettings = variationSettings;
        this.resultCode = 0;
    }
}
