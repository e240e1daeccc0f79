/*
 * Mutable holder for three strings, all null until assigned.
 */
package app.core;

public final class StringTriple2 {
    public String first;
    public String second;
    public String third;
}
