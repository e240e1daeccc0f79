/*
 * Runs one of several actions on a TxjsqActivity when a view is clicked, chosen by the integer
 * given at construction: 0 clears the birth-date form and its result views, 1 and 2 both open the
 * date picker, and any other value finishes the activity.
 */
package app.core;

import android.util.TypedValue;
import android.view.View;

import com.garbetro.android.R;
import com.garbetro.android.tools.TxjsqActivity;

public final class ActionClickListener4 implements View.OnClickListener {

    public final TxjsqActivity activity;
    public final int action;

    public ActionClickListener4(TxjsqActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                // Resets the form to its initial state.
                activity.birthDate = null;
                // The stored birth date is cleared first, so later logic sees no chosen date even
                // while the views are being reset.
                activity.birthInput.setText("");
                activity.ageSlider.setValue(60.0F);
                activity.targetDateText.setText(TextDecoder.decodeText(1111316154, ""));
                activity.resultPrefix.setText(TextDecoder.decodeText(1354323863, ""));
                activity.daysText.setText("0");
                // The days text colour is resolved from the current theme's colorOnSurface
                // attribute, so it returns to the theme default rather than a fixed colour.
                TypedValue typedValue = new TypedValue();
                activity.getTheme().resolveAttribute(R.attr.colorOnSurface, typedValue, true);
                activity.daysText.setTextColor(typedValue.data);
                activity.birthLayout.setErrorEnabled(false);
                return;
            case 1:
                int i = TxjsqActivity.DEFAULT_VALUE;
                activity.showDatePicker();
                return;
            case 2:
                i = TxjsqActivity.DEFAULT_VALUE;
                activity.showDatePicker();
                return;
            // Any code other than 0, 1 or 2 lands here and closes the screen.
            default:
                i = TxjsqActivity.DEFAULT_VALUE;
                activity.finish();
                return;
        }
    }
}
