/*
 * Describes a map by appending each key followed by its value, with no separators, in the map's
 * iteration order. For example, entries a=1 then b=2 give a1b2. Keys and values must be Strings or
 * the casts throw.
 */
package app.core;

import java.util.Map;
import java.util.Set;

public final class KeyValueText extends NamedItem {

    public final Map entries;

    public KeyValueText(Map map) {
        super();
        Preconditions2.checkNotNullParameter("value", map);
        this.entries = map;
    }

    @Override
    public final String describe() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry entry : (Set<Map.Entry>) this.entries.entrySet()) {
            sb.append((String) entry.getKey());
            sb.append((String) entry.getValue());
        }
        String string = sb.toString();
        Preconditions2.checkNotNullExpressionValue("toString(...)", string);
        return string;
    }
}
