/*
 * Saves two hour values typed in a dialog for one RangeSpec row, then updates that row's wage and
 * the activity's totals.
 */
package app.core;

import android.content.DialogInterface;

import com.garbetro.android.tools.JjbActivity;
import com.google.android.material.textfield.TextInputEditText;

public final class ValueSaveListener implements DialogInterface.OnClickListener {
    public final TextInputEditText firstInput;
    public final JjbActivity activity;
    public final int position;
    public final TextInputEditText secondInput;
    public final RangeSpec item;

    public ValueSaveListener(JjbActivity activity, TextInputEditText firstInput, TextInputEditText secondInput, RangeSpec item, int position) {
        this.activity = activity;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.item = item;
        this.position = position;
    }

    public final void onClick(DialogInterface dialog, int which) {
        // Both fields go through parseFloatSafe, so whatever it returns for unparsable text is
        // stored as is.
        float regVal = JjbActivity.parseFloatSafe(firstInput.getText().toString());
        float otVal = JjbActivity.parseFloatSafe(secondInput.getText().toString());
        // Each value is stored under the item's key plus its own decoded suffix; apply writes to
        // disk asynchronously.
        activity.prefs.edit()
                .putFloat(item.key + AppUtils2.decodeText(1511029186, "nZNleA=="), regVal)
                .putFloat(item.key + AppUtils2.decodeText(1514007699, "zN2l"), otVal)
                .apply();
        item.regHours = regVal;
        item.otHours = otVal;
        // For example, 8 regular and 2 overtime hours at rates of 10 and 15 give 80 + 30 = 110.
        item.wage = regVal * activity.regWage + otVal * activity.otWage;
        // The item is changed before the row refresh and the totals recalculation, so both see the
        // new values.
        activity.dayAdapter.notifyItemChanged(position);
        activity.recalculateTotals();
        activity.hideKeyboard(firstInput);
    }
}
