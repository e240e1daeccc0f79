/*
 * Runnable that applies one room update to the watch-together screen: a JSON state object, a list
 * of received messages and a timestamp. It does nothing once the activity is finishing or
 * destroyed. The JSON part refreshes the title, the send-blocked flag and input hint, and for
 * non-host viewers loads, switches or seeks the video. The message part appends messages whose ids
 * are not yet in the activity's id set and may show them over the player. autoSync is cleared at
 * the end of every run that passes the lifecycle check.
 */
package app.core;

import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.garbetro.android.video.play.AzPlayerView;
import com.garbetro.android.video.play.WatchTogetherActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import org.json.JSONObject;

public final class PlaybackUpdate implements Runnable {
    public final WatchTogetherActivity activity;
    public final JSONObject json;
    public final ArrayList messages;
    public final long timestamp;

    public PlaybackUpdate(WatchTogetherActivity activity2, JSONObject json2, long timestamp2, ArrayList messages2) {
        this.activity = activity2;
        this.json = json2;
        this.timestamp = timestamp2;
        this.messages = messages2;
    }

    @Override // java.lang.Runnable
    public void run() {
        HashSet receivedMessages = this.activity.messageIds;
        WatchTogetherActivity watchTogetherActivity = this.activity;
        ArrayList items = watchTogetherActivity.messages;

        String stringFromResources;
        if (!watchTogetherActivity.isFinishing() && !this.activity.isDestroyed()) {
            JSONObject jSONObject = this.json;
            if (jSONObject != null) {
                // Defaults to 1 when the key is absent; the number is appended to the title after
                // a label that depends on whether this viewer is host.
                int optInt = jSONObject.optInt(StringDecoder.decodeText(42974772, ""), 1);
                TextView titleView = this.activity.titleView;
                StringBuilder sb = new StringBuilder();
                if (this.activity.isHost) {
                    stringFromResources = StringDecoder.decodeText(1513139659, "");
                } else {
                    stringFromResources = StringDecoder.decodeText(1512858498, "");
                }
                DrawableUtils.applyLabel("", 1527646918, sb.append(stringFromResources).append(StringDecoder.decodeText(1513885822, "")).append(optInt), titleView);
                WatchTogetherActivity watchTogetherActivity2 = this.activity;
                // sendBlocked also chooses which of two hints the input field shows.
                watchTogetherActivity2.sendBlocked = this.json.optBoolean(StringDecoder.decodeText(288875695, ""), false);
                TextView textView = this.activity.inputField;
                if (watchTogetherActivity2.sendBlocked) {
                    stringFromResources = StringDecoder.decodeText(1010132803, "");
                } else {
                    stringFromResources = StringDecoder.decodeText(87357136, "");
                }
                textView.setHint(stringFromResources);
                // Only non-host viewers follow the playback state in the JSON; the host's own
                // playback is not touched here.
                if (!this.activity.isHost) {
                    boolean optBoolean = this.json.optBoolean(StringDecoder.decodeText(1715282958, ""), true);
                    long optLong = this.json.optLong(StringDecoder.decodeText(997867723, ""), 0);
                    long j = this.timestamp;
                    long optLong2 = this.json.optLong(StringDecoder.decodeText(1326005945, ""), j);
                    // Target position is the stored position plus, when the flag read above is
                    // true (default true), the time elapsed since the stored time, never negative;
                    // e.g. position 60000, stored time 1000 and timestamp 4000 give 63000, and a
                    // missing stored time defaults to the timestamp and adds 0.
                    long val = optLong + (optBoolean ? Math.max(0, j - optLong2) : 0);
                    String optString = this.json.optString(StringDecoder.decodeText(708598771, ""), "");
                    String optString2 = this.json.optString(StringDecoder.decodeText(2036254600, ""), StringDecoder.decodeText(1513221459, ""));
                    // Before playback has started, every video field is read from the JSON and the
                    // video is loaded at the computed position.
                    if (!this.activity.playbackStarted) {
                        this.activity.videoTitle = this.json.optString(StringDecoder.decodeText(144478083, ""), StringDecoder.decodeText(1527445603, ""));
                        this.activity.episodeName = optString2;
                        this.activity.sourceUrl = this.json.optString(StringDecoder.decodeText(741935856, ""), "");
                        this.activity.referer = this.json.optString(StringDecoder.decodeText(2095865576, ""), StringDecoder.decodeText(1512902455, ""));
                        this.activity.providerName = this.json.optString(StringDecoder.decodeText(550320696, ""), StringDecoder.decodeText(1482243667, ""));
                        this.activity.isLive = this.json.optBoolean(StringDecoder.decodeText(639998198, ""), false);
                        this.activity.episodeUrl = optString;
                        // The display title gets a separator and the episode name unless the
                        // stream is live.
                        this.activity.loadVideo(val, optString, this.activity.videoTitle + (!this.activity.isLive ? StringDecoder.decodeText(1513939876, "") + this.activity.episodeName : ""));
                    } else if (!TextUtils.isEmpty(optString) && !optString.equals(this.activity.episodeUrl)) {
                        this.activity.episodeUrl = optString;
                        this.activity.episodeName = optString2;
                        this.activity.loadVideo(val, optString, this.activity.videoTitle + (!this.activity.isLive ? StringDecoder.decodeText(1513939876, "") + this.activity.episodeName : ""));
                        Toast.makeText(this.activity, StringDecoder.decodeText(579718031, "") + this.activity.episodeName, 0).show();
                    } else if (!this.activity.isLive) {
                        this.activity.playerView.seekToPosition(val, optBoolean);
                    }
                }
            }
            if (!this.messages.isEmpty()) {
                ArrayList newItems = new ArrayList();
                Iterator it = this.messages.iterator();
                while (it.hasNext()) {
                    RoomMember message = (RoomMember) it.next();
                    // Messages whose id is already in the set are skipped, so repeated updates do
                    // not duplicate entries.
                    if (!receivedMessages.contains(message.id)) {
                        boolean found = false;
                        if (message.sticky) {
                            // A matching sticky entry without an id yet (negative) takes the received id.
                            for (int i = items.size() - 1; i >= 0; i--) {
                                RoomMember oldMessage = (RoomMember) items.get(i);
                                if (oldMessage.id < 0 && oldMessage.sticky && oldMessage.name.equals(message.name)) {
                                    oldMessage.id = message.id;
                                    receivedMessages.add(Long.valueOf(message.id));
                                    found = true;
                                    // Only the newest matching entry takes the id.
                                    break;
                                }
                            }
                        }
                        // Unmatched messages are recorded and queued for insertion; a matched
                        // sticky message only updates the existing entry.
                        if (!found) {
                            receivedMessages.add(Long.valueOf(message.id));
                            newItems.add(message);
                        }
                    }
                }
                if (!newItems.isEmpty()) {
                    // Captured before addAll so the adapter gets the exact inserted range, e.g. 5
                    // old items and 3 new notify positions 5 to 7.
                    int prevSize = items.size();
                    items.addAll(newItems);
                    this.activity.messageAdapter.notifyItemRangeInserted(prevSize, newItems.size());
                    // Scrolls to the newest item after insertion.
                    this.activity.episodeList.scrollToPosition(items.size() - 1);
                    // Overlay text is skipped for the update that carries the auto-sync flag; the
                    // flag is reset below.
                    if (!this.activity.autoSync) {
                        Iterator it2 = newItems.iterator();
                        while (it2.hasNext()) {
                            RoomMember message2 = (RoomMember) it2.next();
                            // Only non-local messages are overlaid, and only while the overlay is
                            // enabled, its layer exists and the text is non-empty.
                            if (!message2.isLocal) {
                                AzPlayerView playerView = this.activity.playerView;
                                String text = message2.prefix + "" + message2.name;
                                boolean sticky = message2.sticky;
                                if (playerView.danmakuEnabled && playerView.danmakuLayer != null && !TextUtils.isEmpty(text)) {
                                    playerView.post(new PlayerViewAction(playerView, text, sticky, 1));
                                }
                            }
                        }
                    }
                }
            }
            // Reset even when the JSON was null or no messages arrived, so only the first update
            // after the flag was set skips overlays.
            this.activity.autoSync = false;
        }
    }
}
