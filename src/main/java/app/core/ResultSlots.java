/*
 * Allocates two parallel arrays of the given size, one of ContextMarker entries and one of plain
 * values, with every slot initially null.
 */
package app.core;

public final class ResultSlots {
    public final ContextMarker[] entries;
    public final Object[] values;

    public ResultSlots(int size, Composable composable) {
        this.values = new Object[size];
        this.entries = new ContextMarker[size];
    }
}
