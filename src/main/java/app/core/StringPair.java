/*
 * A mutable holder for one key string and one value string.
 */
package app.core;

public final class StringPair {
    public String key;
    public String value;
}
