package app.core;

import android.view.Gravity;
import android.view.View;

/** Shows the action-mode bar's popup over the window, fading the bar in (VisibilityAnimatorListener2 kind 0 ends it). */
public final class PopupShowTask implements Runnable {
    public final ActionBarHost popup;

    public PopupShowTask(ActionBarHost popup) {
        this.popup = popup;
    }

    @Override
    public final void run() {
        popup.modePopup.showAtLocation(popup.modeView, Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, 0);
        popup.modeView.setAlpha(0.0f);
        popup.modeView.setVisibility(View.VISIBLE);
        popup.modeView.animate().alpha(1.0f).start();
    }
}
