/*
 * Single-method callback that receives a KeyEvent and returns a boolean.
 */
package app.core;

import android.view.KeyEvent;

public interface KeyEventHandler {
    boolean handleKeyEvent(KeyEvent keyEvent);
}
