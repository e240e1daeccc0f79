/*
 * A media scan completion listener shared by three activity types. kind picks which host type to
 * cast to, and the result is posted to that activity's main handler, so the follow-up runs on the
 * handler's thread. Kind 0 passes the scanned path to a PostTaskWithDelay, and kind 1 passes it to
 * a MessageRunnable with 16 as its first argument. Other kinds post a YctzzTask in mode 4.
 */
package app.core;

import android.media.MediaScannerConnection;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;

import com.garbetro.android.tools.AzbtqActivity;
import com.garbetro.android.tools.MbltpActivity;
import com.garbetro.android.tools.YctzzActivity;

public final class MediaScanCallback implements MediaScannerConnection.OnScanCompletedListener {

    public final int kind;
    public final AppCompatActivity host;

    public MediaScanCallback(AppCompatActivity host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void onScanCompleted(String s, Uri uri) {
        // host must be the activity type that matches kind, or the cast throws ClassCastException.
        switch (kind) {
            case 0:
                ((AzbtqActivity) host).mainHandler.post(new PostTaskWithDelay((AzbtqActivity) host, s, 1));
                break;
            case 1:
                ((MbltpActivity) host).mainHandler.post(new MessageRunnable(16, (MbltpActivity) host, s));
                break;
            default:
                ((YctzzActivity) host).mainHandler.post(new YctzzTask((YctzzActivity) host, 4));
                break;
        }
    }
}
