/*
 * Holds a set of pins plus an optional ViewHelpers value, with value equality over both. DEFAULT
 * holds an empty pin set and no cleaner. The check method requires a non-null hostname and never
 * calls the peer-certificate function it is given.
 */
package app.core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

public final class CertificatePinner {
   public static final CertificatePinner DEFAULT;
   public final Set pins;
   public final ViewHelpers cleaner;

   public CertificatePinner(Set pins, ViewHelpers cleaner) {
      this.pins = pins;
      this.cleaner = cleaner;
   }

   public final void check(String hostname, ValueProvider createPeerCertificatesFn) {
      Preconditions2.requireNonNull("hostname", hostname);
      Iterator iterator = this.pins.iterator();
      if (iterator.hasNext()) {
         throw MathUtils.unexpectedElement(iterator);
      }
   }

   @Override
   public final boolean equals(Object that) {
      return that instanceof CertificatePinner && Preconditions2.areEqual(((CertificatePinner) that).pins, this.pins) && Preconditions2.areEqual(((CertificatePinner) that).cleaner, this.cleaner);
   }

   @Override
   public final int hashCode() {
      // 1517 is 37 × 41, so for DEFAULT, whose empty set hashes to 0 and whose cleaner is null,
      // the result is 41 × 1517 = 62197.
      int base = 41 * (1517 + this.pins.hashCode());
      ViewHelpers chainCleaner = this.cleaner;
      int cleanerHash;
      if (chainCleaner != null) {
         cleanerHash = chainCleaner.hashCode();
      } else {
         cleanerHash = 0;
      }

      return base + cleanerHash;
   }

   static {
      Set emptyPins = ByteArrays.toSet(new ArrayList());
      DEFAULT = new CertificatePinner(emptyPins, (ViewHelpers) null);
   }
}
