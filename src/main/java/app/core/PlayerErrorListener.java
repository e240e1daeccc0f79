package app.core;

import android.media.MediaPlayer;

import com.garbetro.android.tools.YsxsActivity;

/** The audio book player's playback error: ends the loading, lets the locks go and refreshes the controls. */
public final class PlayerErrorListener implements MediaPlayer.OnErrorListener {

    @Override
    public final boolean onError(MediaPlayer player, int what, int extra) {
        AppUtils.dismissLoadingDialog();
        YsxsActivity.releaseWifiLock();
        YsxsActivity.releaseWakeLock();
        YsxsActivity activity = YsxsActivity.getActivity();
        if (activity != null) {
            activity.updatePlayButtons();
        }
        return true;
    }
}
