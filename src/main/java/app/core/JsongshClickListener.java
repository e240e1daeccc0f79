/*
 * Handles clicks for one activity, choosing an action by the position fixed at construction:
 * finish the activity, ask it to format its JSON, or copy its last result to the clipboard.
 */
package app.core;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.garbetro.android.tools.JsongshActivity;

public final class JsongshClickListener implements View.OnClickListener {

    public final JsongshActivity activity;
    public final int position;

    public JsongshClickListener(JsongshActivity activity, int index) {
        this.position = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        JsongshActivity current_activity;
        int index = position;
        current_activity = this.activity;
        // Position 0 finishes and 1 formats; any other value, such as 2 or -1, falls through to
        // the copy branch.
        switch(index) {
            case 0:
                 current_activity.finish();
                 break;
            case 1:
                 current_activity.formatJson();
                 break;
            default:
                    // An empty or null lastResult shows a short toast (duration 0 is
                    // Toast.LENGTH_SHORT) and returns before the clipboard is touched.
                    if(TextUtils.isEmpty(current_activity.lastResult)) {
                        Toast.makeText(current_activity, AppUtils2.decodeText(1312152464, ""), 0).show();
                        return;
                    }
                    ((ClipboardManager)current_activity.getSystemService(AppUtils2.decodeText(2057782145, ""))).setPrimaryClip(ClipData.newPlainText(AppUtils2.decodeText(1496672497, ""), current_activity.lastResult));
                    Toast.makeText(current_activity, AppUtils2.decodeText(1907679901, ""), 0).show();
        }
    }
}
