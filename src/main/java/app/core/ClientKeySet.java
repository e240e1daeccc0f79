package app.core;

import java.util.HashSet;

/** A set of client keys. */
public class ClientKeySet extends HashSet {
    public ClientKeySet(int initialCapacity) {
        super(Math.max(initialCapacity, 4));
    }
}
