/*
 * Exposes one shared CacheHolder, built once during class initialisation.
 */
package app.core;

import java.util.LinkedHashMap;

public final class CacheHolder {

    public static final CacheHolder INSTANCE;

    static {
        CacheHolder holder = new CacheHolder();
        new LinkedHashMap<>();
        INSTANCE = holder;
    }
}
