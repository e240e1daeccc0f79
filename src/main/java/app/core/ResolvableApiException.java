/*
 * An exception wrapping a resolvable ConnectionResult. Construction fails with
 * IllegalArgumentException unless the result has a nonzero errorCode and a non-null resolution, so
 * connectionResult always holds such a result.
 */
package app.core;

public final class ResolvableApiException extends Exception {
   public final ConnectionResult connectionResult;

   public ResolvableApiException(ConnectionResult connectionResult) {
      // Only a failed result that carries a resolution can be resolved
      boolean hasResolution = connectionResult.errorCode != 0 && connectionResult.resolution != null;

      if (hasResolution) {
         this.connectionResult = connectionResult;
      } else {
         throw new IllegalArgumentException("ResolvableConnectionException can only be created with a connection result containing a resolution.");
      }
   }
}
