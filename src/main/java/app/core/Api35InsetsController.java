package app.core;

import android.view.Window;

// System bar controller from API 35 on: the light status bar state is read from the platform controller.
public class Api35InsetsController extends WindowInsetsControllerImpl {

    public Api35InsetsController(Window window, WindowInsetsHelper listener) {
        super(window, listener);
    }

    @Override
    public final boolean isLightStatusBar() {
        return (controller.getSystemBarsAppearance() & 8) != 0;
    }
}
