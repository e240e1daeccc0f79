/*
 * Builds a search result from a JSON object. It reads seven string fields with defaults and
 * gathers each object in one array into PracticeOption items. It discards the whole result when
 * the title is empty.
 */
package app.core;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SearchResultParser {
    public String summary;

    public String subtitle;

    public String label;

    public String badge;

    public String title;

    public String iconUrl;

    public String url;

    public ArrayList items;

    public static SearchResultParser parse(JSONObject data) {
        // A null object gives null rather than an empty result.
        if (data == null) {
            return null;
        }

        SearchResultParser result = new SearchResultParser();
        result.items = new ArrayList();

        result.summary = data.optString(AppUtils2.decodeText(1513919244, ""), "");
        result.subtitle = data.optString(AppUtils2.decodeText(1713690813, ""), "");
        // Unlike the other strings, label and badge fall back to decoded defaults instead of "".
        result.label = data.optString(AppUtils2.decodeText(926378412, ""), AppUtils2.decodeText(1605257785, ""));
        result.badge = data.optString(AppUtils2.decodeText(1510609197, ""), AppUtils2.decodeText(1960952758, ""));
        result.title = data.optString(AppUtils2.decodeText(530958195, ""), "");
        result.iconUrl = data.optString(AppUtils2.decodeText(1911988649, ""), "");
        result.url = data.optString(AppUtils2.decodeText(1680429070, ""), "");

        JSONArray formats = data.optJSONArray(AppUtils2.decodeText(1995622629, ""));
        if (formats != null) {
            for (int i = 0; i < formats.length(); i++) {
                JSONObject item = formats.optJSONObject(i);
                // Entries that are not JSON objects are skipped, so item count can be below the
                // array length.
                if (item != null) {
                    String name = item.optString(AppUtils2.decodeText(1513947208, ""), "");
                    String url = item.optString(AppUtils2.decodeText(1510660922, ""), "");
                    PracticeOption option = new PracticeOption();
                    option.name = name;
                    option.url = url;
                    result.items.add(option);
                }
            }
        }

        // Missing or blank titles reject the result even when options were parsed; callers must
        // handle null.
        if (TextUtils.isEmpty(result.title)) {
            return null;
        }

        return result;
    }
}
