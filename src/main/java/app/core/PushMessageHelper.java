package app.core;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/**
 * Plays a pushed message's sound: one player at a time; PreparedStarter starts it once ready and
 * PlaybackErrorHandler (kind 0) reports a sound that cannot be played. rulesByKey holds the content rules by key.
 */
public final class PushMessageHelper {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final HashMap<String, ContentMetadata> rulesByKey = new HashMap<>();
    public static MediaPlayer mediaPlayer;

    private PushMessageHelper() {
    }

    /** Plays the sound at url for the message named name, stopping one that still plays. */
    public static void playAlert(Context context, String name, String url) {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.release();
            } catch (Exception ignored) {
            }
            mediaPlayer = null;
        }
        MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        try {
            player.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build());
            player.setDataSource(url);
            player.setOnPreparedListener(new PreparedStarter());
            player.setOnErrorListener(new PlaybackErrorHandler(0, context, name));
            player.prepareAsync();
        } catch (Exception e) {
            new PlaybackErrorHandler(0, context, name).onError(player, 0, 0);
        }
    }
}
