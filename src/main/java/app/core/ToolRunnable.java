/*
 * Runnable that dismisses the shared loading dialog and then posts a message for the owner's
 * activity. Modes 0, 1 and 2 and the default branch differ only in which decoded message they
 * post, and any mode outside 0 to 2 takes the default branch.
 */
package app.core;

import com.garbetro.android.tools.YyssResponseCallback;

public final class ToolRunnable implements Runnable
{
    public final int mode;
    public final YyssResponseCallback owner;

    public ToolRunnable(final YyssResponseCallback owner, final int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            default: {
                final YyssResponseCallback owner = this.owner;
                // getClass() throws NullPointerException for a null owner before the dialog is
                // dismissed.
                owner.getClass();
                AppUtils.dismissLoadingDialog();
                AppUtils3.postToMainThread(owner.activity, AppUtils2.decode(1635640518, ""));
                return;
            }
            case 2: {
                final YyssResponseCallback owner2 = this.owner;
                owner2.getClass();
                AppUtils.dismissLoadingDialog();
                AppUtils3.postToMainThread(owner2.activity, AppUtils2.decode(197410760, ""));
                return;
            }
            case 1: {
                final YyssResponseCallback owner3 = this.owner;
                owner3.getClass();
                AppUtils.dismissLoadingDialog();
                AppUtils3.postToMainThread(owner3.activity, AppUtils2.decode(197507414, ""));
                return;
            }
            case 0: {
                final YyssResponseCallback owner4 = this.owner;
                owner4.getClass();
                AppUtils.dismissLoadingDialog();
                AppUtils3.postToMainThread(owner4.activity, AppUtils2.decode(614607037, ""));
            }
        }
    }
}
