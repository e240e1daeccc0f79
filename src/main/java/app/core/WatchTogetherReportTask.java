/*
 * Runnable that builds a JSON object holding a value chosen by the enabled flag, the user id and
 * the nickname, all under decoded keys. It then hands that object, together with the room code,
 * URL, position and duration, to WatchTogetherActivity.postPayload. Any exception from building or
 * posting is swallowed, so a failed report leaves no trace.
 */
package app.core;

import com.garbetro.android.video.play.WatchTogetherActivity;

import org.json.JSONObject;

public final class WatchTogetherReportTask implements Runnable {

    public final boolean enabled;
    public final String userId;
    public final String nickname;
    public final String roomCode;
    public final String url;
    public final int position;
    public final long duration;

    public WatchTogetherReportTask(boolean z, String str, String str2, String str3, String str4, int i, long j) {
        this.enabled = z;
        this.userId = str;
        this.nickname = str2;
        this.roomCode = str3;
        this.url = str4;
        this.position = i;
        this.duration = j;
    }

    @Override // java.lang.Runnable
    public final void run() {
        String str = this.userId;
        String str2 = this.nickname;
        String str3 = this.roomCode;
        String str4 = this.url;
        int i = this.position;
        long j = this.duration;
        HttpClient httpClient = WatchTogetherActivity.httpClient;
        try {
            JSONObject jSONObject = new JSONObject();
            String key = AppUtils2.decodeText(1897127969, "");
            boolean z = this.enabled;
            // The enabled flag only chooses which of two decoded values goes under the first key.
            jSONObject.put(key, z ? AppUtils2.decodeText(1603879919, "") : AppUtils2.decodeText(1545457824, ""));
            jSONObject.put(AppUtils2.decodeText(442869958, ""), str);
            jSONObject.put(AppUtils2.decodeText(461798908, ""), str2);
            // The room code, URL, position and duration travel as separate arguments, not inside
            // the JSON object.
            WatchTogetherActivity.postPayload(str3, str4, i, j, jSONObject);
        } catch (Exception ignored) {
        }
    }
}
