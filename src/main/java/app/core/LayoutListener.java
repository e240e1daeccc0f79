/*
 * Passes each global layout callback from the view tree it is registered on to
 * owner.onLayoutChanged() and keeps no state of its own.
 */
package app.core;

import android.view.ViewTreeObserver;

public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ScrollOwner owner;

    public LayoutListener(ScrollOwner owner) {
        this.owner = owner;
    }

    @Override
    public final void onGlobalLayout() {
        owner.onLayoutChanged();
    }
}
