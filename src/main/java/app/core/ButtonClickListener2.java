/*
 * Handles one button of the timestamp screen, picked by its action code. The conversion buttons
 * validate the input, trim it and convert it with the pattern yyyy-MM-dd HH:mm:ss in the default
 * locale and time zone. A null result puts an error on the input layout and hides the result card;
 * otherwise the result is shown. The copy button puts the shown result on the clipboard and shows
 * a toast, and does nothing when the result is empty.
 */
package app.core;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.garbetro.android.tools.SjczhActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The timestamp screen's buttons: 0 back, 1 timestamp to date, 2 date to timestamp, 3 copy the result. */
public final class ButtonClickListener2 implements View.OnClickListener {
    public static final String DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";

    public final SjczhActivity activity;
    public final int action;

    public ButtonClickListener2(SjczhActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        SjczhActivity activity = this.activity;
        switch (action) {
            case 0:
                activity.finish();
                return;
            case 3: {
                CharSequence text = activity.resultText.getText();
                if (TextUtils.isEmpty(text)) {
                    return;
                }
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText(AppUtils2.decodeText(188880835, ""), text));
                Toast.makeText(activity, AppUtils2.decodeText(1952148880, ""), Toast.LENGTH_SHORT).show();
                return;
            }
            // Every action other than 0 or 3 converts: only 1 goes to toDate, and any other code
            // converts a date to a timestamp.
            default: {
                if (!activity.validateInput()) {
                    return;
                }
                String input = activity.inputEditText.getText().toString().trim();
                String result = action == 1 ? toDate(input) : toTimestamp(input);
                if (result == null) {
                    activity.inputLayout.setError(AppUtils2.decodeText(1788550319, ""));
                    activity.inputLayout.setErrorEnabled(true);
                    activity.resultCard.setVisibility(View.GONE);
                    return;
                }
                activity.resultText.setText(result);
                activity.resultCard.setVisibility(View.VISIBLE);
            }
        }
    }

    /** Seconds (up to 10 digits) or milliseconds since 1970 to a local date and time; null if not a number. */
    public static String toDate(String input) {
        try {
            long value = Long.parseLong(input);
            // Ten or fewer digits, sign ignored, are read as seconds and scaled to milliseconds.
            // So 1700000000 becomes 1700000000000, while the 13-digit 1700000000000 is used as it
            // is.
            if (input.replace("-", "").length() <= 10) {
                value *= 1000L;
            }
            return new SimpleDateFormat(DATE_PATTERN, Locale.getDefault()).format(new Date(value));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** A local date and time to seconds since 1970; null if it doesn't parse. */
    public static String toTimestamp(String input) {
        try {
            SimpleDateFormat format = new SimpleDateFormat(DATE_PATTERN, Locale.getDefault());
            // Non-lenient parsing rejects out-of-range fields such as month 13 instead of rolling
            // them into the next year.
            format.setLenient(false);
            // Dividing by 1000 drops the milliseconds. DateFormat.parse(String) ignores text after
            // a complete date, and any exception, including ParseException, yields null.
            return String.valueOf(format.parse(input).getTime() / 1000L);
        } catch (Exception e) {
            return null;
        }
    }
}
