/*
 * One click listener class serves several controls of an SbdActivity, with id choosing the action.
 * Id 0 finishes the activity. Id 1 posts the blink task on the main handler if torchOn is false.
 * Any other id calls stopTorch.
 */
package app.core;

import android.view.View;

import com.garbetro.android.tools.SbdActivity;

public final class ClickHandler4 implements View.OnClickListener {
    public final int id;
    public  final SbdActivity target;

    @Override
    public final void onClick(View v) {
        SbdActivity sbdActivity = this.target;
        switch (this.id) {
            case 0:
                int i = SbdActivity.unsetValue;
                sbdActivity.finish();
                break;
            case 1:
                // The flag is set before posting, so further clicks while it remains true do not
                // post the task again.
                if (!sbdActivity.torchOn) {
                    sbdActivity.torchOn = true;
                    sbdActivity.mainHandler.post(sbdActivity.blinkTask);
                    break;
                }
                break;
            default:
                int i2 = SbdActivity.unsetValue;
                sbdActivity.stopTorch();
                break;
        }
    }

    public ClickHandler4(SbdActivity sbdActivity, int i) {
        this.id = i;
        this.target = sbdActivity;
    }
}
