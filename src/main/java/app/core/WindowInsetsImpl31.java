package app.core;

import android.view.WindowInsets;

// Insets on API 31-33: the API 30 implementation.
public class WindowInsetsImpl31 extends WindowInsetsImpl30 {

    public WindowInsetsImpl31(WindowInsetsHolder holder, WindowInsets insets) {
        super(holder, insets);
    }
}
