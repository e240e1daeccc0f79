/*
 * Handles clicks on a LedzmActivity, with the action code set at construction. Code 0 closes the
 * activity, code 1 shows a preview, and the remaining codes open a color picker.
 */
package app.core;

import android.view.View;

import com.garbetro.android.tools.LedzmActivity;

public final /* synthetic */ class LedzmClickListener implements View.OnClickListener {
    public final /* synthetic */ int action;
    public final /* synthetic */ LedzmActivity activity;

    public /* synthetic */ LedzmClickListener(LedzmActivity ledzmActivity, int i) {
        this.action = i;
        this.activity = ledzmActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                this.activity.finish();
                break;
            case 1:
                LedzmActivity.showPreview(this.activity);
                break;
            case 2:
                // The picker opens on the activity's current textColor, and ActivitySetter code 0
                // receives the chosen color.
                Preconditions3.showColorPicker(this.activity, TextDecoder.decodeText(1974216209, ""), this.activity.textColor, false, new ActivityBackgroundSetter(this.activity, 0));
                break;
            default:
                // All other codes open the picker on bgColor, and ActivityBackgroundSetter code 1
                // receives the result.
                Preconditions3.showColorPicker(this.activity, TextDecoder.decodeText(1713578414, ""), this.activity.bgColor, false, new ActivityBackgroundSetter(this.activity, 1));
                break;
        }
    }
}
