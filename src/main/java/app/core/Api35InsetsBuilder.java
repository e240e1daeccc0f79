/*
 * Before the inherited build runs, the bounding rects of each inset type are copied onto the
 * platform builder. Types that have no platform type are skipped.
 */
package app.core;

import android.graphics.Rect;

import java.util.Arrays;

// Insets builder from API 35 on: also hands the bounding rects of each type to the platform builder.
public class Api35InsetsBuilder extends Api34InsetsBuilder {

    public Api35InsetsBuilder() {
    }

    public Api35InsetsBuilder(WindowInsetsHolder insets) {
        super(insets);
    }

    @Override
    public WindowInsetsHolder build() {
        // Walks the single-bit type flags 1, 2, 4 and so on up to 512, ten types in all. Each flag
        // maps to an array index and a platform type.
        for (int type = 1; type <= 512; type <<= 1) {
            int index = InsetsTypes.indexOf(type);
            int platformType = InsetsTypes.toPlatformType(type);
            if (platformType == 0) {
                continue;
            }
            Rect[] rects = this.rectsByType[index];
            if (rects != null) {
                builder.setBoundingRects(platformType, Arrays.asList(rects));
            }
            Rect[] ignoringVisibility = this.flipRectsByType[index];
            // Type 8 only gets its visible bounding rects, never the ignoring-visibility ones.
            if (type != 8 && ignoringVisibility != null) {
                builder.setBoundingRectsIgnoringVisibility(platformType, Arrays.asList(ignoringVisibility));
            }
        }
        return super.build();
    }
}
