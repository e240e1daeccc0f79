/*
 * Reports an exception in the UI. run() dismisses the loading dialog and then posts a message to
 * the activity, built from a decoded text prefix followed by the exception's message.
 */
package app.core;

import com.garbetro.android.tools.SkmshyActivity;

public final class ErrorReportRunnable implements Runnable
{
    public final int mode;
    public final SkmshyActivity activity;
    public final Exception exception;

    public ErrorReportRunnable(final SkmshyActivity activity, final Exception exception, final int mode)
    {
        this.mode = mode;
        this.activity = activity;
        this.exception = exception;
    }

    @Override
    public void run()
    {
        // The mode only chooses which encoded prefix is decoded; the dismiss-then-post sequence is
        // the same in both branches.
        switch(mode)
        {
            case 0:
                int flag = SkmshyActivity.DEFAULT_FLAG;
                activity.getClass();
                AppUtils.dismissLoadingDialog();
                // getMessage() can return null, and string concatenation then appends the literal
                // text null to the prefix.
                UiUtils.postToMainThread(activity, TextDecoder.decodeText(154777331, "") + exception.getMessage());
                break;
            default:
                flag = SkmshyActivity.DEFAULT_FLAG;
                activity.getClass();
                AppUtils.dismissLoadingDialog();
                UiUtils.postToMainThread(activity, TextDecoder.decodeText(603239362, "") + exception.getMessage());
                break;
        }
    }
}
