package app.core;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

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

    /** A pushed answer that is a JSON array, one element a line (objects as their key: value lines). */
    public static String joinJsonArray(JSONArray array) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < array.length(); i++) {
            Object element = array.opt(i);
            if (text.length() > 0) {
                text.append('\n');
            }
            text.append(element instanceof JSONObject ? formatMessage((JSONObject) element, null) : String.valueOf(element));
        }
        return text.toString();
    }

    /** A pushed answer that is a JSON object as key: value lines, only the rule's tags (keys) when it names some. */
    public static String formatMessage(JSONObject message, ContentMetadata rule) {
        StringBuilder text = new StringBuilder();
        Iterator<String> keys = message.keys();
        if (rule != null && rule.tags != null && rule.tags.length > 0) {
            keys = java.util.Arrays.asList(rule.tags).iterator();
        }
        while (keys.hasNext()) {
            String key = keys.next();
            if (!message.has(key)) {
                continue;
            }
            if (text.length() > 0) {
                text.append('\n');
            }
            text.append(key).append(": ").append(message.opt(key));
        }
        return text.toString();
    }
}
