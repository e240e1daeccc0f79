/*
 * A singleton JSON element. Any two EmptyMarker instances are equal and share one hash code, taken
 * from the class object.
 */
package app.core;

public final class EmptyMarker extends JsonElement {
    public static final EmptyMarker INSTANCE = new EmptyMarker();

    @Override
    public final boolean equals(Object obj) {
        return obj instanceof EmptyMarker;
    }

    @Override
    public final int hashCode() {
        return EmptyMarker.class.hashCode();
    }
}
