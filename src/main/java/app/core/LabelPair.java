/*
 * Mutable holder pairing a label string with a value string.
 */
package app.core;

public final class LabelPair {
    public String label;
    public String value;
}
