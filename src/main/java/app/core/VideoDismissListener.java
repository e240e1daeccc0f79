/*
 * Turns a dropdown arrow back when a dialog closes. Every mode calls Ysxq.rotateArrow on the given
 * view with false, and the Ysxq argument is not kept.
 */
package app.core;

import android.content.DialogInterface;
import android.view.View;

import com.garbetro.android.video.play.Ysxq;

public final /* synthetic */ class VideoDismissListener implements DialogInterface.OnDismissListener {
    public final /* synthetic */ int mode;
    public final /* synthetic */ View view;

    public /* synthetic */ VideoDismissListener(Ysxq ysxq, View view, int i) {
        this.mode = i;
        this.view = view;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (this.mode) {
            case 0:
                Ysxq.rotateArrow(this.view, false);
                break;
            default:
                Ysxq.rotateArrow(this.view, false);
                break;
        }
    }
}
