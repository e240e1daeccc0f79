/*
 * Handles clicks for the query activity by position: 0 starts a query, 1 copies the result text to
 * the clipboard, and any other value finishes the activity.
 */
package app.core;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.garbetro.android.tools.XsqyActivity;

public final class XsqyClickListener implements View.OnClickListener {

    public final XsqyActivity activity;
    public final int position;

    public XsqyClickListener(XsqyActivity activity, int index) {
        this.position = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        int index = this.position;
        XsqyActivity currentActivity = this.activity;
        switch (index) {
            case 0:
                currentActivity.startQuery();
                 break;
            case 1:
                 // A null text from the result view is treated as empty.
                 String text = currentActivity.resultText.getText() != null ? currentActivity.resultText.getText().toString() : "";
                 // The text is copied only when it is non-empty and contains neither of the two
                 // decoded marker strings; otherwise a different short toast appears and the
                 // clipboard is left unchanged.
                 if (!TextUtils.isEmpty(text) && !text.contains(AppUtils2.decodeText(1513604099, "")) && !text.contains(AppUtils2.decodeText(1787703744, ""))) {
                     ((ClipboardManager)currentActivity.getSystemService(AppUtils2.decodeText(2057782145, ""))).setPrimaryClip(ClipData.newPlainText(AppUtils2.decodeText(1883290498, ""), text));
                     // A toast duration of 0 is Toast.LENGTH_SHORT.
                     Toast.makeText(currentActivity, AppUtils2.decodeText(502321495, ""), 0).show();
                 }
                 else {
                     Toast.makeText(currentActivity, AppUtils2.decodeText(1135208703, ""), 0).show();
                 }
                 break;
            default:
                currentActivity.finish();
        }
    }
}
