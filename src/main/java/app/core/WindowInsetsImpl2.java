/*
 * A window-insets wrapper that answers inset queries by converting the type mask to the platform's
 * inset types, querying the wrapped WindowInsets, and converting the result back to Insets2.
 * setRootView does nothing.
 */
package app.core;

import android.view.View;
import android.view.WindowInsets;

public class WindowInsetsImpl2 extends WindowInsetsImpl31 {
    /**
     * A shared holder for WindowInsets.CONSUMED, created with no view.
     */
    public static final WindowInsetsHolder consumedInsets =
            WindowInsetsHolder.fromView(null, WindowInsets.CONSUMED);

    public WindowInsetsImpl2(WindowInsetsHolder holder, WindowInsets insets) {
        super(holder, insets);
    }

    @Override
    public Insets2 getInsets(int typeMask) {
        // platformInsets is the wrapped WindowInsets kept by the superclass from the constructor's
        // argument.
        return Insets2.fromPlatform(
                platformInsets.getInsets(InsetsTypes.toPlatformType(typeMask)));
    }

    @Override
    public Insets2 getInsetsIgnoringVisibility(int typeMask) {
        return Insets2.fromPlatform(
                platformInsets.getInsetsIgnoringVisibility(InsetsTypes.toPlatformType(typeMask)));
    }

    @Override
    public void setRootView(View rootView) {
        // Intentional no-op
    }
}
