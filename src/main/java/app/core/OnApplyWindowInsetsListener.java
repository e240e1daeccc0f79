/*
 * Single-method callback that takes a view with its insets and returns a WindowInsetsCompat.
 */
package app.core;

import android.view.View;

/**
 * Listener for applying custom handling to window insets.
 */
public interface OnApplyWindowInsetsListener {
    WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets);
}
