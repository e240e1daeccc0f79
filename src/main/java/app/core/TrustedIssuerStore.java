/*
 * Indexes CA certificates by subject name so that finding a certificate's issuer is one map lookup
 * followed by signature checks. The constructor groups certificates that share a subject into
 * insertion-ordered sets. findIssuer takes the bucket for the certificate's issuer name and
 * returns the first candidate whose public key verifies the signature, or null. Equality and
 * hashing depend only on that map.
 */
package app.core;

import java.security.cert.X509Certificate;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

public final class TrustedIssuerStore implements TrustAnchorSource {
    public final LinkedHashMap<X500Principal, Set<X509Certificate>> issuersBySubject;

    public TrustedIssuerStore(X509Certificate... caCerts) {
        Preconditions2.checkNotNullParameter("caCerts", caCerts);
        // LinkedHashSet drops certificates that are equal and keeps the rest in the order passed,
        // so candidates are tried in input order.
        LinkedHashMap<X500Principal, Set<X509Certificate>> byIssuer = new LinkedHashMap<>();
        for (X509Certificate caCert : caCerts) {
            X500Principal subject = caCert.getSubjectX500Principal();
            Preconditions2.checkNotNullValue("caCert.subjectX500Principal", subject);
            Set<X509Certificate> certs = byIssuer.get(subject);
            if (certs == null) {
                certs = new LinkedHashSet<>();
                byIssuer.put(subject, certs);
            }
            certs.add(caCert);
        }
        this.issuersBySubject = byIssuer;
    }

    @Override
    public X509Certificate findIssuer(X509Certificate cert) {
        // An unknown issuer name gives null; with no caCerts the map is empty and every lookup
        // returns null.
        Set<X509Certificate> issuers = this.issuersBySubject.get(cert.getIssuerX500Principal());
        if (issuers == null) {
            return null;
        }

        for (X509Certificate candidate : issuers) {
            X509Certificate certObj = candidate;
            try {
                // verify throws on a signature mismatch. Any exception moves on to the next
                // certificate with the same subject but a different key.
                cert.verify(certObj.getPublicKey());
                return certObj;
            } catch (Exception e) {
                // 签名不匹配，尝试下一个候选证书
            }
        }
        return null;
    }

    @Override
    public boolean equals(Object other) {
        // Map equality ignores insertion order, so two stores built from the same certificates in
        // a different order are equal.
        return other == this || (other instanceof TrustedIssuerStore
                && Preconditions2.areEqual(((TrustedIssuerStore) other).issuersBySubject, this.issuersBySubject));
    }

    @Override
    public int hashCode() {
        return this.issuersBySubject.hashCode();
    }
}
