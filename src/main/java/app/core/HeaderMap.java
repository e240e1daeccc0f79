/*
 * Builds HTTP request headers on top of a shared, unmodifiable default map that holds at most a
 * User-Agent taken from the http.agent property. The map and its lists are copied only before a
 * write and only when needsCopy is set: once after construction, then again after each snapshot.
 * As a result, neither the defaults nor a map handed to LazyHeaders is changed later.
 */
package app.core;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class HeaderMap {
    public static final Map defaultHeaders;
    public Map headers;
    public boolean needsCopy;
    public boolean userAgentPending;

    static {
        String property = System.getProperty("http.agent");
        if (!TextUtils.isEmpty(property)) {
            int length = property.length();
            StringBuilder sb = new StringBuilder(property.length());
            for (int i = 0; i < length; i++) {
                char charAt = property.charAt(i);
                // Keeps tab and printable ASCII 32 to 126; any other char, such as a line break
                // inside the property, becomes '?'.
                if ((charAt > 31 || charAt == '\t') && charAt < 127) {
                    sb.append(charAt);
                } else {
                    sb.append('?');
                }
            }
            property = sb.toString();
        }
        HashMap hashMap = new HashMap(2);
        if (!TextUtils.isEmpty(property)) {
            hashMap.put("User-Agent", Collections.singletonList(new StringHeaderFactory(property)));
        }
        defaultHeaders = Collections.unmodifiableMap(hashMap);
    }

    public HeaderMap() {
        this.needsCopy = true;
        this.headers = defaultHeaders;
        this.userAgentPending = true;
    }

    public final void addHeader(String key, String value) {
        StringHeaderFactory stringHeaderFactory = new StringHeaderFactory(value);
        // The first User-Agent replaces any existing values, including the default one; the flag
        // then clears, so later User-Agent values append like any other header.
        if (this.userAgentPending && "User-Agent".equalsIgnoreCase(key)) {
            copyOnWrite();
            List list = (List) this.headers.get(key);
            if (list == null) {
                list = new ArrayList();
                this.headers.put(key, list);
            }
            list.clear();
            list.add(stringHeaderFactory);
            if (this.userAgentPending && "User-Agent".equalsIgnoreCase(key)) {
                this.userAgentPending = false;
                return;
            }
            return;
        }
        copyOnWrite();
        List list2 = (List) this.headers.get(key);
        if (list2 == null) {
            list2 = new ArrayList();
            this.headers.put(key, list2);
        }
        list2.add(stringHeaderFactory);
    }

    /**
     * Setting needsCopy makes the next addHeader copy first, so the returned LazyHeaders keeps the
     * map as it is now.
     */
    public final LazyHeaders snapshot() {
        this.needsCopy = true;
        return new LazyHeaders(this.headers);
    }

    public final void copyOnWrite() {
        if (this.needsCopy) {
            this.needsCopy = false;
            HashMap hashMap = new HashMap(this.headers.size());
            for (Map.Entry entry : (Set<Map.Entry>) this.headers.entrySet()) {
                // Each list is copied too, because the default lists are singletonList, which
                // rejects add and clear, and shared lists would let later edits leak into
                // snapshots.
                hashMap.put(entry.getKey(), new ArrayList((Collection) entry.getValue()));
            }
            this.headers = hashMap;
        }
    }
}
