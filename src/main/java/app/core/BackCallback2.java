package app.core;

import androidx.activity.OnBackPressedCallback;

/** The app's name for AndroidX's back-press callback. */
public abstract class BackCallback2 extends OnBackPressedCallback {

    public BackCallback2(boolean enabled) {
        super(enabled);
    }
}
