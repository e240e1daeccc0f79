/*
 * Returns the first or last element of a list, throwing NoSuchElementException with the text "List
 * is empty." when there are no elements.
 */
package app.core;

import java.util.List;
import java.util.NoSuchElementException;

/** First and last items of a list. */
public final class ListAccess {
    private ListAccess() {
    }

    public static Object firstOf(List list) {
        if (list.isEmpty()) {
            throw new NoSuchElementException("List is empty.");
        }
        return list.get(0);
    }

    /**
     * The last element sits at size minus one, so a list of 3 gives index 2.
     */
    public static Object last(List list) {
        if (list.isEmpty()) {
            throw new NoSuchElementException("List is empty.");
        }
        return list.get(list.size() - 1);
    }
}
