/*
 * Contract for a map where one key can hold several values, with single key/value pair updates and
 * views of keys, values and pairs.
 */
package app.core;

import java.util.Collection;
import java.util.Map;

public interface MultiValueMap {
    int size();
    boolean put(Object obj, Object obj2);
    boolean remove(Object obj, Object obj2);
    Map asMap();
    Collection values();
    Collection get(Object obj);
    public Collection entries();
}
