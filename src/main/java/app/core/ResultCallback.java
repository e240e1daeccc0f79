/*
 * Callback reporting an outcome as either a result object on success or a Throwable on failure.
 */
package app.core;

public abstract interface ResultCallback {
   void onFailure(Throwable error);

   void onSuccess(Object result);

}
