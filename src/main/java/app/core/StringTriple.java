/*
 * An immutable holder for three strings, named primary, secondary and tertiary, set once by the
 * constructor.
 */
package app.core;

public final class StringTriple {
   public final String primary;
   public final String secondary;
   public final String tertiary;

   public StringTriple(String primary, String secondary, String tertiary) {
      this.primary = primary;
      this.secondary = secondary;
      this.tertiary = tertiary;
   }
}
