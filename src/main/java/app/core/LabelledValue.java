/*
 * Plain mutable record pairing a value and label with a key and position.
 */
package app.core;

public final class LabelledValue {
    public int position;
    public String value;
    public String label;

    public String key;
}
