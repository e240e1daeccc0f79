/*
 * Runnable that acts on one ComponentActivity, with the mode fixed at construction choosing the
 * action: mode 0 invalidates the activity's options menu, and any other mode passes the activity
 * to the static ComponentActivity.O00O method.
 */
package app.core;

import androidx.activity.ComponentActivity;

public final class ComponentActivityTask implements Runnable {
    public final int mode;
    public final ComponentActivity activity;

    public ComponentActivityTask(ComponentActivity componentActivity, int mode) {
        this.mode = mode;
        this.activity = componentActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int mode = this.mode;
        ComponentActivity componentActivity = this.activity;
        // Every mode other than 0 takes the default branch, so modes 1, 2 and higher all behave
        // alike.
        switch (mode) {
            case 0: {
                int flag = ComponentActivity.Oo0o0;
                componentActivity.invalidateOptionsMenu();
                return;
            }
            default:
                ComponentActivity.O00O(componentActivity);
                return;
        }
    }
}
