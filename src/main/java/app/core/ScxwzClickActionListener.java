/*
 * Click listener for YpsxmActivity that acts according to its mode. Mode 0 finishes the activity
 * and mode 1 calls convertText. Any other mode copies the input view's text, shows a short toast,
 * and stops before touching the clipboard when the text is empty or contains either of two decoded
 * strings.
 */
package app.core;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.garbetro.android.tools.YpsxmActivity;

public final class ScxwzClickActionListener implements View.OnClickListener {
    public final int mode; // 0: finish, 1: convert, other: copy
    public final YpsxmActivity activity;

    public ScxwzClickActionListener(final YpsxmActivity activity, final int mode) {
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
                activity.convertText();
                break;
            default:
                String inputText = "";
                // getText may return null, in which case the text is treated as empty.
                if (activity.inputView.getText() != null) {
                    inputText = activity.inputView.getText().toString();
                }

                // Empty text, or text containing either decoded string, only shows a toast, and
                // the clipboard is left unchanged.
                if (TextUtils.isEmpty(inputText)
                        || inputText.contains(AppUtils2.decodeText(1513604099, ""))
                        || inputText.contains(AppUtils2.decodeText(629971006, ""))) {
                    Toast.makeText(activity, AppUtils2.decodeText(1135208703, ""), Toast.LENGTH_SHORT).show();
                    break;
                }

                // The decoded service name is cast to ClipboardManager, and the text is stored as
                // a plain-text clip under a decoded label.
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(AppUtils2.decodeText(2057782145, ""));
                ClipData clip = ClipData.newPlainText(AppUtils2.decodeText(1056488077, ""), inputText);
                clipboard.setPrimaryClip(clip);

                // The second toast shows only after the clip is set.
                Toast.makeText(activity, AppUtils2.decodeText(502321495, ""), Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
