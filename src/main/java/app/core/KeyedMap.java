/*
 * Pairs a string key with its own HashMap copy of the given map, or with an empty map when null is
 * passed.
 */
package app.core;

import java.util.HashMap;
import java.util.Map;

public final class KeyedMap {
    public final String key;
    public final HashMap values;

    public KeyedMap(String key, Map map) {
        this.key = key;
        this.values = map != null ? new HashMap(map) : new HashMap();
    }
}
