/*
 * Its only method throws an AssertionError for any gson and type token; the int constructor
 * ignores its argument.
 */
package app.core;

import com.google.gson.reflect.TypeToken;

import app.core.hm0;
import app.core.ki2;
import app.core.li2;

public class UnusedTypeAdapterFactory implements li2 {
    private UnusedTypeAdapterFactory() {
    }

    @Override
    public final ki2 Oo0O(hm0 gson, TypeToken typeToken) {
        throw new AssertionError("Factory should not be used");
    }

    public UnusedTypeAdapterFactory(int i) {
        this();
    }
}
