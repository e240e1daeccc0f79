/*
 * A single shared context element that serves as its own key. getKey returns it, resolve returns
 * it only for an equal key and null otherwise, and fold applies the operation once to the value
 * and it. Combining and removing keys is left to ContextElements.
 */
package app.core;

public final class SingletonContextElement implements KeyedItem, BaseKey {
   public static final SingletonContextElement instance;

   @Override
   public final Composable combine(Composable composable) {
      return ContextElements.plus(this, composable);
   }

   @Override
   public final BaseKey getKey() {
      return this;
   }

   @Override
   public final Composable transform(BaseKey baseKey) {
      return ContextElements.minusKey(this, baseKey);
   }

   @Override
   public final KeyedItem resolve(BaseKey key) {
      Preconditions2.requireNonNull("key", key);
      return Preconditions2.areEqual(this, key) ? this : null;
   }

   @Override
   public final Object fold(final Object value, BinaryOperation operation) {
      return operation.invoke(value, this);
   }

   static {
      SingletonContextElement element = new SingletonContextElement();
      instance = element;
   }
}
