/*
 * Hands each key event to the dialog host's handleKeyEvent and returns whatever that call returns.
 */
package app.core;

import android.view.KeyEvent;

public final class KeyEventForwarder implements KeyEventHandler {
    public final AlertDialogHost host;
    public KeyEventForwarder(AlertDialogHost dialogHost) {
        this.host = dialogHost;
    }

    @Override
    public final boolean onKey(KeyEvent keyEvent) {
        return host.handleKeyEvent(keyEvent);
    }
}
