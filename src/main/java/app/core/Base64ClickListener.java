/*
 * Handles one button of the Base64 screen, chosen by the mode fixed at construction: closing the
 * screen, converting the input to or from Base64, or copying the shown result. Encoding and
 * decoding share one path. The activity validates its input, the keyboard is hidden and the result
 * card is shown. Then the converted text, or an invalid-input message, is written into the
 * activity's result view, which the copy button later reads.
 */
package app.core;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.garbetro.android.tools.Base64Activity;

import java.nio.charset.StandardCharsets;

/** Buttons of Base64Activity: 0 back, 1 encode, 2 decode, 3 copy the result. */
public final class Base64ClickListener implements View.OnClickListener {
    public final int mode;
    public final Base64Activity activity;

    public Base64ClickListener(Base64Activity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                activity.finish();
                break;
            case 1:
            case 2: {
                // A failed validation returns early and leaves the result card and its text as
                // they were.
                if (!activity.validateInput()) break;
                View focus = activity.getCurrentFocus();
                if (focus != null) {
                    ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(focus.getWindowToken(), 0);
                }
                activity.resultCard.setVisibility(View.VISIBLE);
                String input = activity.inputEditText.getText().toString();
                try {
                    if (mode == 1) {
                        // Encoding takes the UTF-8 bytes and uses NO_WRAP so the output stays on
                        // one line; for example "hi" becomes "aGk=".
                        activity.resultView.setText(Base64.encodeToString(input.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
                    } else {
                        // Surrounding whitespace is trimmed before decoding, and bad Base64 throws
                        // IllegalArgumentException, caught below. Decoded bytes that are not valid
                        // UTF-8 come out as replacement characters rather than failing.
                        activity.resultView.setText(new String(Base64.decode(input.trim(), Base64.DEFAULT), StandardCharsets.UTF_8));
                    }
                } catch (IllegalArgumentException e) {
                    activity.resultView.setText(com.garbetro.android.R.string.ah_invalid_input);
                }
                break;
            }
            // Every mode other than 0, 1 or 2 lands here and copies. An empty result shows a toast
            // instead of touching the clipboard.
            default: {
                String text = activity.resultView.getText() != null ? activity.resultView.getText().toString() : "";
                if (!TextUtils.isEmpty(text)) {
                    ClipboardManager clip = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    clip.setPrimaryClip(ClipData.newPlainText(null, text));
                    Toast.makeText(activity, com.garbetro.android.R.string.ah_copied, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, StringDecoder.decodeText(1135208703, ""), Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }
}
