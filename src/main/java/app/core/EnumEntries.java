/*
 * Read-only list over a fixed array of enum constants, indexed by position. contains and indexOf
 * use the element's ordinal as a direct array index instead of scanning. They only find an element
 * when entries[i].ordinal() equals i, so the array must be in ordinal order.
 */
package app.core;

import java.io.Serializable;

// Provides a view of all enum entries
public final class EnumEntries extends ListBase implements CompositeList, Serializable {
    public final Enum[] entries;

    public EnumEntries(Enum[] entries) {
        super(0);

        this.entries = entries;
    }

    @Override
    public final int size() {
        return entries.length;
    }

    @Override
    public final boolean contains(Object element) {
        if (element instanceof Enum) {
            Enum enumElement = (Enum) (element);
            int ordinal = enumElement.ordinal();
            Enum[] entries = this.entries;
            // The range check stops a constant whose ordinal is past the array from throwing. The
            // identity check then rejects a constant of another enum type that shares the ordinal.
            Enum entry = ordinal >= 0 && ordinal < entries.length ? entries[ordinal] : null;
            return entry == enumElement;
        }
        return false;
    }

    @Override
    public final Object get(int index) {
        Enum[] values = this.entries;
        int length = values.length;
        // Valid indexes are 0 to length - 1. For example, with 3 entries index 3 fails and throws
        // IndexOutOfBoundsException with a message that ViewUtils.buildMessage builds from the
        // index, the length and the two labels.
        if (index >= 0 && index < length) {
        } else {
            throw new IndexOutOfBoundsException(
                    ViewUtils.buildMessage(index, length, "index: ", ", size: "));
        }

        return values[index];
    }

    @Override
    public final int indexOf(Object element) {
        if (element instanceof Enum) {
            Enum enumElement = (Enum) (element);
            int ordinal = enumElement.ordinal();
            Enum[] entries = this.entries;
            Enum entry = ordinal >= 0 && ordinal < entries.length ? entries[ordinal] : null;
            if (entry == enumElement) {
                // The ordinal doubles as the list index: a constant with ordinal 2 that is stored
                // at entries[2] returns 2.
                return ordinal;
            }
        }
        return -1;
    }

    @Override
    public final int lastIndexOf(Object element) {
        if (element instanceof Enum) {
            // Last occurrence is the same as first for enums
            return indexOf((Enum) element);
        }
        return -1;
    }
}
