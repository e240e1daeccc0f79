/*
 * The kind set at construction picks the branch of run. The fields are untyped, and each branch
 * casts them to the types it expects, so callers must pass the values in that order. Any other
 * kind makes run do nothing.
 */
package app.core;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garbetro.android.tools.AjzActivity;

/**
 * Runnables that carry up to three values, by kind: 20 an update download that failed (hides the
 * progress bubble and enables the install button again); the bookkeeping dialog's balance (income less
 * expense, kind -1, the four-value constructor).
 */
public final class DispatchTask implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public DispatchTask(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = null;
    }

    public DispatchTask(AjzActivity activity, EditText income, EditText expense, TextView balance) {
        this.kind = -1;
        this.first = activity;
        this.second = income;
        this.third = expense;
        this.fourth = balance;
    }

    /**
     * Trims and parses the field's text; empty or non-numeric text counts as 0.
     */
    private static float amount(EditText edit) {
        try {
            return Float.parseFloat(edit.getText().toString().trim());
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    @Override
    public final void run() {
        switch (kind) {
            case -1:
                ((TextView) fourth).setText(AjzActivity.formatAmt(amount((EditText) second) - amount((EditText) third)));
                return;
            case 20: {
                Activity activity = (Activity) first;
                // The task can run after the screen has closed, so its views are left alone then.
                if (activity.isFinishing() || activity.isDestroyed()) return;
                ((View) second).setVisibility(View.GONE);
                TextView button = (TextView) third;
                button.setEnabled(true);
                // Full alpha is restored together with enabled, so the button looks active again
                // as well as being clickable.
                button.setAlpha(1f);
                return;
            }
            default:
        }
    }
}
