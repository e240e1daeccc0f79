/*
 * Wraps a byte array, giving the superclass a copy of its first 25 bytes and returning the whole
 * array as certificate bytes.
 */
package app.core;

import java.util.Arrays;

public final class KeyBlock extends CertificateStub {
   public final byte[] keyBytes;

   public KeyBlock(byte[] bytes) {
      super(Arrays.copyOfRange(bytes, 0, 25));
      this.keyBytes = bytes;
   }

   @Override
   public final byte[] getCertificateBytes() {
      return this.keyBytes;
   }
}
