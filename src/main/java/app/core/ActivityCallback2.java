/*
 * Handles the end of a request made for a YyssActivity, with kind choosing between two behaviours.
 * For kind 0, both stop and attach end in YyssActivity.sendRequest with the stored url and
 * requestId. Stop passes an empty string, and attach passes a string read from the JSON response,
 * falling back to empty. For other kinds, results are posted to the activity's handler. On success
 * with a body, that is a TaskRunnable with the trimmed body; otherwise it is CallbackTask code 0.
 * Stop posts CallbackTask code 1.
 */
package app.core;

import android.os.Handler;

import com.garbetro.android.tools.YyssActivity;

import org.json.JSONObject;

public final class ActivityCallback2 implements SessionController {
    public final int kind;
    public final YyssActivity activity;
    public final String url;
    public final int requestId;


    public ActivityCallback2(YyssActivity activity, String url, int requestId, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.url = url;
        this.requestId = requestId;

    }

    @Override // app.core.SessionController
    public final void stop() {
        switch(this.kind) {
            case 0:
                YyssActivity.sendRequest(this.activity, this.url, this.requestId, "");
                break;
            default:
                YyssActivity yyssActivity = this.activity;
                yyssActivity.handler.post(new CallbackTask(this, 1));
                break;
        }
    }

    @Override // app.core.SessionController
    public final void attach(HttpResponse2 response) {
        switch (this.kind) {
            case 0:
                boolean successful = response.isSuccessful();
                String str = "";
                // A failed response or a null body skips parsing, so str stays empty.
                if (successful) {
                    ResponseBody responseBody = response.body;
                    if (responseBody != null) {
                        try {
                            // Any parse error or missing key is swallowed, leaving str empty, so
                            // sendRequest is still called exactly once.
                            JSONObject optJSONObject = new JSONObject(responseBody.readString()).optJSONObject(AppUtils2.decodeText(1511158205, str));
                            if (optJSONObject != null && optJSONObject.has(AppUtils2.decodeText(28334420, str))) {
                                str = optJSONObject.getJSONObject(AppUtils2.decodeText(28334420, str)).optString(AppUtils2.decodeText(1513959325, str), str);
                            }
                        } catch (Exception ignored) {
                        }
                    }
                }
                YyssActivity.sendRequest(this.activity, this.url, this.requestId, str);
                break;
            default:
                Handler handler = this.activity.handler;
                Runnable task = null;
                if (response.isSuccessful()) {
                    ResponseBody payload = response.body;
                    if (payload != null) {
                        // The body text is trimmed before it is passed along with url and
                        // requestId.
                        task = new TaskRunnable(this, payload.readString().trim(), this.url, this.requestId);
                    }
                }
                // Without a success task, CallbackTask code 0 is posted instead, so the handler
                // gets a task on every path.
                if (task == null) {
                    task = new CallbackTask(this, 0);
                }
                handler.post(task);
                break;
        }
    }
}
