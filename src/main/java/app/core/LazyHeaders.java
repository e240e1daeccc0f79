/*
 * Keeps a read-only view of a map from keys to lists of HeaderValue. On the first getHeaders call
 * it builds a second map that joins each list into one comma-separated string, using
 * double-checked locking on the volatile cache. equals and hashCode use only the source map, never
 * the cache.
 */
package app.core;

import android.text.TextUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class LazyHeaders implements HeaderProvider {
    public final Map headers;
    public volatile Map headersCache;

    public LazyHeaders(Map headers) {
        super();
        // The unmodifiable view still reflects later changes to the caller's map, but the joined
        // cache is built only once and does not pick them up.
        this.headers = Collections.unmodifiableMap(headers);
    }

    @Override
    public Map getHeaders() {
        if(this.headersCache == null) {
            synchronized(this) {
                if(this.headersCache == null) {
                    this.headersCache = Collections.unmodifiableMap(this.buildHeaders());
                }
            }
        }

        return this.headersCache;
    }

    // Joins the non-empty values of each header with commas
    public HashMap buildHeaders() {
        HashMap result = new HashMap();
        for(Map.Entry entry: (Set<Map.Entry>) this.headers.entrySet()) {
            List values = (List)entry.getValue();
            StringBuilder builder = new StringBuilder();
            int size = values.size();
            for(int i = 0; i < size; ++i) {
                String value = ((HeaderValue)values.get(i)).value;
                if(!TextUtils.isEmpty(((CharSequence)value))) {
                    builder.append(value);
                    // The comma depends only on the position in the list, not on whether later
                    // values are empty. For example, ["a", ""] gives "a,": "a" is at index 0 of 2,
                    // so a comma follows it, and the empty value is skipped.
                    if(i != values.size() - 1) {
                        builder.append(',');
                    }
                }
            }

            String joined = builder.toString();
            // A header whose values are all empty yields an empty string and is left out of the
            // result.
            if(!TextUtils.isEmpty(((CharSequence)joined))) {
                result.put(entry.getKey(), joined);
            }
        }

        return result;
    }

    @Override
    public boolean equals(Object other) {
        if((other instanceof LazyHeaders)) {
            return this.headers.equals(((LazyHeaders)other).headers);
        }

        return false;
    }

    @Override
    public int hashCode() {
        return this.headers.hashCode();
    }

    @Override
    public String toString() {
        return "LazyHeaders{headers=" + this.headers + '}';
    }
}
