package app.core;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.UnknownHostException;

/**
 * Type adapter that delegates to an underlying adapter, providing lazy resolution
 * and support for recursive or cyclic type dependencies in Gson.
 *
 */
public class DelegatingTypeAdapter extends AbstractWrapper {

    /**
     * The underlying adapter instance, initially null until resolved
     */
    public TypeAdapter delegate = null;

    /**
     * Reads the JSON value using the resolved delegate adapter.
     *
     */
    @Override
    public final Object read(JsonReader reader) throws MalformedURLException, UnknownHostException, LoadException {
        TypeAdapter localDelegate = this.delegate;
        if (localDelegate == null) {
            throw new IllegalStateException("Adapter for type with cyclic dependency has been used before dependency has been resolved");
        }
        return localDelegate.read(reader);
    }

    /**
     * Writes the given value using the resolved delegate adapter.
     *
     */
    @Override
    public final void write(JsonWriter writer, Object value) throws IOException {
        TypeAdapter localDelegate = this.delegate;
        if (localDelegate == null) {
            throw new IllegalStateException("Adapter for type with cyclic dependency has been used before dependency has been resolved");
        }
        localDelegate.write(writer, value);
    }

    /**
     * Returns the inner (delegate) TypeAdapter used for actual read/write operations.
     *
     */
    @Override
    public final TypeAdapter getInner() {
        TypeAdapter localDelegate = this.delegate;
        if (localDelegate == null) {
            throw new IllegalStateException("Adapter for type with cyclic dependency has been used before dependency has been resolved");
        }
        return localDelegate;
    }
}
