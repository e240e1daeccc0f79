/*
 * Closes the given activity on any click. The clicked view is ignored, and kind is stored but does
 * not change what happens.
 */
package app.core;

import android.app.Activity;
import android.view.View;

/** A toolbar's back button: closes its screen. */
public final class BackClickListener implements View.OnClickListener {
    public final Activity activity;
    public final int kind;

    public BackClickListener(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
