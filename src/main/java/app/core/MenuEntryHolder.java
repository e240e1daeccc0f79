/*
 * Carries an item list, a start index, an end index and a label in final fields, wherever a
 * ListEntry is expected; the list object itself stays mutable.
 */
package app.core;

import java.util.ArrayList;

public final class MenuEntryHolder implements ListEntry {
    public final ArrayList items;
    public final int startIndex;
    public final int endIndex;
    public final String label;

    public MenuEntryHolder(ArrayList items, int startIndex, int endIndex, String label) {
        this.items = items;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.label = label;
    }
}
