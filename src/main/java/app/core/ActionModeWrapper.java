/*
 * Runs an action mode on a contextual bar owned by a BottomSheetHolder. Title, subtitle and custom
 * view calls go to the holder's ActionBarContextView. Menu events from its own PanelAdapter go
 * back out through the ModeCallbackWrapper. The holder's actionMode field marks which wrapper is
 * live: finish and invalidate act only while it points at this instance. Finish clears that field
 * and the callback, so a finished wrapper ignores later menu clicks and prepare events.
 */
package app.core;

import android.content.Context;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.SupportMenuInflater;
import androidx.appcompat.widget.ActionBarContextView;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public final class ActionModeWrapper extends ActionModeWrapper2 implements MenuCallback3 {
    public final Context context;
    public ModeCallbackWrapper callback;
    /**
     * Held weakly so the mode does not keep the custom view alive; getCustomView returns null once
     * the view has been collected or if none was set.
     */
    public WeakReference customViewRef;
    public final PanelAdapter menu;
    public final BottomSheetHolder owner;

    public ActionModeWrapper(BottomSheetHolder owner, Context context, ModeCallbackWrapper resultCallback) {
        this.owner = owner;
        this.context = context;
        this.callback = resultCallback;
        PanelAdapter panelAdapter = new PanelAdapter(context);
        panelAdapter.defaultShowAsAction = 1;
        this.menu = panelAdapter;
        // Registers this wrapper as the menu's callback, which is how item clicks and prepare
        // events reach onMenuItemClicked and onMenuPrepared.
        panelAdapter.callback = this;
    }

    @Override // app.core.MenuCallback3
    public final boolean onMenuItemClicked(PanelAdapter panelAdapter, MenuItem menuItem) {
        ModeCallbackWrapper resultCallback = this.callback;
        if (resultCallback != null) {
            // The wrapped object is cast to BackDispatcher, so a wrapped object of any other type
            // throws ClassCastException here.
            return ((BackDispatcher) resultCallback.wrapped).onActionItemClicked(this, menuItem);
        }
        return false;
    }

    @Override // app.core.MenuCallback3
    public final void onMenuPrepared(PanelAdapter panelAdapter) {
        // A null callback means the mode has finished, so nothing is re-prepared and the overflow
        // menu stays closed.
        if (this.callback != null) {
            invalidate();
            this.owner.contextView.showOverflowMenu();
        }
    }

    @Override // app.core.ActionModeWrapper2
    public final void finish() {
        BottomSheetHolder holder = this.owner;
        // A stale wrapper, or a second call to finish, returns here without touching the holder.
        if (holder.actionMode != this) {
            return;
        }
        // The destroy callback is either kept on the holder for later or run right away
        if (holder.deferDestroyActionMode) {
            // Both the mode and its callback are handed to the holder, because this.callback is
            // nulled a few lines below and could not be reached later.
            holder.deferredDestroyActionMode = this;
            holder.deferredModeDestroyCallback = this.callback;
        } else {
            this.callback.onDestroyActionMode(this);
        }
        // With the callback gone, later menu events on this wrapper return false or do nothing.
        this.callback = null;
        this.owner.animateToMode(false);
        ActionBarContextView actionBarContextView = this.owner.contextView;
        actionBarContextView.closeMode();
        // Restores the overlay's hide-on-scroll setting from the value the holder keeps.
        this.owner.overlayLayout.setHideOnContentScrollEnabled(this.owner.hideOnContentScroll);
        // Cleared last; after this, invalidate on this wrapper returns at its guard.
        this.owner.actionMode = null;
    }

    @Override // app.core.ActionModeWrapper2
    public final View getCustomView() {
        Reference reference = this.customViewRef;
        if (reference != null) {
            return (View) reference.get();
        }
        return null;
    }

    @Override // app.core.ActionModeWrapper2
    public final PanelAdapter getMenu() {
        return this.menu;
    }

    @Override // app.core.ActionModeWrapper2
    public final MenuInflater getMenuInflater() {
        // A new inflater is made on every call, built on the mode's context rather than the
        // holder's.
        return new SupportMenuInflater(this.context);
    }

    @Override // app.core.ActionModeWrapper2
    public final CharSequence getSubtitle() {
        return this.owner.contextView.getSubtitle();
    }

    @Override // app.core.ActionModeWrapper2
    public final CharSequence getTitle() {
        return this.owner.contextView.getTitle();
    }

    @Override // app.core.ActionModeWrapper2
    public final boolean isTitleOptional() {
        return this.owner.contextView.isTitleOptional();
    }

    @Override // app.core.ActionModeWrapper2
    public final void setCustomView(View view) {
        this.owner.contextView.setCustomView(view);
        this.customViewRef = new WeakReference(view);
    }

    @Override // app.core.ActionModeWrapper2
    public final void setSubtitle(CharSequence charSequence) {
        this.owner.contextView.setSubtitle(charSequence);
    }

    @Override // app.core.ActionModeWrapper2
    public final void setTitle(CharSequence charSequence) {
        this.owner.contextView.setTitle(charSequence);
    }

    @Override // app.core.ActionModeWrapper2
    public final void setTitleOptionalHint(boolean z) {
        // Kept in the inherited field as well as pushed to the view, so both stay in step.
        this.titleOptional = z;
        this.owner.contextView.setTitleOptional(z);
    }

    @Override // app.core.ActionModeWrapper2
    public final void setTitleRes(int i) {
        // The string is resolved through the holder's context, not this.context, and then goes
        // through setTitle so the context view receives it.
        setTitle(this.owner.context.getResources().getString(i));
    }

    @Override // app.core.ActionModeWrapper2
    public final void setSubtitleRes(int i) {
        setSubtitle(this.owner.context.getResources().getString(i));
    }

    @Override // app.core.ActionModeWrapper2
    public final void invalidate() {
        // Only the live mode may re-prepare its menu.
        if (this.owner.actionMode != this) {
            return;
        }
        PanelAdapter panelAdapter = this.menu;
        // Item-change dispatch is paused while the callback rebuilds the menu. The finally block
        // resumes it even if onPrepareActionMode throws, so the menu is never left paused.
        panelAdapter.stopDispatchingItemsChanged();
        try {
            this.callback.onPrepareActionMode(this, panelAdapter);
        } finally {
            panelAdapter.startDispatchingItemsChanged();
        }
    }
}
