/*
 * Records the light or dark mode on the screen once its switch animation stops, so the flag
 * changes only after the colours have moved.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.garbetro.android.tools.AxszActivity;
import com.garbetro.android.tools.FyszActivity;

/** End of a light/dark switch: the screen keeps the new mode (kind 0: AxszActivity, 4: FyszActivity). */
public final class ThemeToggleListener extends AnimatorListenerAdapter {
    public final int kind;
    public final Object activity;
    public final boolean toDark;

    public ThemeToggleListener(int kind, Object activity, boolean toDark) {
        this.kind = kind;
        this.activity = activity;
        this.toDark = toDark;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // Any kind other than 0 is cast to FyszActivity. onAnimationEnd also runs after a cancel,
        // so a cancelled switch still stores the new mode.
        if (kind == 0) {
            ((AxszActivity) activity).darkMode = toDark;
        } else {
            ((FyszActivity) activity).darkTheme = toDark;
        }
    }
}
