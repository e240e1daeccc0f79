/*
 * Abstract closeable TaskDispatcher whose class setup passes TaskDispatcher.key to checkNotNull.
 */
package app.core;

import java.io.Closeable;

public abstract class KeyedResource extends TaskDispatcher implements Closeable, AutoCloseable {
   static {
      Preconditions2.checkNotNull("baseKey", TaskDispatcher.key);
   }
}
