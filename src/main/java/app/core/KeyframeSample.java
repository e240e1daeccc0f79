/*
 * Mutable holder that pairs an int index with a float value.
 */
package app.core;

public final class KeyframeSample {

    public int index;

    public float value;
}
