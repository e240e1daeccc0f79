/*
 * Robolectric tests for tools that compute on the device: Base64, AES, the loan calculator and the
 * day counter. Views are reached by id or through public fields; exact values are checked only for
 * Base64 and the day counts, while AES and the loan calculator are checked for showing a result at
 * all.
 */
package com.garbetro.android.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.garbetro.android.R;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.TimeZone;

import app.core.DatePickerListener;

/** Tools that compute on the device: Base64, AES, loan calculator, day counter. */
@RunWith(RobolectricTestRunner.class)
public class TextToolsTest {

    @Test
    public void base64EncodesDecodesAndRejectsEmptyInput() {
        Base64Activity activity = Robolectric.buildActivity(Base64Activity.class).setup().get();
        TextView input = activity.findViewById(R.id.textInputEditText);
        TextView result = activity.findViewById(R.id.textView);

        // Encoding empty input must set an error on the input layout.
        activity.findViewById(R.id.button1).performClick();
        assertNotNull(((TextInputLayout) activity.findViewById(R.id.textInputLayout)).getError());

        input.setText("hello");
        activity.findViewById(R.id.button1).performClick();
        // Standard Base64 with padding: 5 bytes need 8 characters, the last one "=".
        assertEquals("aGVsbG8=", result.getText().toString());

        input.setText("5L2g5aW9");
        // Eight Base64 characters carry 6 bytes, read as UTF-8 into the two three-byte characters
        // expected.
        activity.findViewById(R.id.button2).performClick();
        assertEquals("你好", result.getText().toString());
    }

    @Test
    public void aesRejectsAMissingKeyAndShowsAResultOtherwise() {
        AesjjmActivity activity = Robolectric.buildActivity(AesjjmActivity.class).setup().get();
        ((TextView) activity.findViewById(R.id.textInputEditText)).setText("secret text");
        // Text without a key must set an error on the key's layout and keep the result card
        // hidden.
        activity.findViewById(R.id.button2).performClick();
        assertNotNull(((TextInputLayout) activity.findViewById(R.id.textInputLayout1)).getError());
        assertEquals(View.GONE, activity.findViewById(R.id.card).getVisibility());

        ((TextView) activity.findViewById(R.id.textInputEditText1)).setText("key");
        // Any key, even a short one, lets the operation show a non-empty result.
        activity.findViewById(R.id.button2).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.card).getVisibility());
        assertTrue(((TextView) activity.findViewById(R.id.textView)).length() > 0);
    }

    @Test
    public void loanCalculatorShowsResultsForBothMethodsAndNeedsAllFields() {
        DkjsqActivity activity = Robolectric.buildActivity(DkjsqActivity.class).setup().get();
        // With empty fields no result card is shown.
        activity.findViewById(R.id.btn_calculate).performClick();
        assertEquals(View.GONE, activity.resultCard.getVisibility());

        activity.amountInput.setText("120000");
        activity.termInput.setText("12");
        // A rate of 0 is accepted and still gives a result.
        activity.rateInput.setText("0");
        activity.findViewById(R.id.btn_calculate).performClick();
        assertEquals(View.VISIBLE, activity.resultCard.getVisibility());

        // The card is hidden again so the next check shows only the second calculation.
        activity.resultCard.setVisibility(View.GONE);
        activity.rateInput.setText("4.9");
        // The principal radio picks the other repayment method.
        activity.principalRadio.setChecked(true);
        activity.findViewById(R.id.btn_calculate).performClick();
        assertEquals(View.VISIBLE, activity.resultCard.getVisibility());
    }

    @Test
    public void dayCounterCountsDaysBothWaysAndClears() {
        HldjActivity activity = Robolectric.buildActivity(HldjActivity.class).setup().get();
        Calendar local = Calendar.getInstance();
        Calendar day = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        day.clear();
        // Today's local date is rebuilt at midnight UTC, which is the form of the millisecond
        // values fed to the listeners.
        day.set(local.get(Calendar.YEAR), local.get(Calendar.MONTH), local.get(Calendar.DAY_OF_MONTH));
        long today = day.getTimeInMillis();

        // The true listener takes a past date and the false one a future date, each a whole number
        // of 86400000 ms days from today.
        new DatePickerListener(activity, true).onDatePicked(today - 10 * 86400000L);
        new DatePickerListener(activity, false).onDatePicked(today + 5 * 86400000L);
        // Ten days back must read "10" and five days ahead "5", with no sign.
        assertEquals("10", activity.pastDaysText.getText().toString());
        assertEquals("5", activity.futureDaysText.getText().toString());

        // Clear must empty the past count.
        activity.clearButton.performClick();
        assertEquals("", activity.pastDaysText.getText().toString());
    }
}
