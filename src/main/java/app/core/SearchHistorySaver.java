/*
 * Handles a finished HTTP response for a search screen. It reads the body, decrypts it with tag,
 * and parses it into a list of sources. A non-empty list is serialized into shared preferences and
 * then handed to a task posted on the screen's UI thread.
 */
package app.core;

import android.content.Context;

import com.garbetro.android.video.play.Search;

import java.util.List;

import app.core.hm0;

public final class SearchHistorySaver implements SessionController {
    public final Search context;
    public final String tag;

    public SearchHistorySaver(Search context, String tag) {
        this.context = context;
        this.tag = tag;
    }

    @Override
    public final void stop() {
    }

    @Override
    public final void attach(HttpResponse2 response) {
        HttpBody body = response.body;
        // A null body becomes an empty string, so the guard below returns early instead of
        // dereferencing it.
        String bodyString = body != null ? body.readString().trim() : "";

        if (!response.isSuccessful() || bodyString.isEmpty()) {
            return;
        }

        // The tag passed to the constructor is the key for decrypting the body.
        String plainText = Search.decryptBase64Rc4(bodyString, tag);
        List sources = Search.parseSourceList(plainText);

        // An empty list leaves the stored preference untouched and schedules nothing.
        if (!sources.isEmpty()) {
            String prefsName = AppUtils2.decodeText(1791693111, "");
            context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
                    .edit()
                    .putString(AppUtils2.decodeText(520418312, ""), new hm0().O00o(sources))
                    .apply();
            // The parsed list goes to the task through runOnUiThread, so the work runs on the
            // activity's main thread.
            context.runOnUiThread(new TaskRunner2(1, this, sources));
        }
    }
}
