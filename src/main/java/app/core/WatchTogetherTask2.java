/*
 * A Runnable with two jobs, chosen by constructor. Kind 0 builds a JSON body from the activity's
 * room id, device id and user name plus the given code, sends it through postWithPrefs, and posts
 * a follow-up to the main handler: a DeferredAction carrying a long from the response payload on
 * code 200, a kind 1 task with the error text otherwise, or a TaskRunner2 if anything throws. Kind
 * 1 removes the member from the activity's message list, tells the adapter, and shows the text in
 * a toast; kind 0 posts it to the main handler.
 */
package app.core;

import android.os.Handler;
import android.widget.Toast;

import com.garbetro.android.video.play.WatchTogetherActivity;

import java.util.ArrayList;

import org.json.JSONObject;

public final class WatchTogetherTask2 implements Runnable {
    public final WatchTogetherActivity activity;
    public final RoomMember item;
    public final int kind;
    /**
     * Holds the room code for kind 0 and the message text for kind 1.
     */
    public final String roomCode;

    public WatchTogetherTask2(WatchTogetherActivity activity, String roomCode, RoomMember item) {
        this.kind = 0;
        this.activity = activity;
        this.roomCode = roomCode;
        this.item = item;
    }

    public WatchTogetherTask2(WatchTogetherActivity activity, RoomMember item, String shortMsg) {
        this.kind = 1;
        this.activity = activity;
        this.item = item;
        this.roomCode = shortMsg;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                String roomCode = this.roomCode;
                RoomMember item = this.item;
                WatchTogetherActivity activity = this.activity;
                Handler mainHandler = activity.mainHandler;
                // If the check throws, isOnline stays true; the request below is sent only when
                // NetworkUtil.isOnline returned false.
                boolean isOnline = true;
                try {
                    isOnline = NetworkUtil.isOnline();
                } catch (Throwable th) {
                    // keep the default on failure
                }
                if (!isOnline) {
                    try {
                        JSONObject jsonBody = new JSONObject();
                        jsonBody.put(AppUtils2.decodeText(1897127969, ""), AppUtils2.decodeText(1510560159, ""));
                        jsonBody.put(AppUtils2.decodeText(442869958, ""), activity.roomId);
                        jsonBody.put(AppUtils2.decodeText(461798908, ""), activity.deviceId);
                        jsonBody.put(AppUtils2.decodeText(1577727609, ""), activity.userName);
                        jsonBody.put(AppUtils2.decodeText(1653320302, ""), roomCode);
                        JSONObject response = WatchTogetherActivity.postWithPrefs(activity, jsonBody);
                        if (response.optInt(AppUtils2.decodeText(1511142394, "")) == 200) {
                            JSONObject payload = response.optJSONObject(AppUtils2.decodeText(1511158205, ""));
                            // A missing payload leaves the value at 0.
                            long value = 0L;
                            if (payload != null) {
                                value = payload.optLong(AppUtils2.decodeText(1513919244, ""), 0L);
                            }
                            mainHandler.post(new DeferredAction(activity, value, item));
                        } else {
                            String msg = response.optString(AppUtils2.decodeText(1513961878, ""),
                                    AppUtils2.decodeText(1920803443, ""));
                            mainHandler.post(new WatchTogetherTask2(activity, item, msg));
                        }
                    } catch (Exception e) {
                        // Any exception while building, sending or reading the request posts a
                        // TaskRunner2 to the main handler instead.
                        mainHandler.post(new TaskRunner2(28, activity, item));
                    }
                }
                return;
            }
            default: {
                WatchTogetherActivity activity = this.activity;
                ArrayList<RoomMember> msgs = activity.messages;
                // indexOf matches with equals; a member that is no longer listed is skipped, but
                // the toast still shows.
                int index = msgs.indexOf(this.item);
                if (index >= 0) {
                    msgs.remove(index);
                    activity.messageAdapter.notifyItemRemoved(index);
                }
                // A duration of 0 is Toast.LENGTH_SHORT.
                Toast.makeText(activity, this.roomCode, 0).show();
            }
        }
    }
}
