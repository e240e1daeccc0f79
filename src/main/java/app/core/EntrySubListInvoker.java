/*
 * Callback that takes one back-stack entry per call, marks the shared EntryState as handled and
 * gives the loader a run of entries. The run goes from the shared cursor up to and including that
 * entry, so successive calls split the list into consecutive slices.
 */
package app.core;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class EntrySubListInvoker implements UnaryFunction {
    public final EntryState state;
    public final ArrayList entries;
    public final IntWrapper cursor;
    public final ActionQueue loader;
    public final Bundle arguments;

    public EntrySubListInvoker(final EntryState state, final ArrayList entries, final IntWrapper cursor, final ActionQueue loader, final Bundle arguments) {
        this.state = state;
        this.entries = entries;
        this.cursor = cursor;
        this.loader = loader;
        this.arguments = arguments;
    }

    @Override
    public final Object invoke(final Object o) {
        final NavBackStackEntry navBackStackEntry = (NavBackStackEntry) o;
        Preconditions2.checkNotNullParameter("entry", (Object)navBackStackEntry);
        this.state.handled = true;
        final ArrayList entries = this.entries;
        final int index = entries.indexOf(navBackStackEntry);
        List subList;
        // Example: cursor 1 and an entry at index 3 give subList(1, 4), which is entries 1 to 3,
        // and move the cursor to 4. An entry not in the list yields an empty list and leaves the
        // cursor unchanged.
        if (index != -1) {
            final IntWrapper cursor = this.cursor;
            final int value = cursor.value;
            // subList is a view backed by entries, and it throws IllegalArgumentException if the
            // cursor is already past index + 1.
            subList = entries.subList(value, index + 1);
            cursor.value = index + 1;
        }
        else {
            subList = EmptyList.INSTANCE;
        }
        this.loader.enqueue(navBackStackEntry.destination, this.arguments, navBackStackEntry, subList);
        return PlatformKind.kindNine;
    }
}
