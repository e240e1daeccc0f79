/*
 * Click listener for a ZgjmActivity that, by mode, closes the activity (mode 0) or calls
 * submitQuery (any other mode).
 */
package app.core;

import android.view.View;

import com.garbetro.android.tools.ZgjmActivity;

public final class ZgjmClickListener implements View.OnClickListener {
    public final ZgjmActivity activity;
    public final int mode;

    public ZgjmClickListener(ZgjmActivity zgjmActivity, int i) {
        this.mode = i;
        this.activity = zgjmActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.mode;
        ZgjmActivity zgjmActivity = this.activity;
        switch (i) {
            case 0:
                int i2 = ZgjmActivity.initialCode;
                zgjmActivity.finish();
                break;
            default:
                int i3 = ZgjmActivity.initialCode;
                zgjmActivity.submitQuery();
                break;
        }
    }
}
