/*
 * Request callback: onError takes a message; onResponse takes JSON and a message.
 */
package app.core;

import org.json.JSONObject;

public interface ResponseCallback {
    void onError(String msg);
    void onResponse(JSONObject json, String msg);
}
