package app.core;

import android.content.Context;

import com.garbetro.android.video.play.Search;

import java.util.List;

import app.core.gm;
import app.core.hm0;
import app.core.ns1;
import app.core.ps1;

public final class SearchHistorySaver implements gm {
    public final Search context;
    public final String tag;

    public SearchHistorySaver(Search context, String tag) {
        this.context = context;
        this.tag = tag;
    }

    @Override
    public final void O00o() {
    }

    @Override
    public final void O0oO(ns1 response) {
        ps1 body = response.OO0o;
        String bodyString = body != null ? body.o00o().trim() : "";

        if (!response.OOo0() || bodyString.isEmpty()) {
            return;
        }

        String plainText = Search.decryptBase64Rc4(bodyString, tag);
        List sources = Search.parseSourceList(plainText);

        if (!sources.isEmpty()) {
            String prefsName = AppUtils2.decodeText(1791693111, "");
            context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
                    .edit()
                    .putString(AppUtils2.decodeText(520418312, ""), new hm0().O00o(sources))
                    .apply();
            context.runOnUiThread(new TaskRunner2(1, this, sources));
        }
    }
}
