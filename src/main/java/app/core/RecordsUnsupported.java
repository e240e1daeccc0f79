/*
 * Record reflection for runtimes without records. isSupportedClass reports false for every class,
 * and the three lookup methods throw UnsupportedOperationException, so callers must check
 * isSupportedClass first.
 */
package app.core;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class RecordsUnsupported extends FavoritesStore {
    public RecordsUnsupported() {
        super(0);
    }

    @Override
    public final Constructor findConstructor(Class cls) {
        throw new UnsupportedOperationException("Records are not supported on this JVM, this method should not be called");
    }

    @Override
    public final Method getAccessorMethod(Class cls, Field field) {
        throw new UnsupportedOperationException("Records are not supported on this JVM, this method should not be called");
    }

    @Override
    public final String[] getFieldNames(Class cls) {
        throw new UnsupportedOperationException("Records are not supported on this JVM, this method should not be called");
    }

    @Override
    public final boolean isSupportedClass(Class cls) {
        // Returning false for any class is what keeps callers away from the throwing methods
        // above.
        return false;
    }
}
