/*
 * Builds the back-invoked callback by wrapping the given action callback in a
 * BackAnimationForwarder bound to this helper.
 */
package app.core;

import android.window.OnBackInvokedCallback;

public final class BackInvokedCallbackFactory extends BackCallbackHelper {
   @Override
   public final OnBackInvokedCallback createCallback(ActionCallback2 callback) {
      return new BackAnimationForwarder(this, callback);
   }
}
