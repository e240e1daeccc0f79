package app.core;

import java.util.ArrayList;
import java.util.Arrays;

/** A growable list holding the given items. */
public final class ListFactory {
    private ListFactory() {
    }

    public static ArrayList arrayListOf(Object[] items) {
        return new ArrayList(Arrays.asList(items));
    }
}
