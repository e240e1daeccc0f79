/*
 * Parses both fields through AjzActivity.parseFloat. For each amount, it either stores the value
 * under the item's prefix plus a decoded suffix or removes that key. It then commits with apply,
 * redraws the calendar and hides the keyboard. Both keys start with the item's prefix, so each day
 * keeps its own income and expense pair.
 */
package app.core;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.garbetro.android.tools.AjzActivity;
import com.google.android.material.textfield.TextInputEditText;

/** "Save" of AjzActivity's day dialog (kind 0): stores the day's income and expense and redraws the month. */
public final class DialogClickAction implements DialogInterface.OnClickListener {
    public final AjzActivity activity;
    public final TextInputEditText incomeEdit;
    public final TextInputEditText expenseEdit;
    public final ItemInfo22 item;
    public final int kind;

    public DialogClickAction(AjzActivity activity, TextInputEditText incomeEdit, TextInputEditText expenseEdit, ItemInfo22 item, int kind) {
        this.activity = activity;
        this.incomeEdit = incomeEdit;
        this.expenseEdit = expenseEdit;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        float income = AjzActivity.parseFloat(String.valueOf(incomeEdit.getText()));
        float expense = AjzActivity.parseFloat(String.valueOf(expenseEdit.getText()));
        SharedPreferences.Editor editor = activity.prefs.edit();
        String incomeKey = item.prefix + AppUtils2.decodeText(1511020808, "");
        String expenseKey = item.prefix + AppUtils2.decodeText(1511008073, "");
        // A zero or negative amount removes the key instead of storing it. For example, income 0
        // and expense 12.5 remove the income key and store 12.5 under the expense key.
        if (income > 0f) {
            editor.putFloat(incomeKey, income);
        } else {
            editor.remove(incomeKey);
        }
        if (expense > 0f) {
            editor.putFloat(expenseKey, expense);
        } else {
            editor.remove(expenseKey);
        }
        // apply writes to disk in the background but updates the in-memory preferences at once, so
        // refreshCalendar on the next line already reads the new amounts.
        editor.apply();
        activity.refreshCalendar();
        activity.hideKeyboard(incomeEdit);
    }
}
