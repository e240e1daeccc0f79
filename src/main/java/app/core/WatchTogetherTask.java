/*
 * Runnable whose action code selects its work. Actions 0 and 1 call a server through
 * WatchTogetherActivity.postWithPrefs, and their outcomes go back through the activity's
 * mainHandler as new tasks with codes 2 to 5, an ErrorNotifier or a WatchTogetherUpdater. Room
 * creation stores roomId on the activity, and status sync then sends it back. So sync is scheduled
 * only from action 3, after creation has succeeded.
 */
package app.core;

import android.os.Handler;
import android.widget.Toast;

import com.garbetro.android.video.play.WatchTogetherActivity;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

public final class WatchTogetherTask implements Runnable {
    /**
     * Selects the branch in run: 0 and 1 do network work, 2 to 5 close out on the UI, and any
     * other value only shows a toast.
     */
    public final int action;
    public final WatchTogetherActivity activity;

    public WatchTogetherTask(WatchTogetherActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    /**
     * Sends the device, user and video details. Status 200 stores roomId and posts action 3. Any
     * other status posts an ErrorNotifier with the server message or a default text. An exception
     * posts action 4.
     */
    private void createRoom() {
        boolean restricted;
        WatchTogetherActivity activity = this.activity;
        Handler handler = activity.mainHandler;
        try {
            restricted = NetworkUtil.isRestricted();
        } catch (Throwable ignored) {
            // If the restriction check itself fails, it counts as restricted, so nothing is sent.
            restricted = true;
        }
        try {
            if (restricted) {
                handler.post(new WatchTogetherTask(activity, 2));
                return;
            }
            JSONObject body = new JSONObject();
            body.put(AppUtils2.decodeText(1897127969, ""), AppUtils2.decodeText(1968783083, ""));
            body.put(AppUtils2.decodeText(461798908, ""), activity.deviceId);
            body.put(AppUtils2.decodeText(1577727609, ""), activity.userName);
            body.put(AppUtils2.decodeText(144478083, ""), activity.videoTitle);
            body.put(AppUtils2.decodeText(2036254600, ""), activity.episodeName);
            body.put(AppUtils2.decodeText(741935856, ""), activity.sourceUrl);
            body.put(AppUtils2.decodeText(708598771, ""), activity.episodeUrl);
            body.put(AppUtils2.decodeText(2095865576, ""), activity.referer);
            body.put(AppUtils2.decodeText(550320696, ""), activity.providerName);
            // isLive is sent as the int 1 or 0, not as a boolean.
            body.put(AppUtils2.decodeText(639998198, ""), activity.isLive ? 1 : 0);
            body.put(AppUtils2.decodeText(997867723, ""), activity.startPosition);

            JSONObject response = WatchTogetherActivity.postWithPrefs(activity, body);
            // optInt returns 0 when the code is missing, so a missing code takes the error branch.
            if (response.optInt(AppUtils2.decodeText(1511142394, "")) == 200) {
                JSONObject data = response.optJSONObject(AppUtils2.decodeText(1511158205, ""));
                // A missing data object or field leaves roomId as "", and action 3 still runs.
                activity.roomId = data != null ? data.optString(AppUtils2.decodeText(442869958, ""), "") : "";
                handler.post(new WatchTogetherTask(activity, 3));
            } else {
                String message = response.optString(AppUtils2.decodeText(1513961878, ""), AppUtils2.decodeText(1593688895, ""));
                handler.post(new ErrorNotifier(activity, message, 0));
            }
        } catch (Exception ignored) {
            // An exception from put or from the request posts action 4, which shows a toast and
            // closes the activity.
            handler.post(new WatchTogetherTask(activity, 4));
        }
    }

    // Actions 0 and 1 run network requests; the others are posted back to the main thread.
    @Override
    public void run() {
        int i = this.action;
        WatchTogetherActivity activity = this.activity;
        switch (i) {
            case 0:
                createRoom();
                return;
            case 1:
                syncStatus();
                return;
            case 2:
                AppUtils.dismissLoadingDialog();
                activity.finish();
                return;
            case 3:
                AppUtils.dismissLoadingDialog();
                // The result can arrive after the user has left, so the UI is only touched while
                // the activity is still alive.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    activity.roomView.setText(AppUtils2.decodeText(1960479561, "") + activity.roomId + AppUtils2.decodeText(1366370947, ""));
                    String url = activity.episodeUrl;
                    // Live video shows the bare title; otherwise a decoded separator and the
                    // episode name are appended.
                    String title = activity.videoTitle
                            + (!activity.isLive ? AppUtils2.decodeText(1513939876, "") + activity.episodeName : "");
                    activity.loadVideo(activity.startPosition, url, title);
                    // Sync starts only here, once roomId is known.
                    activity.scheduleSync();
                    return;
                }
                return;
            case 4:
                AppUtils.dismissLoadingDialog();
                Toast.makeText(activity, AppUtils2.decodeText(1726191064, ""), Toast.LENGTH_SHORT).show();
                activity.finish();
                return;
            case 5:
                activity.finish();
                return;
            default:
                // Unlike actions 2, 4 and 5, this branch keeps the activity open.
                Toast.makeText(activity, AppUtils2.decodeText(1737724269, ""), Toast.LENGTH_SHORT).show();
                return;
        }
    }

