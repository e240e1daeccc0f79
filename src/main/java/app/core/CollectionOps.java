package app.core;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Random;

/**
 * List helpers for the NTP sync.
 */
public final class CollectionOps {
    private static final Random RANDOM = new Random();

    private CollectionOps() {
    }

    /** A random element of the list. */
    public static Object pick(List<?> list) {
        if (list.isEmpty()) {
            throw new NoSuchElementException("Collection is empty.");
        }
        return list.get(RANDOM.nextInt(list.size()));
    }

    public static Iterable<?> toIterable(List<?> list) {
        return list;
    }

    /** The first count elements. */
    public static List<Object> limit(int count, List<?> list) {
        return new ArrayList<>(list.subList(0, Math.min(count, list.size())));
    }
}
