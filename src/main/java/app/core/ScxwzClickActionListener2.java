/*
 * Click listener for ScxwzActivity that acts according to its mode. Mode 0 finishes the activity
 * and mode 1 calls formatText. Any other mode copies the result view's text to the clipboard.
 * Unlike the Ypsxm listener, it rejects only empty text and does no content check.
 */
package app.core;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.garbetro.android.tools.ScxwzActivity;

public final class ScxwzClickActionListener2 implements View.OnClickListener {
    public final int mode;
    public final ScxwzActivity activity;

    public ScxwzClickActionListener2(final ScxwzActivity activity, final int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        switch (mode) {
            case 0:
                activity.finish();
                break;
            case 1:
                activity.formatText();
                break;
            default:
                String inputText = "";
                // A null getText result leaves the text empty, which leads to the toast branch.
                if (activity.resultText.getText() != null) {
                    inputText = activity.resultText.getText().toString();
                }

                // When there is nothing to copy, a toast is shown and the clipboard stays as it
                // was.
                if (TextUtils.isEmpty(inputText)) {
                    Toast.makeText(activity, AppUtils2.decodeText(1135208703, ""), Toast.LENGTH_SHORT).show();
                    break;
                }

                // The decoded service name is cast to ClipboardManager. The clip label differs
                // from the one the Ypsxm listener uses.
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(AppUtils2.decodeText(2057782145, ""));
                ClipData clip = ClipData.newPlainText(AppUtils2.decodeText(296963324, ""), inputText);
                clipboard.setPrimaryClip(clip);

                Toast.makeText(activity, AppUtils2.decodeText(1264529621, ""), Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
