/*
 * Runs when the media scanner finishes a file. It broadcasts a scan intent that carries the
 * resulting URI from the activity, then posts a DispatchRunnable2 with the stored path, not the
 * scanned one, to the activity's UI thread, because the scan callback can arrive on another
 * thread.
 */
package app.core;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;

import com.garbetro.android.tools.AlytbkActivity;

public final class MediaScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
    public final AlytbkActivity activity;
    public final String path;

    public MediaScanCompletedListener(AlytbkActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public final void onScanCompleted(String scannedPath, Uri uri) {
        int flag = AlytbkActivity.DEFAULT_FLAG;
        AlytbkActivity actv = activity;
        Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        intent.setData(uri);
        actv.sendBroadcast(intent);
        actv.runOnUiThread(new DispatchRunnable2(1, actv, path));
    }
}
