/*
 * Single-method callback that takes a view with its insets and returns a WindowInsetsHolder.
 */
package app.core;

import android.view.View;

/**
 * Listener for applying custom handling to window insets.
 */
public interface OnApplyWindowInsetsListener {
    WindowInsetsHolder onApplyWindowInsets(View view, WindowInsetsHolder insets);
}
