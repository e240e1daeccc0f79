/*
 * Insets implementation that reads values straight from the wrapped platform WindowInsets. A type
 * mask is converted with InsetsTypes.toPlatformType, and the result is wrapped with
 * Insets2.fromPlatform.
 */
package app.core;

import android.view.View;
import android.view.WindowInsets;

public class WindowInsetsImpl30 extends InsetsImplApi29 {
    // Holder around fully consumed platform insets
    public static final WindowInsetsHolder EMPTY = WindowInsetsHolder.fromView(null, WindowInsets.CONSUMED);

    @Override
    public final void updateFromView(View view) {
    }

    public WindowInsetsImpl30(WindowInsetsHolder windowInsetsHolder, WindowInsets windowInsets) {
        super(windowInsetsHolder, windowInsets);
    }

    @Override
    public Insets2 getInsetsIgnoringVisibility(int i) {
        // Unlike getInsets, this includes insets of system bars that are currently hidden.
        return Insets2.fromPlatform(this.platformInsets.getInsetsIgnoringVisibility(InsetsTypes.toPlatformType(i)));
    }

    @Override
    public Insets2 getInsets(int i) {
        return Insets2.fromPlatform(this.platformInsets.getInsets(InsetsTypes.toPlatformType(i)));
    }
}
