/*
 * Chooses once, at class load, the object used as the Delay. It is the default executor unless the
 * system property kotlinx.coroutines.main.delay parses as true, in which case the main dispatcher
 * is used, falling back to the default executor when that is null.
 */
package app.core;

public abstract class MainDispatcherHolder {
   public static final Delay mainDispatcher;

   static {
      int defaultValue = SystemProps.defaultValue;
      String property = null;
      try {
         property = System.getProperty("kotlinx.coroutines.main.delay");
      } catch (SecurityException e) {}
      Delay delay;
      // A SecurityException, an absent property or any text other than "true" in any case all
      // select the default executor.
      if (property != null ? !Boolean.parseBoolean(property) : true) {
         delay = Dispatchers.defaultExecutor;
      } else {
         BaseDispatcher defaultDispatcher = DispatcherRegistry.defaultDispatcher;
         MainDispatcher main = MainDispatcherSource.dispatcher;
         delay = main;
         MainDispatcher immediate = main.immediate;
         if (delay == null) {
            delay = Dispatchers.defaultExecutor;
         }
      }
      mainDispatcher = delay;
   }
}
