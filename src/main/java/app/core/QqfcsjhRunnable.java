package app.core;

import android.view.ViewGroup;

import com.garbetro.android.tools.QqfcsjhActivity;

/**
 * Task run for QqfcsjhActivity; both modes hide the loading dialog first.
 * Mode 0: passes the decoded prefix plus the message to AppUtils3.postToMainThread.
 * Other modes: shows the card with the message in its text view.
 */
public final class QqfcsjhRunnable implements Runnable {

    public final int action;
    public final CmsResult host;
    public final String message;

    public QqfcsjhRunnable(CmsResult host, String message, int action) {
        this.action = action;
        this.host = host;
        this.message = message;
    }

    @Override
    public final void run() {
        int i = this.action;
        String str = this.message;
        CmsResult cmsResult = this.host;
        switch (i) {
            case 0:
                AppUtils.dismissLoadingDialog();
                QqfcsjhActivity openedCameraActivity = (QqfcsjhActivity) cmsResult.owner;
                AppUtils3.postToMainThread(openedCameraActivity, AppUtils2.decodeText(1034507164, "") + str);
                return;
            default:
                AppUtils.dismissLoadingDialog();
                QqfcsjhActivity openedCameraActivity2 = (QqfcsjhActivity) cmsResult.owner;
                CommonUtils.beginTransition((ViewGroup) openedCameraActivity2.contentView);
                openedCameraActivity2.card.setVisibility(0);
                openedCameraActivity2.textView.setText(str);
                return;
        }
    }
}
