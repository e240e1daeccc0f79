/*
 * Mutable holder for two strings, both null until assigned.
 */
package app.core;

public final class StringPair6 {
    public String first;
    public String second;
}
