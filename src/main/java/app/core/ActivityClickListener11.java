/*
 * Click handler that acts on the given activity according to mode: mode 0 finishes the activity,
 * and every other mode submits its query.
 */
package app.core;

import android.view.View;

import com.garbetro.android.tools.MjpfActivity;

public final class ActivityClickListener11 implements View.OnClickListener {

    /**
     * Fixed at construction; only 0 has its own branch, so any other value, negative ones
     * included, takes the default path.
     */
    public final int mode;
    public final MjpfActivity activity;

    public ActivityClickListener11(MjpfActivity mjpfActivity, int i) {
        this.mode = i;
        this.activity = mjpfActivity;
    }

    @Override
    public final void onClick(View view) {
        int flag;
        switch (this.mode) {
            case 0 -> {
                flag = MjpfActivity.DEFAULT_FLAG;
                this.activity.finish();
            }
            default -> {
                flag = MjpfActivity.DEFAULT_FLAG;
                this.activity.submitQuery();
            }
        }
    }
}
