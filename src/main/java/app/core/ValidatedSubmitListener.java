/*
 * Validates the stock change form and hands a valid change to ChangeRecordWriter. The quantity is
 * checked first, then the optional price. Only when both pass is the writer queued on the
 * activity's executor with the trimmed note and person and the calendar's chosen time, after which
 * the bottom sheet closes.
 */
package app.core;

import android.view.View;
import android.widget.Toast;

import com.garbetro.android.R;
import com.garbetro.android.tools.CkglActivity;
import com.google.android.material.textfield.TextInputEditText;

import java.util.Calendar;

/**
 * Submit of the Ckgl stock change form (1 = in, 2 = out, 3 = count): checks the quantity and the price,
 * then lets ChangeRecordWriter apply the change and log it on the screen's executor.
 */
public final class ValidatedSubmitListener implements View.OnClickListener {
    public final CkglActivity activity;
    public final TextInputEditText amountInput;
    public final int action;
    /**
     * priceInput may be null; the form then carries no price and 0 is used.
     */
    public final TextInputEditText priceInput, noteInput, personInput;
    public final Calendar calendar;
    public final BottomSheetDialog dialog;
    public final PingStats record;

    public ValidatedSubmitListener(CkglActivity activity, TextInputEditText amountInput, int action, TextInputEditText priceInput,
                                   TextInputEditText noteInput, TextInputEditText personInput, Calendar calendar,
                                   BottomSheetDialog dialog, PingStats record) {
        this.activity = activity;
        this.amountInput = amountInput;
        this.action = action;
        this.priceInput = priceInput;
        this.noteInput = noteInput;
        this.personInput = personInput;
        this.calendar = calendar;
        this.dialog = dialog;
        this.record = record;
    }

    @Override
    public final void onClick(View view) {
        // An empty or unreadable field yields the fallback -1, which the next check rejects.
        int amount = SubmitClickListener.readInt(amountInput, -1);
        // Zero is allowed only for a count (3), which may set the stock to nothing. An in or out
        // change of 0 is refused.
        if (amount < 0 || (amount == 0 && action != 3)) {
            Toast.makeText(activity, R.string.ah_ckgl_amount_invalid, Toast.LENGTH_SHORT).show();
            return;
        }
        // A negative parse result counts as invalid and gets the same message as a bad quantity.
        long price = priceInput == null ? 0 : CkglActivity.parseAmount(CkglActivity.textOf(priceInput).trim());
        if (price < 0) {
            Toast.makeText(activity, R.string.ah_ckgl_amount_invalid, Toast.LENGTH_SHORT).show();
            return;
        }
        activity.executor.execute(new ChangeRecordWriter(activity, record, action, amount, price,
                CkglActivity.textOf(noteInput).trim(), CkglActivity.textOf(personInput).trim(), calendar.getTimeInMillis()));
        // The sheet closes right after the write is queued, not after it finishes.
        dialog.dismiss();
    }
}
