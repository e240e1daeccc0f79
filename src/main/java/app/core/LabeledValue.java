package app.core;

public final class LabeledValue extends CloneableBase {
   public final String label;
   public final CloneableBase value;

   public LabeledValue(String label, CloneableBase value) {
      super();
      this.label = label;
      this.value = value;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append(this.label);
      builder.append(" ");
      builder.append(this.value);
      return builder.toString();
   }
}
