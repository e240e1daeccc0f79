/*
 * Stores a JSON array's elements in insertion order; equality and hash are those of the element
 * list, so two arrays match only with equal elements in the same order.
 */
package app.core;

import java.util.ArrayList;

/** A JSON array: its elements in order. */
public final class JsonArray extends JsonElement {
    public final ArrayList elements = new ArrayList();

    public void add(JsonElement element) {
        elements.add(element);
    }

    /**
     * Throws IndexOutOfBoundsException when index is outside 0 to size minus one.
     */
    public JsonElement get(int index) {
        return (JsonElement) elements.get(index);
    }

    public int size() {
        return elements.size();
    }

    @Override
    public boolean equals(Object o) {
        return o == this || (o instanceof JsonArray && ((JsonArray) o).elements.equals(elements));
    }

    @Override
    public int hashCode() {
        return elements.hashCode();
    }
}