    /**
     * Sends the room, device, user and lastTick. It folds the reply into RoomMember entries and
     * posts them, with the session and server time, to a WatchTogetherUpdater on the main thread.
     */
    private void syncStatus() {
        boolean restricted;
        WatchTogetherActivity activity = this.activity;
        Handler handler = activity.mainHandler;
        // Cleared in finally on every path through the request, including the restricted return,
        // ignored codes and exceptions, so a later sync is not blocked.
        AtomicBoolean syncInProgress = activity.syncInProgress;
        try {
            restricted = NetworkUtil.isRestricted();
        } catch (Throwable ignored) {
            restricted = true;
        }
        try {
            if (restricted) {
                handler.post(new WatchTogetherTask(activity, 5));
                return;
            }
            JSONObject body = new JSONObject();
            body.put(AppUtils2.decodeText(1897127969, ""), AppUtils2.decodeText(1510476200, ""));
            body.put(AppUtils2.decodeText(442869958, ""), activity.roomId);
            body.put(AppUtils2.decodeText(461798908, ""), activity.deviceId);
            body.put(AppUtils2.decodeText(1577727609, ""), activity.userName);
            body.put(AppUtils2.decodeText(1643696201, ""), activity.lastTick);

            JSONObject response = WatchTogetherActivity.postWithPrefs(activity, body);
            // Defaults to -1 when missing, so a reply without a code is dropped silently.
            int code = response.optInt(AppUtils2.decodeText(1511142394, ""), -1);
            // Only 401, 403 and 404 reach the user; other non-200 codes are ignored.
            if (code == 401 || code == 403 || code == 404) {
                String message = response.optString(AppUtils2.decodeText(1513961878, ""), AppUtils2.decodeText(1949360768, ""));
                handler.post(new ErrorNotifier(activity, message, 1));
                return;
            }
            if (code != 200) {
                return;
            }
            JSONObject data = response.optJSONObject(AppUtils2.decodeText(1511158205, ""));
            if (data == null) {
                return;
            }
            JSONObject session = data.optJSONObject(AppUtils2.decodeText(1510547148, ""));
            // Falls back to the local clock when the server sends no timestamp.
            long serverTimestamp = data.optLong(AppUtils2.decodeText(515272011, ""), System.currentTimeMillis());
            JSONArray participants = data.optJSONArray(AppUtils2.decodeText(1045012315, ""));
            ArrayList participantList = new ArrayList();
            if (participants != null) {
                // Null entries are skipped. lastTick rises to the largest tick seen; for example,
                // lastTick 100 with ticks 90, 150 and 120 ends at 150.
                for (int i = 0; i < participants.length(); i++) {
                    JSONObject participant = participants.optJSONObject(i);
                    if (participant != null) {
                        long tick = participant.optLong(AppUtils2.decodeText(1513919244, ""));
                        if (tick > activity.lastTick) {
                            activity.lastTick = tick;
                        }
                        String leaderId = participant.optString(AppUtils2.decodeText(272401442, ""), AppUtils2.decodeText(1513128113, ""));
                        String status = participant.optString(AppUtils2.decodeText(1653320302, ""), "");
                        boolean isOwner = participant.optBoolean(AppUtils2.decodeText(639679318, ""), false);
                        boolean isNetConnected = participant.optBoolean(AppUtils2.decodeText(1670563887, ""), false);
                        long joinedAt = participant.optLong(AppUtils2.decodeText(194983677, ""), 0L);
                        // One RoomMember for each non-null entry, in array order.
                        RoomMember snapshotInfo = new RoomMember(tick, leaderId, status, isOwner, isNetConnected, joinedAt);
                        participantList.add(snapshotInfo);
                    }
                }
            }
            // session can be null here; it is passed on as is.
            handler.post(new WatchTogetherUpdater(activity, session, serverTimestamp, participantList));
        } catch (Exception ignored) {
        } finally {
            syncInProgress.set(false);
        }
    }
}
