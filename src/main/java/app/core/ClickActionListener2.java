/*
 * One click listener class serves several buttons of the same activity, and picks its action from
 * the kind code fixed at construction: close the activity, start the conversion in one of two
 * modes, or copy the shown result to the clipboard.
 */
package app.core;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.text.TextUtils;
import android.view.View;

import com.garbetro.android.tools.MsmmActivity;

public final class ClickActionListener2 implements View.OnClickListener {
    /**
     * Any value other than 0, 1 or 2 falls through to the copy branch, so a new action needs its
     * own case above default.
     */
    public final int kind; // 0=finish, 1=run conversion (true), 2=run conversion (false), other=copy result
    public final MsmmActivity activity;

    public ClickActionListener2(MsmmActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        MsmmActivity msmmActivity = this.activity;
        switch (kind) {
            case 0:
                int i = MsmmActivity.PLACEHOLDER;
                msmmActivity.finish();
                return;
            case 1:
                int i2 = MsmmActivity.PLACEHOLDER;
                msmmActivity.runConversion(true);
                return;
            case 2:
                int i3 = MsmmActivity.PLACEHOLDER;
                msmmActivity.runConversion(false);
                return;
            default:
                // An empty result ends the click at once, so an empty clip never replaces what the
                // clipboard already holds.
                String string = msmmActivity.resultView.getText().toString();
                if (TextUtils.isEmpty(string)) {
                    return;
                }
                ClipboardManager clipboardManager = (ClipboardManager) msmmActivity.getSystemService(AppUtils2.decodeText(2057782145, ""));
                // getSystemService can return null when the service is unavailable, and the click
                // then does nothing.
                if (clipboardManager == null) {
                    return;
                }
                clipboardManager.setPrimaryClip(ClipData.newPlainText(AppUtils2.decodeText(563506264, ""), string));
                // The confirmation is posted only after setPrimaryClip, so it appears only when
                // text was really placed on the clipboard.
                AppUtils3.postToMainThread(msmmActivity, AppUtils2.decodeText(502905562, ""));
                return;
        }
    }
}
