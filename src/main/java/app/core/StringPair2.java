/*
 * Mutable holder for two strings, both null until set.
 */
package app.core;

public final class StringPair2 {
   public String first;
   public String second;
}
