/*
 * Pairs a label with a value, keeping typed fields and untyped first and second copies. The Object
 * constructor fills a typed field only when its argument has the matching type, leaving it null
 * otherwise.
 */
package app.core;

public final class LabeledValue extends CloneableBase {
   public final String label;
   public final CloneableBase value;
   public final Object first;
   public final Object second;

   public LabeledValue(String label, CloneableBase value) {
      super();
      this.label = label;
      this.value = value;
      this.first = label;
      this.second = value;
   }

   public LabeledValue(Object first, Object second) {
      super();
      this.label = first instanceof String ? (String) first : null;
      this.value = second instanceof CloneableBase ? (CloneableBase) second : null;
      this.first = first;
      this.second = second;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder();
      // Prints "label value"; a missing part prints as null, so label "a" with no value gives "a
      // null".
      builder.append(this.label);
      builder.append(" ");
      builder.append(this.value);
      return builder.toString();
   }
}
