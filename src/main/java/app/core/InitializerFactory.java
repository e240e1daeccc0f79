/*
 * Creates model instances from a fixed list of class-key and initializer pairs. create maps the
 * requested class to a key, scans a copy of the list for the first pair with that key, and invokes
 * its initializer with the extras. When keys are duplicated, the earliest pair wins.
 */
package app.core;

import java.util.Arrays;

public final class InitializerFactory implements ModelFactory {
    public final RequestPair[] initializers;

    public InitializerFactory(RequestPair... initializers) {
        Preconditions2.checkNotNullParameter("initializers", initializers);
        this.initializers = initializers;
    }

    @Override // app.core.ModelFactory
    public final Closeable2 create(Class cls, ModelExtras extras) {
        InitializerKey key = ClassKeys.keyOf(cls);
        RequestPair[] all = this.initializers;
        RequestPair[] copies = (RequestPair[]) Arrays.copyOf(all, all.length);
        Preconditions2.checkNotNullParameter("initializers", copies);
        int length = copies.length;
        RequestPair requestPair = null;
        int i = 0;
        while (true) {
            if (i >= length) {
                break;
            }
            RequestPair candidate = copies[i];
            if (candidate.first.equals(key)) {
                requestPair = candidate;
                break;
            }
            i++;
        }
        // Throws IllegalArgumentException when no pair matches or when the matched initializer
        // returns null.
        Closeable2 model = requestPair != null ? (Closeable2) requestPair.second.invoke(extras) : null;
        if (model != null) {
            return model;
        }
        String message = "No initializer set for given class " + ClassNames.nameOf(key);
        throw new IllegalArgumentException(message);
    }
}
