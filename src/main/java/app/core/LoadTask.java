package app.core;

import android.text.TextUtils;

import com.garbetro.android.video.live.EmmActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Loads the list of an EmmActivity from its source address in the background and hands it to the
 * activity on the main thread (DispatchRunnable2 kind 27). A failed or empty answer gives an empty
 * list, so the screen shows its empty state.
 */
public final class LoadTask implements Runnable {
    public final EmmActivity activity;
    public final int kind;

    public LoadTask(EmmActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        ArrayList<ItemInfo> items = new ArrayList<>();
        try {
            String body = EmmActivity.httpGet(activity.source);
            if (!TextUtils.isEmpty(body)) {
                String text = body.trim();
                JSONArray list;
                if (text.startsWith("[")) {
                    list = new JSONArray(text);
                } else {
                    JSONObject root = new JSONObject(text);
                    JSONObject data = root.optJSONObject(AppUtils2.decodeText(1511158205, ""));
                    list = (data != null ? data : root).optJSONArray(AppUtils2.decodeText(1510878857, ""));
                }
                for (int i = 0; list != null && i < list.length(); i++) {
                    JSONObject o = list.optJSONObject(i);
                    if (o == null) continue;
                    String url = o.optString(AppUtils2.decodeText(708598771, ""), "");
                    if (TextUtils.isEmpty(url)) continue;
                    items.add(new ItemInfo(o.optString(AppUtils2.decodeText(1554562127, ""), ""),
                            o.optString(AppUtils2.decodeText(741935856, ""), ""), url));
                }
            }
        } catch (Exception ignored) {
        }
        activity.mainHandler.post(new DispatchRunnable2(27, activity, items));
    }
}
