package app.core;

import android.view.View;

/** Takes a click and does nothing with it, so that it does not reach the views below. */
public final class NoOpClickListener implements View.OnClickListener {
    public final int kind;

    public NoOpClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
    }
}
