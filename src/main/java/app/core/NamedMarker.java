package app.core;

/**
 * A unique marker value with a name, compared by identity.
 */
public final class NamedMarker {
    public final String name;
    public final int kind;

    public NamedMarker(String name, int kind) {
        this.name = name;
        this.kind = kind;
    }

    @Override
    public String toString() {
        return '<' + name + '>';
    }
}
