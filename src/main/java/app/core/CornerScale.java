package app.core;

/**
 * A pair: a name (or key) and its value.
 */
public class CornerScale {
    public final Object name;
    public final Object value;

    public CornerScale(Object name, Object value) {
        this.name = name;
        this.value = value;
    }
}
