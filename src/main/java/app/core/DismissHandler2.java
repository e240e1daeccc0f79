/*
 * Dismiss listener that clears static dialog state, with mode choosing what to clear. Mode 0
 * releases UiHelper.currentDialog, mode 1 resets the four AppStateChecker fields, and any other
 * mode calls WebUtils.stop.
 */
package app.core;

import android.content.DialogInterface;

import com.garbetro.android.video.play.Ysxq;

import java.lang.ref.Reference;

public final class DismissHandler2 implements DialogInterface.OnDismissListener {
    public final int mode;

    public DismissHandler2(int modeValue) {
        this.mode = modeValue;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        switch (this.mode) {
            case 0:
                Reference reference = UiHelper.currentDialog;
                // Drop the stored reference only if it points at the dismissed dialog
                if ((reference != null ? (BottomSheetDialog) reference.get() : null) == dialog) {
                    // Because the check comes first, dismissing an older dialog leaves a newer
                    // stored reference intact. The Reference is cleared before the field is
                    // nulled.
                    UiHelper.currentDialog.clear();
                    UiHelper.currentDialog = null;
                    return;
                }
                return;
            case 1:
                // All four fields are reset together, so none of them still points at the closed
                // dialog's context, callback or data.
                AppStateChecker.activeDialog = null;
                AppStateChecker.activeContext = null;
                AppStateChecker.activeCallback = null;
                AppStateChecker.activeData = null;
                return;
            default:
                int i = Ysxq.zero;
                WebUtils.stop();
        }
    }
}
