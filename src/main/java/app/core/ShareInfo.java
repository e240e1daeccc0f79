/*
 * Holds share data: a title, a link, a text and an optional HttpRequest built from the second
 * argument.
 */
package app.core;

import android.text.TextUtils;

import com.garbetro.android.HomeFragment;

public final class ShareInfo {
    public final String link;
    public final HttpRequest label;
    public final String text;
    public final String title;

    public ShareInfo(String str, String str2, String str3, String str4) {
        this.title = str;
        this.link = str3;
        this.text = str4;
        // A null or empty second argument leaves label null; otherwise the request uses
        // HomeFragment.defaultHeaders.
        this.label = TextUtils.isEmpty(str2) ? null : new HttpRequest(str2, HomeFragment.defaultHeaders);
    }
}
