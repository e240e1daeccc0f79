package app.core;

import java.util.LinkedHashMap;
import java.util.Map;

/** Extra values a model is made with (its owner's arguments, saved state...), by key. */
public class ModelExtras {
    public final Map map = new LinkedHashMap();

    public Object get(Object key) {
        return map.get(key);
    }

    public void set(Object key, Object value) {
        map.put(key, value);
    }
}
