/*
 * Toggles layout suppression on the parent ViewGroup in response to lifecycle callbacks: onClear
 * turns it on, while onRefresh, onItemChanged and onItemAdded turn it off. transitionEnded, set by
 * onItemChanged, stops onItemAdded from turning it off a second time. onItemAdded also unregisters
 * this listener from the holder.
 */
package app.core;

import android.view.ViewGroup;

public final class TransitionSuppressListener extends LifecycleListener {

    public final ViewGroup parent;

    public boolean transitionEnded = false;

    public TransitionSuppressListener(ViewGroup parent) {
        this.parent = parent;
    }

    @Override
    public final void onRefresh() {
        AppUtils2.setSuppressLayoutCompat(this.parent, false);
    }

    @Override
    public final void onItemAdded(AnimatorHolder holder) {
        if (!this.transitionEnded) {
            AppUtils2.setSuppressLayoutCompat(this.parent, false);
        }
        holder.removeListener(this);
    }

    @Override
    public final void onItemChanged(AnimatorHolder holder) {
        AppUtils2.setSuppressLayoutCompat(this.parent, false);
        this.transitionEnded = true;
    }

    @Override
    public final void onClear() {
        AppUtils2.setSuppressLayoutCompat(this.parent, true);
    }
}
