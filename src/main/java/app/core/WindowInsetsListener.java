/*
 * A callback given a view, its insets and a config, which returns an insets holder.
 */
package app.core;

import android.view.View;

public interface WindowInsetsListener {
    WindowInsetsHolder onApplyWindowInsets(View view, WindowInsetsHolder windowInsetsHolder, InsetsConfig insetsConfig);
}
