package app.core;

import android.os.Build;
import android.view.View;
import android.view.Window;

// The system bar controller of a window (a copy of androidx WindowInsetsControllerCompat): holds the
// controller picked for the SDK level, as the screens pick it.
public final class InsetsControllerHandle {
    public final ViewHelpers controller;

    public InsetsControllerHandle(Window window, View view) {
        WindowInsetsHelper helper = new WindowInsetsHelper(view);
        int sdkInt = Build.VERSION.SDK_INT;
        this.controller = sdkInt >= 35 ? new Api35InsetsController(window, helper)
                : sdkInt >= 30 ? new WindowInsetsControllerImpl(window, helper)
                : sdkInt >= 26 ? new ImmersiveStatusBarHelper(window, helper)
                : new WindowFlagsController(window, helper);
    }
}
