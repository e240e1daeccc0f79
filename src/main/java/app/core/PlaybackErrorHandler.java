/*
 * Handles MediaPlayer errors in one of two ways chosen by mode. Mode 0 posts an ActionDispatcher
 * carrying the data as a string to PushMessageHelper's main handler. It then releases the player
 * and clears the shared PushMessageHelper.mediaPlayer, so the released instance is not reused. Any
 * other mode treats the context as a WzyybActivity, shows a short toast and dismisses the data as
 * a SheetDialog.
 */
package app.core;

import android.content.Context;
import android.media.MediaPlayer;
import android.widget.Toast;

import com.garbetro.android.tools.WzyybActivity;

public final class PlaybackErrorHandler implements MediaPlayer.OnErrorListener {
    public final int mode;
    public final Context context;
    public final Object data;

    public PlaybackErrorHandler(int i, Context context, Object obj) {
        this.mode = i;
        this.context = context;
        this.data = obj;
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int i, int i2) {
        int i3 = this.mode;
        Object obj = this.data;
        Context context = this.context;
        switch (i3) {
            case 0:
                PushMessageHelper.mainHandler.post(new ActionDispatcher(context, 2, (String) obj));
                mediaPlayer.release();
                PushMessageHelper.mediaPlayer = null;
                // Returning true marks the error as handled, so MediaPlayer does not go on to call
                // its completion listener.
                return true;
            default:
                WzyybActivity wzyybActivity = (WzyybActivity) context;
                int i4 = WzyybActivity.defaultFlag;
                wzyybActivity.getClass();
                Toast.makeText(wzyybActivity, AppUtils2.decodeText(828212550, ""), 0).show();
                ((SheetDialog) obj).dismiss();
                return true;
        }
    }
}
