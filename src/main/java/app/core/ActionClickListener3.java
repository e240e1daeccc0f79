/*
 * Handles a click in one of three ways, fixed by the mode given at construction. Mode 0 runs the
 * activity's input conversion. Mode 1 copies the result text to the clipboard and shows a
 * confirmation toast, or shows a different toast when there is nothing to copy. Any other mode
 * closes the activity.
 */
package app.core;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.garbetro.android.tools.KxywActivity;

import java.util.HashMap;

public final class ActionClickListener3 implements View.OnClickListener {
    public final int mode;

    public final com.garbetro.android.tools.KxywActivity activity;

    public ActionClickListener3(com.garbetro.android.tools.KxywActivity owner, int type) {
        this.mode = type;
        this.activity = owner;
    }

    @Override
    public final void onClick(View v) {
        int type = this.mode;
        if (type == 0) {
			HashMap map = KxywActivity.CHAR_MAP;
			activity.convertInput();
		} else if (type == 1) {
			// A null text is treated as an empty string, so the single empty check below covers
			// both cases and the clipboard is never written with no content.
			String t = activity.resultText.getText() != null ? activity.resultText.getText().toString() : "";
			if (!TextUtils.isEmpty(t)) {
				ClipboardManager cm = (ClipboardManager) activity.getSystemService(AppUtils2.decodeText(2057782145, ""));
				cm.setPrimaryClip(ClipData.newPlainText(AppUtils2.decodeText(1662576872, ""), t));
				Toast.makeText(activity, AppUtils2.decodeText(502321495, ""), Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(activity, AppUtils2.decodeText(1135208703, ""), Toast.LENGTH_SHORT).show();
			}
		} else {
			HashMap map = KxywActivity.CHAR_MAP;
			activity.finish();
		}
	}
}
