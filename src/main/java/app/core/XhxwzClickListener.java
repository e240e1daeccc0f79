/*
 * Click handler whose constructor index picks the action on an XhxwzActivity. Index 0 calls
 * underlineInput, 1 copies the result text to the clipboard, and any other index finishes the
 * activity.
 */
package app.core;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.garbetro.android.tools.XhxwzActivity;

public final class XhxwzClickListener implements View.OnClickListener {
    public final XhxwzActivity activity;
    public final int index;

    public XhxwzClickListener(XhxwzActivity xhxwzActivity, int i) {
        this.index = i;
        this.activity = xhxwzActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.index;
        XhxwzActivity xhxwzActivity = this.activity;
        switch (i) {
            case 0:
                xhxwzActivity.underlineInput();
                return;
            case 1:
                // A null getText becomes an empty string, so it falls through to the empty-result
                // toast instead of copying.
                String text = xhxwzActivity.resultText.getText() != null ? xhxwzActivity.resultText.getText().toString() : "";
                if (!TextUtils.isEmpty(text)) {
                    XhxwzActivity owner = this.activity;
                    // The clipboard service is looked up by a name from AppUtils2.decodeText, and
                    // the clip gets a label from the same source; a confirmation toast follows the
                    // copy.
                    ClipboardManager clipboardManager = (ClipboardManager) owner.getSystemService(AppUtils2.decodeText(2057782145, ""));
                    ClipData clip = ClipData.newPlainText(AppUtils2.decodeText(684179711, ""), text);
                    clipboardManager.setPrimaryClip(clip);
                    Toast.makeText(owner, AppUtils2.decodeText(1264529621, ""), 0).show();
                    return;
                }
                Toast.makeText(xhxwzActivity, AppUtils2.decodeText(1135208703, ""), 0).show();
                return;
            default:
                xhxwzActivity.finish();
                return;
        }
    }
}
