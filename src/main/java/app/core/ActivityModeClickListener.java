/*
 * Click handler that opens the host activity's record dialog for one PingStats item, with the
 * dialog type picked from the listener's fixed mode.
 */
package app.core;

import android.view.View;

import com.garbetro.android.tools.CkglActivity;

public final class ActivityModeClickListener implements View.OnClickListener {
    public final int mode;
    public final MultiTypeAdapter owner;
    public final PingStats item;

    public ActivityModeClickListener(MultiTypeAdapter owner, PingStats item, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        // Mode 0 opens dialog type 1, mode 1 opens type 2, and any other mode opens type 3; the
        // owner's host must be a CkglActivity or the cast throws ClassCastException.
        switch (mode) {
            case 0:
                CkglActivity.showRecordDialog((CkglActivity) owner.host, item, 1);
                return;
            case 1:
                CkglActivity.showRecordDialog((CkglActivity) owner.host, item, 2);
                return;
            default:
                CkglActivity.showRecordDialog((CkglActivity) owner.host, item, 3);
        }
    }

}
