/*
 * Supplies a shared signature that adds no bytes to a digest.
 */
package app.core;

import java.security.MessageDigest;

public final class EmptySignature implements DigestUpdatable {
   public static final EmptySignature INSTANCE = new EmptySignature();

   @Override
   public final void updateDigest(MessageDigest messageDigest) {
   }

   @Override
   public final String toString() {
      return "EmptySignature";
   }
}
