package app.core;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.Toast;

import com.garbetro.android.R;
import com.garbetro.android.tools.HmdjActivity;

/** An episode of HmdjActivity's player cannot be played (kind 2): the spinner stops and the user is told. */
public final class VideoErrorListener implements MediaPlayer.OnErrorListener {
    public final HmdjActivity activity;
    public final int kind;

    public VideoErrorListener(HmdjActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        activity.isPrepared = false;
        activity.playerLoadingBar.setVisibility(View.GONE);
        activity.updatePlayIcon(false);
        Toast.makeText(activity, R.string.ah_play_failed, Toast.LENGTH_SHORT).show();
        return true;
    }
}
