/*
 * Back-invocation callback that picks one of four targets by kind. Kinds 0, 1 and 2 are fixed, and
 * any other kind runs a toolbar collapse task. The target must have the type that matches its
 * kind, or the cast throws ClassCastException.
 */
package app.core;

import android.window.OnBackInvokedCallback;

public final class BackCallback implements OnBackInvokedCallback {
    public final int kind;
    public final Object target;

    public BackCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onBackInvoked() {
        switch (kind) {
            case 0 -> ((ActionBarHost) target).handleBack();
            case 1 -> ((ActionCallback2) target).onStart();
            case 2 -> ((BackDispatcher) target).dispatch();
            default -> ((ToolbarCollapseTask) target).run();
        }
    }
}
