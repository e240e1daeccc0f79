/*
 * Holds one string passed to the constructor, after a Preconditions2.checkParameterNotNull call
 * under the name "value", and returns it unchanged from describe().
 */
package app.core;

public final class ValueHolder extends NamedItem {
   public final String value;

   // Forces initialization of these types.
   static {
      Logger2 logger = Constants.LOGGER;
      ValueType[] types = ValueType.values();
   }

   public ValueHolder(String value) {
      super();
      Preconditions2.checkParameterNotNull("value", value);
      this.value = value;
   }

   @Override
   public String describe() {
      return this.value;
   }
}
