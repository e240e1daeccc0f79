/*
 * Mutable pair of two strings, a primary and a secondary one.
 */
package app.core;

public final class TextPair {
    public String primary;
    public String secondary;
}
