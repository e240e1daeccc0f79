/*
 * A NamedItem whose description is its own string value, which Preconditions2.checkNotNull screens
 * on construction.
 */
package app.core;

public final class NonNullValue extends NamedItem {
   public final String value;

   static {
      Logger2 logger = Constants.logger;
      ValueType[] types = ValueType.values();
   }

   public NonNullValue(String value) {
      Preconditions2.checkNotNull("value", value);
      this.value = value;
   }

   @Override
   public final String describe() {
      return this.value;
   }
}
