package app.core;

import org.json.JSONObject;

/** Answer of a backend call run by {@link ConnectionSettings#runAsync}: delivered on the main thread. */
public interface ApiCallback {
    void onMessagesLoaded(JSONObject json);

    void onLoadFailed(String message);
}
