/*
 * Forwards a child drawable's callback events to the owning WrapperDrawable, so that invalidation
 * and scheduling requests from the child go through the owner's own invalidate and schedule
 * methods.
 */
package app.core;

import android.graphics.drawable.Drawable;

public final class DrawableOwnerCallback implements Drawable.Callback
{
    public final WrapperDrawable owner;

    public DrawableOwnerCallback(final WrapperDrawable owner)
    {
        this.owner = owner;
    }

    /**
     * The who argument is ignored, so any drawable using this callback invalidates the whole
     * owner.
     */
    @Override
    public void invalidateDrawable(final Drawable who) {
        owner.invalidateSelf();
    }

    @Override
    public void scheduleDrawable(final Drawable who, final Runnable what, final long when) {
        owner.scheduleSelf(what, when);
    }

    @Override
    public void unscheduleDrawable(final Drawable who, final Runnable what) {
        owner.unscheduleSelf(what);
    }
}
