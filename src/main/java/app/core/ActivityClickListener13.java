/*
 * Routes a click to one of three MnywActivity actions picked by the action code given at
 * construction. Code 0 converts text to small caps, code 1 copies the activity's result text to
 * the clipboard and shows a short toast, and any other value finishes the activity. Each listener
 * instance serves one code, so several instances with different codes can share the same activity.
 */
package app.core;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.garbetro.android.tools.MnywActivity;

import java.util.HashMap;

public final class ActivityClickListener13 implements View.OnClickListener {
    public final int action;
    public final MnywActivity activity;

    public ActivityClickListener13(MnywActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                HashMap map = MnywActivity.SMALL_CAPS_MAP;
                activity.convertToSmallCaps();
                return;
            }
            // Copies the result text to the clipboard
            case 1: {
                // A null getText() becomes an empty string, so the emptiness check below covers
                // both missing and zero-length text and shows the second toast instead of copying.
                final String s = (activity.resultText.getText() != null) ? activity.resultText.getText().toString() : "";
                if (!TextUtils.isEmpty(s)) {
                    final ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(StringDecoder.decodeText(2057782145, ""));
                    final ClipData clipData = ClipData.newPlainText(StringDecoder.decodeText(412552872, ""), s);
                    clipboardManager.setPrimaryClip(clipData);
                    Toast.makeText(activity, StringDecoder.decodeText(502321495, ""), Toast.LENGTH_SHORT).show();
                }
                else {
                    Toast.makeText(activity, StringDecoder.decodeText(1135208703, ""), Toast.LENGTH_SHORT).show();
                }
                return;
            }
            default: {
                HashMap map = MnywActivity.SMALL_CAPS_MAP;
                activity.finish();
                return;
            }
        }
    }
}
