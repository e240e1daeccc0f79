/*
 * Runnable that hides one view of a JsqActivity, picked by mode: 0 the picker row, 1 the clock
 * container, any other value the left card.
 */
package app.core;

import com.garbetro.android.tools.JsqActivity;

public final class HideViewTask implements Runnable {
    public final JsqActivity activity;
    public final int mode;

    public HideViewTask(JsqActivity jsqActivity, int i) {
        this.mode = i;
        this.activity = jsqActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                // 8 is View.GONE, so the view also stops taking up layout space.
                this.activity.pickerRow.setVisibility(8);
                return;
            case 1:
                this.activity.clockContainer.setVisibility(8);
                return;
            default:
                this.activity.leftCard.setVisibility(8);
                return;
        }
    }
}
