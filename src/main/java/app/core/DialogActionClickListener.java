/*
 * Handles a tap on one of the actions in an app's dialog, with the action fixed by the mode given
 * at construction. Every branch dismisses the dialog first. It then either starts an activity for
 * the app described by appInfo, or hands work to the activity's main handler and executor.
 */
package app.core;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.garbetro.android.tools.AzbtqActivity;

public final class DialogActionClickListener implements android.view.View.OnClickListener {
   public final AzbtqActivity activity;
   public final AlertDialogHost dialog;
   public final AppInfo appInfo;
   public final int mode;

   public DialogActionClickListener(AzbtqActivity activity, AlertDialogHost bottomSheetDialog, AppInfo item, int mode) {
      this.mode = mode;
      this.activity = activity;
      this.dialog = bottomSheetDialog;
      this.appInfo = item;
   }

   @Override
   public final void onClick(View view) {
      // Mode 0 launches the app, mode 1 queues UI and background work, and any other mode starts
      // an intent with the system app-details settings action.
      switch (this.mode) {
         case 0: {
            int flag = AzbtqActivity.defaultFlag;
            this.dialog.dismiss();

            try {
               // Any exception from looking up or starting the launch intent is caught and
               // ignored, so a failed launch only closes the dialog.
               this.activity.startActivity(this.activity.getPackageManager().getLaunchIntentForPackage(this.appInfo.packageName));
            } catch (Exception e) {
            }

            return;
         }
         case 1: {
            int flag = AzbtqActivity.defaultFlag;
            AppInfo info = this.appInfo;
            this.dialog.dismiss();
            // The UI task goes to the main thread and the work using the captured AppInfo runs on
            // the executor; dismiss is called before either is queued.
            this.activity.mainHandler.post(new ActivityTask11(this.activity, 5));
            this.activity.executor.execute(new DispatchRunnable2(9, this.activity, info));
            break;
         }
         default: {
            int flag = AzbtqActivity.defaultFlag;
            this.dialog.dismiss();

            try {
               this.activity.startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts(AppUtils2.decodeText(366586449, ""), this.appInfo.versionName, null)));
            } catch (Exception e) {
            }

            return;
         }
      }

   }
}
