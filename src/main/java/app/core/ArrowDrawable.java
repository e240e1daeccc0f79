package app.core;

import android.content.Context;

import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;

/**
 * The drawer's hamburger-to-arrow icon (AppCompat's DrawerArrowDrawable). {@code flipped} mirrors the
 * arrow vertically; callers set it and then invalidate.
 */
public final class ArrowDrawable extends DrawerArrowDrawable {
    public boolean flipped;

    public ArrowDrawable(Context context) {
        super(context);
    }

    @Override
    public void invalidateSelf() {
        setVerticalMirror(flipped);
        super.invalidateSelf();
    }
}
