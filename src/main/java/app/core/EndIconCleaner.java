/*
 * Clears long-click handling from a host's end icon view: for kind 0, clearState nulls the host's
 * stored listener, removes the button's own listener and calls the compat click helper with null,
 * while any other kind does nothing.
 */
package app.core;

import com.google.android.material.internal.CheckableImageButton;

import app.core.w90;

public final class EndIconCleaner extends w90 {
    public final int kind;

    public EndIconCleaner(EndIconHost endIconHost, int i) {
        super(endIconHost);
        this.kind = i;
    }

    @Override
    public void clearState() {
        if (this.kind != 0) {
            return;
        }
        this.host.longClickListener = null;
        CheckableImageButton checkableImageButton = this.host.endIconView;
        checkableImageButton.setOnLongClickListener(null);
        UiCompat.setClickableCompat(checkableImageButton, null);
    }
}
