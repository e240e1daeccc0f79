/*
 * Single-method test of an object against an OptionSet, returning a boolean.
 */
package app.core;

public interface Matcher2 {
    boolean test(Object obj, OptionSet obj2);
}
