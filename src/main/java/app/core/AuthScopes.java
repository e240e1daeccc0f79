/*
 * Exposes a shared ClientFactory(0) and builds profile and email Scope objects when loaded.
 */
package app.core;

import com.google.android.gms.common.api.Scope;

public abstract class AuthScopes {
   public static final ClientFactory defaultOptions = new ClientFactory(0);

   static {
      new Scope(1, "profile");
      new Scope(1, "email");
   }
}
