/*
 * Static helpers that wrap an existing Font, or a ClipData plus an int source, in new platform
 * builders.
 */
package app.core;

import android.content.ClipData;
import android.graphics.fonts.Font;
import android.view.ContentInfo;

public abstract class BuilderFactory {
    public static Font.Builder toFontBuilder(Font font) {
        return new Font.Builder(font);
    }

    public static ContentInfo.Builder newContentBuilder(ClipData clipData, int i) {
        return new ContentInfo.Builder(clipData, i);
    }
}
