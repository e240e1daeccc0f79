/*
 * Runnable whose mode picks the job. Mode 0 exports the database as JSON, saves it to downloads,
 * writes a copy into a cache subfolder and posts a UiUpdateTask2 to the main handler. The other
 * modes report a finished operation on the UI. There, a null text means success and reloads the
 * records, while non-null text is an error shown as a toast.
 */
package app.core;

import android.widget.Toast;

import com.garbetro.android.tools.CkglActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

public final class FileSaveTask implements Runnable {

    public final int mode;
    public final CkglActivity activity;
    public final String text;

    public FileSaveTask(CkglActivity activity, String text, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.text = text;
    }

    @Override
    public final void run() {
        String msg;
        switch (mode) {
            case 0:
                String str = text;
                CkglActivity method = activity;
                int i = CkglActivity.defaultMode;
                boolean result = false;
                File file = null;
                // An exception before saveToDownloads returns leaves result false, and file may
                // already be set even when writing it failed. No error is reported here.
                try {
                    String content = method.dbHelper.exportJson();
                    byte[] data = content.getBytes(StandardCharsets.UTF_8);
                    result = method.saveToDownloads(data, str, AppUtils2.decodeText(660575312, ""));
                    final File shareDir = new File(method.getCacheDir(), AppUtils2.decodeText(1818262138, ""));
                    // The result of mkdirs is ignored; if the folder is missing, the write below
                    // throws and the exception is swallowed.
                    if (!shareDir.exists()) shareDir.mkdirs();
                    file = new File(shareDir, str);
                    // try-with-resources closes the stream even when write throws.
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        out.write(data);
                        out.flush();
                    }
                } catch (Exception e) {
                }
                // The UI update is posted after success and after failure alike, so the caller
                // always receives a result.
                method.mainHandler.post(new UiUpdateTask2(method, result, str, file));
                return;
            case 1:
                msg = text;
                int i2 = CkglActivity.defaultMode;
                // The dialog is dismissed before the finishing check, so it closes even when no
                // toast can be shown.
                LoadingDialogs.dismissLoadingDialog();
                // Once the activity is finishing or destroyed, no toast or reload is attempted.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    if (msg != null) {
                        // Mode 1 shows errors with Toast.LENGTH_LONG, while the other modes use
                        // LENGTH_SHORT.
                        Toast.makeText(activity, msg, 1).show();
                    } else {
                        Toast.makeText(activity, AppUtils2.decodeText(1749633894, ""), 0).show();
                        activity.loadRecords();
                    }
                    return;
                }
                return;
            case 2:
                msg = text;
                int i3 = CkglActivity.defaultMode;
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    if (msg != null) {
                        Toast.makeText(activity, msg, 0).show();
                    } else {
                        Toast.makeText(activity, AppUtils2.decodeText(1363190605, ""), 0).show();
                        activity.loadRecords();
                    }
                    return;
                }
                return;
            default:
                msg = text;
                int i4 = CkglActivity.defaultMode;
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    if (msg != null) {
                        Toast.makeText(activity, msg, 0).show();
                    } else {
                        // The default mode reloads on success without a confirmation toast.
                        activity.loadRecords();
                    }
                    return;
                }
        }
    }
}
