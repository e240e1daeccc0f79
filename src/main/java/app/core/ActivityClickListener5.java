/*
 * One click handler serves several buttons of a WyqyActivity, and the mode fixed at construction
 * picks the action. Mode 0 finishes the activity, mode 1 calls startQuery, and any other mode
 * copies the activity's result text to the clipboard.
 */
package app.core;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.garbetro.android.tools.WyqyActivity;

public final class ActivityClickListener5 implements View.OnClickListener {
    public final int mode;
    public final WyqyActivity activity;

    public ActivityClickListener5(WyqyActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.mode;
        WyqyActivity activity = this.activity;
        // Any mode other than 0 or 1 falls to the copy branch, so an unexpected value copies
        // rather than being ignored.
        switch (i) {
            case 0:
                int flag = WyqyActivity.DEFAULT_FLAG;
                activity.finish();
                return;
            case 1:
                int flag2 = WyqyActivity.DEFAULT_FLAG;
                activity.startQuery();
                return;
            default:
                String text = activity.resultText.getText() != null ? activity.resultText.getText().toString() : "";
                // Null or empty text is not copied and a different short toast is shown instead,
                // so the clipboard keeps its previous content.
                if (!TextUtils.isEmpty(text)) {
                    ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(TextCodec.decodeText(2057782145, ""));
                    clipboard.setPrimaryClip(ClipData.newPlainText(TextCodec.decodeText(1712998825, ""), text));
                    Toast.makeText(activity, TextCodec.decodeText(502321495, ""), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, TextCodec.decodeText(1135208703, ""), Toast.LENGTH_SHORT).show();
                }
        }
    }
}
