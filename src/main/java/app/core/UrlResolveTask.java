/*
 * Resolves a playback URL in two steps. A phase 0 task performs the request and parses the JSON,
 * then posts a phase 1 task with the result to the activity's main handler, where the video is
 * loaded. The constructor's argument order chooses the phase. requestId is compared with the
 * activity's playToken, so a result that arrives after a newer request is dropped.
 */
package app.core;

import android.text.TextUtils;

import com.garbetro.android.tools.HmdjActivity;

import org.json.JSONArray;
import org.json.JSONObject;

public final class UrlResolveTask implements Runnable {
    public final int phase;
    public final String url;
    public final int requestId;
    public final PositionEvent callback;
    public final HmdjActivity activity;

    /**
     * The order activity, int, callback, String builds a phase 1 task, and url may be null.
     */
    public UrlResolveTask(HmdjActivity activity, int i, PositionEvent callback, String str) {
        this.phase = 1;
        this.activity = activity;
        this.requestId = i;
        this.callback = callback;
        this.url = str;
    }

    /**
     * The order activity, String, int, callback builds a phase 0 task.
     */
    public UrlResolveTask(HmdjActivity method, String str, int i, PositionEvent callback) {
        this.phase = 0;
        this.activity = method;
        this.url = str;
        this.requestId = i;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch (this.phase) {
            case 0:
                String str = this.url;
                String str2 = null;
                try {
                    String postForm = HmdjActivity.postForm(str);
                    // An empty or null response leaves the resolved URL null.
                    if (!TextUtils.isEmpty(postForm)) {
                        JSONObject optJSONObject = new JSONObject(postForm).optJSONObject(AppUtils2.decodeText(1511158205, ""));
                        if (optJSONObject != null) {
                            JSONArray optJSONArray = optJSONObject.optJSONArray(AppUtils2.decodeText(1872286666, ""));
                            if (optJSONArray != null) {
                                String str3 = null;
                                for (int i = 0; i < optJSONArray.length(); i++) {
                                    JSONObject optJSONObject2 = optJSONArray.optJSONObject(i);
                                    if (optJSONObject2 != null) {
                                        String optString = optJSONObject2.optString(AppUtils2.decodeText(404530991, ""), "");
                                        // Only the first array element can supply the fallback,
                                        // and only when its string is non-empty.
                                        if (i == 0 && !TextUtils.isEmpty(optString)) {
                                            str3 = optString;
                                        }
                                        // The first element whose second field equals the fixed
                                        // text and whose string is non-empty wins and ends the
                                        // scan.
                                        if (AppUtils2.decodeText(1492498414, "").equals(optJSONObject2.optString(AppUtils2.decodeText(2095865576, "")))
                                                && !TextUtils.isEmpty(optString)) {
                                            str2 = optString;
                                            break;
                                        }
                                    }
                                }
                                // Without a match, the first element's string is used, and it may
                                // still be null.
                                if (TextUtils.isEmpty(str2)) {
                                    str2 = str3;
                                }
                            }
                        }
                    }
                } catch (Exception ignored) {}
                // Posted even after an exception or a null result, so phase 1 always runs and can
                // fall back.
                activity.mainHandler.post(new UrlResolveTask(this.activity, this.requestId, this.callback, str2));
                return;
            default:
                HmdjActivity method = this.activity;
                // The result is ignored unless the activity is fullscreen and requestId still
                // equals playToken, so an outdated request never replaces newer playback.
                if (method.isFullscreen) {
                    int currentToken = method.playToken.get();
                    if (this.requestId == currentToken) {
                        // The target activity comes from callback.first, not from this task's
                        // activity field.
                        HmdjActivity activity = (HmdjActivity) callback.first;
                        HmdjItem second = (HmdjItem) callback.second;
                        int index = callback.index;
                        // A null resolved URL falls back to the item's title.
                        String targetUrl = this.url != null ? this.url : second.title;
                        activity.loadVideo(index, targetUrl);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
