/*
 * One click listener type serves the buttons of JxwzActivity, and the action number fixed at
 * construction picks what a click does. The convert path reads the input field, maps each char
 * through JxwzActivity.mirrorChar when the mirror switch is on, and reverses the result when the
 * order switch is on. It then sets the output view's horizontal flip and shows the output card.
 * The copy path reads back whatever the convert path last wrote into outputText.
 */
package app.core;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.garbetro.android.tools.JxwzActivity;

// Mirror-text screen: 0 back, 1 convert the typed text, 2 copy the result.
public final class ActionClickListener12 implements View.OnClickListener {
    public final JxwzActivity activity;
    public final int action;

    public ActionClickListener12(JxwzActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                activity.finish();
                return;
            case 1: {
                // A null Editable counts as empty text. The input is not trimmed, so text made
                // only of spaces passes the check.
                String input = activity.inputEdit.getText() != null ? activity.inputEdit.getText().toString() : "";
                if (TextUtils.isEmpty(input)) {
                    activity.inputLayout.setError(AppUtils2.decodeText(504018530, ""));
                    activity.inputLayout.setErrorEnabled(true);
                    return;
                }
                activity.inputLayout.setErrorEnabled(false);
                StringBuilder out = new StringBuilder();
                for (char c : input.toCharArray()) {
                    // Each UTF-16 char is mapped on its own, so the two halves of a surrogate pair
                    // go through mirrorChar separately.
                    out.append(activity.mirrorCharsSwitch.isChecked() ? JxwzActivity.mirrorChar(c) : c);
                }
                if (activity.reverseOrderSwitch.isChecked()) {
                    // Reversing runs after mapping. StringBuilder.reverse keeps each surrogate
                    // pair in its order.
                    out.reverse();
                }
                boolean visual = activity.visualMirrorSwitch.isChecked();
                // A scaleX of -1 flips the drawn view about its pivot without changing its text.
                // It is reset to 1 when the switch is off because the view keeps its scale between
                // clicks.
                activity.outputText.setScaleX(visual ? -1f : 1f);
                activity.tipsText.setVisibility(visual ? View.VISIBLE : View.GONE);
                CommonUtils.beginTransition((ViewGroup) activity.contentView);
                activity.outputCard.setVisibility(View.VISIBLE);
                activity.outputText.setText(out.toString());
                return;
            }
            // Action 2 and every other value other than 0 and 1 land here.
            default: {
                String text = activity.outputText.getText().toString();
                // The output is empty until a convert has succeeded, so the user gets a toast
                // instead of an empty clip.
                if (TextUtils.isEmpty(text)) {
                    Toast.makeText(activity, AppUtils2.decodeText(1135208703, ""), Toast.LENGTH_SHORT).show();
                    return;
                }
                ClipboardManager cm = (ClipboardManager) activity.getSystemService(AppUtils2.decodeText(2057782145, ""));
                cm.setPrimaryClip(ClipData.newPlainText(AppUtils2.decodeText(1818955019, ""), text));
                Toast.makeText(activity, AppUtils2.decodeText(502321495, ""), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
