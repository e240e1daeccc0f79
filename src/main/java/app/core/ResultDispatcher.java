/*
 * Handles an express lookup's answer on the main thread for an ExpressQueryActivity. It closes the
 * loading dialog and stops if the screen is gone. It then looks for the first array of JSON
 * objects in the answer and turns each object into a time and description pair. If at least one
 * pair was found it shows a timeline titled by extra; otherwise it shows the raw answer as a
 * message.
 */
package app.core;

import com.garbetro.android.tools.ExpressQueryActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;

/** Main-thread step after a lookup: kind 15 lists an express answer (JSON) on ExpressQueryActivity. */
public final class ResultDispatcher implements Runnable {
    public final Object target;
    public final Object payload;
    public final Object extra;
    public final int kind;

    public ResultDispatcher(Object target, Object payload, Object extra, int kind) {
        this.target = target;
        this.payload = payload;
        this.extra = extra;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Every run treats target as the activity and payload as the answer text, whatever kind
        // holds.
        ExpressQueryActivity activity = (ExpressQueryActivity) target;
        String response = (String) payload;
        // The dialog is closed before the lifecycle check, so it also closes when the screen is
        // finishing.
        AppUtils.dismissLoadingDialog();
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        ArrayList<String[]> steps = new ArrayList<>();
        try {
            // A leading "[" selects array parsing; anything else must parse as an object or the
            // catch below is reached.
            JSONArray array = findArray(response.trim().startsWith("[") ? new JSONArray(response) : new JSONObject(response));
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                if (item == null) {
                    continue;
                }
                // the first text of a step is its time, the longest one its description
                String time = "";
                String desc = "";
                // Takes values in the order keys() yields them; non-text values become their
                // string form.
                for (Iterator<String> keys = item.keys(); keys.hasNext(); ) {
                    String value = item.optString(keys.next(), "");
                    // An empty first value leaves time empty, so the next value becomes the time.
                    // For {"a":"10:02","b":"Sorted","c":"Arrived at depot"}, time is "10:02" and
                    // desc is "Arrived at depot". With equal lengths the earlier value stays.
                    if (time.isEmpty()) {
                        time = value;
                    } else if (value.length() > desc.length()) {
                        desc = value;
                    }
                }
                steps.add(new String[]{time, desc});
            }
        } catch (Exception ignored) {
        }
        // Falls back to the raw text when nothing usable was found, including malformed JSON.
        if (steps.isEmpty()) {
            activity.addMessage(response);
        } else {
            activity.showTimeline((String) extra, steps);
        }
    }

    /** The first array of objects inside the answer, searched breadth-first. */
    public static JSONArray findArray(Object node) {
        ArrayList<Object> queue = new ArrayList<>();
        queue.add(node);
        while (!queue.isEmpty()) {
            // Taking from the front makes the search breadth-first, so a shallow array wins over a
            // deeper one.
            Object current = queue.remove(0);
            if (current instanceof JSONArray) {
                JSONArray array = (JSONArray) current;
                // Only the first element is tested. An empty array, or one starting with a
                // non-object, is skipped and its contents are never searched.
                if (array.length() > 0 && array.opt(0) instanceof JSONObject) {
                    return array;
                }
            } else if (current instanceof JSONObject) {
                JSONObject object = (JSONObject) current;
                for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                    // Every value of an object is queued; strings and numbers are later ignored.
                    queue.add(object.opt(keys.next()));
                }
            }
        }
        return null;
    }
}
