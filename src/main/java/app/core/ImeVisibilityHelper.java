/*
 * Hides and shows the soft keyboard for anchorView. It prefers the WindowInsetsController stored
 * in windowController and otherwise takes the one from the anchor view. When no controller can be
 * found, hiding falls back to the inherited WindowInsetsHelper behaviour. Showing always ends with
 * the inherited showIme call as well. Both fields are public and set by the caller; with neither
 * set, hideIme only delegates to super.
 */
package app.core;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.inputmethod.InputMethodManager;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ImeVisibilityHelper extends WindowInsetsHelper {
    public View anchorView;
    public WindowInsetsController windowController;

    public ImeVisibilityHelper(Object target) {
        super(target);
    }

    @Override
    public final void hideIme() {
        View view = anchorView;
        WindowInsetsController controller2 = windowController;
        if (controller2 == null) {
            controller2 = view != null ? view.getWindowInsetsController() : null;
        }
        if (controller2 != null) {
            // The flag is handed to ControllableInsetsListener. The InputMethodManager hide is
            // skipped if the flag turned true while the listener was registered, and the listener
            // is removed again before the controller hides the IME.
            AtomicBoolean requestFocusFlag = new AtomicBoolean(false);
            ControllableInsetsListener listener = new ControllableInsetsListener(requestFocusFlag);
            controller2.addOnControllableInsetsChangedListener(listener);
            if (!requestFocusFlag.get() && view != null) {
                InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService("input_method");
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
            controller2.removeOnControllableInsetsChangedListener(listener);
            controller2.hide(WindowInsets.Type.ime());
        } else {
            super.hideIme();
        }
    }

    @Override
    public final void showIme() {
        View view = anchorView;
        // Below API 33 the InputMethodManager is queried with isActive before the controller is
        // asked to show the IME.
        if (view != null && Build.VERSION.SDK_INT < 33) {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService("input_method");
            imm.isActive();
        }
        WindowInsetsController controller2 = windowController;
        if (controller2 == null) {
            controller2 = view != null ? view.getWindowInsetsController() : null;
        }
        if (controller2 != null) {
            controller2.show(WindowInsets.Type.ime());
        }
        super.showIme();
    }
}
