package app.core;

import java.util.HashMap;

// Chained builder of a character table: maps key to the hidden text of id and hands on the next key.
public final class CharMappings {
    private CharMappings() {
    }

    public static char putNext(String fallback, int id, HashMap map, char key, char next) {
        map.put(key, AppUtils2.decodeText(id, fallback));
        return next;
    }
}
