package app.core;

import android.graphics.Rect;
import android.view.WindowInsets;

import java.util.List;

// Insets from API 35 on: the bounding rects of each type come from the platform.
public class WindowInsetsApi28 extends WindowInsetsImpl2 {

    public WindowInsetsApi28(WindowInsetsHolder holder, WindowInsets insets) {
        super(holder, insets);
    }

    @Override
    public List<Rect> getVisibleRects(int typeMask) {
        return platformInsets.getBoundingRects(InsetsTypes.toPlatformType(typeMask));
    }

    @Override
    public List<Rect> getBoundingRects(int typeMask) {
        return platformInsets.getBoundingRectsIgnoringVisibility(InsetsTypes.toPlatformType(typeMask));
    }
}
