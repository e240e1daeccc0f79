package app.core;

import android.graphics.drawable.AnimatedImageDrawable;

/** A decoded animated image (GIF, WebP) as a resource: its size is estimated from two frames of its bounds. */
public final class AnimatedDrawableResource implements Resource {
    public final AnimatedImageDrawable drawable;

    public AnimatedDrawableResource(AnimatedImageDrawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public Object get() {
        return drawable;
    }

    @Override
    public int getSize() {
        return Math.max(1, drawable.getIntrinsicWidth()) * Math.max(1, drawable.getIntrinsicHeight()) * 4 * 2;
    }

    @Override
    public void recycle() {
        drawable.stop();
        drawable.clearAnimationCallbacks();
    }
}
