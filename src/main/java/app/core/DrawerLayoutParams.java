package app.core;

import androidx.drawerlayout.widget.DrawerLayout;

/** A drawer's layout parameters, with the flag that it is peeking out from its edge. */
public final class DrawerLayoutParams extends DrawerLayout.LayoutParams {
    public boolean isPeeking;

    public DrawerLayoutParams(int width, int height) {
        super(width, height);
    }
}
