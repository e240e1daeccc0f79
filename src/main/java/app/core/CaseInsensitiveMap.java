/*
 * HashMap whose put also mirrors each entry into the response's lowercaseHeaders under a
 * lower-cased key, so lookups there ignore case while this map keeps the original spelling; null
 * keys stay null.
 */
package app.core;

import java.util.HashMap;

public final class CaseInsensitiveMap extends HashMap {
    public final HttpResponse response;

    public CaseInsensitiveMap(HttpResponse httpResponse) {
        this.response = httpResponse;
    }

    @Override // java.util.HashMap, java.util.AbstractMap, java.util.Map
    public final Object put(Object obj, Object obj2) {
        this.response.lowercaseHeaders.put(obj == null ? null : ((String) obj).toLowerCase(), (String) obj2);
        return (String) super.put((String) obj, (String) obj2);
    }
}
