/*
 * Click handler for JsqActivity's timer, where the mode picks the button. Mode 0 finishes the
 * activity, mode 1 drives the right-hand button as a state machine keyed on its label text, and
 * any other mode stops the timer and resets that button. The label serves as the state, with
 * distinct texts for idle, running, paused and a fourth state, so the texts set here must match
 * the ones compared.
 */
package app.core;

import android.view.View;
import android.widget.Toast;

import com.garbetro.android.tools.JsqActivity;

public final class TimerClickListener implements View.OnClickListener {
    public final int mode;
    public final JsqActivity activity;

    public TimerClickListener(JsqActivity jsqActivity, int i) {
        this.mode = i;
        this.activity = jsqActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int mode = this.mode;
        JsqActivity jsqActivity = this.activity;
        switch (mode) {
            case 0: {
                int none = JsqActivity.NONE;
                jsqActivity.finish();
                return;
            }
            case 1: {
                String label = jsqActivity.rightLabel.getText().toString();
                // In the idle state the picker values are converted to milliseconds: 1 h, 2 min
                // and 3 s give (120 + 3600 + 3) * 1000 = 3723000.
                if (label.equals(AppUtils2.decodeText(1513571548, ""))) {
                    int value = jsqActivity.hourPicker.getValue();
                    // The 60L and 3600L literals make the sum a long before it is multiplied by
                    // 1000, so large values do not overflow int.
                    long totalMillis = (jsqActivity.minutePicker.getValue() * 60L + value * 3600L + jsqActivity.secondPicker.getValue()) * 1000L;
                    jsqActivity.startTimeMillis = totalMillis;
                    // A zero duration shows a short toast and stays idle, but startTimeMillis has
                    // already been set to 0.
                    if (totalMillis == 0L) {
                        Toast.makeText(jsqActivity, AppUtils2.decodeText(29950528, ""), 0).show();
                        return;
                    }
                    // Seeds pausedElapsedMillis with the full duration and stamps tickStartMillis,
                    // then switches the button to the running label and pause icon and shows the
                    // clock view.
                    jsqActivity.pausedElapsedMillis = totalMillis;
                    jsqActivity.isRunning = true;
                    jsqActivity.tickStartMillis = System.currentTimeMillis();
                    jsqActivity.rightLabel.setText(AppUtils2.decodeText(1513104397, ""));
                    jsqActivity.rightIcon.setImageDrawable(jsqActivity.pauseIcon);
                    jsqActivity.toggleClockView(true);
                    return;
                }
                // Pausing from the running state only clears isRunning and swaps the label and
                // icon; the clock view stays shown.
                if (label.equals(AppUtils2.decodeText(1513104397, ""))) {
                    jsqActivity.isRunning = false;
                    jsqActivity.rightLabel.setText(AppUtils2.decodeText(1513308913, ""));
                    jsqActivity.rightIcon.setImageDrawable(jsqActivity.playIconInverse);
                    return;
                } else {
                    // Resuming restamps tickStartMillis and leaves pausedElapsedMillis as it is.
                    if (label.equals(AppUtils2.decodeText(1513308913, ""))) {
                        jsqActivity.isRunning = true;
                        jsqActivity.tickStartMillis = System.currentTimeMillis();
                        jsqActivity.rightLabel.setText(AppUtils2.decodeText(1513104397, ""));
                        jsqActivity.rightIcon.setImageDrawable(jsqActivity.pauseIcon);
                        return;
                    }
                    // The fourth label returns the button to the idle label and colors and hides
                    // the clock view, without changing isRunning.
                    if (label.equals(AppUtils2.decodeText(1513612819, ""))) {
                        jsqActivity.rightLabel.setText(AppUtils2.decodeText(1513571548, ""));
                        jsqActivity.rightCard.setCardBackgroundColor(jsqActivity.colorPrimary);
                        jsqActivity.rightLabel.setTextColor(jsqActivity.colorSurface);
                        jsqActivity.rightIcon.setImageDrawable(jsqActivity.playIconInverse);
                        jsqActivity.toggleClockView(false);
                        return;
                    }
                    // Any other label text is ignored.
                    return;
                }
            }
            default:
                // Unlike the fourth-label branch, this reset also clears isRunning before
                // restoring the idle label, colors and icon.
                jsqActivity.isRunning = false;
                jsqActivity.rightLabel.setText(AppUtils2.decodeText(1513571548, ""));
                jsqActivity.rightCard.setCardBackgroundColor(jsqActivity.colorPrimary);
                jsqActivity.rightLabel.setTextColor(jsqActivity.colorSurface);
                jsqActivity.rightIcon.setImageDrawable(jsqActivity.playIconInverse);
                jsqActivity.toggleClockView(false);
                return;
        }
    }
}
