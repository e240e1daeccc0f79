/*
 * Presents an X509Certificate whose encoded form is a byte array fixed at construction. Every
 * other query, validity check and signature check is forwarded to a wrapped certificate. equals
 * and hashCode are based on that stored encoding, so a wrapper matches any X509Certificate whose
 * encoding is byte-for-byte the same. The array is copied on the way in and on every getEncoded
 * call, so callers never share it.
 */
package app.core;

import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Date;

public final class CertificateWrapper extends X509Certificate {
    /**
     * Receives all forwarded calls; this class never consults its getEncoded.
     */
    public final X509Certificate delegate;
    /**
     * Private copy of the encoding. Only getEncoded reads it directly; equals and hashCode reach
     * it through that method.
     */
    public final byte[] encodedBytes;
    /**
     * Lazily filled hash, where -1 means not computed yet.
     */
    public int cachedHashCode;

    public CertificateWrapper(X509Certificate certificate, byte[] encoded) {
        delegate = certificate;
        cachedHashCode = -1;
        // clone() separates the array from the caller's, and throws a NullPointerException if
        // encoded is null.
        encodedBytes = encoded.clone();
    }

    /**
     * The overrides from here through checkValidity(Date) only forward to delegate. Return values,
     * including arrays and collections, and exceptions come straight from the wrapped certificate.
     */
    @Override
    public void checkValidity() throws CertificateExpiredException, CertificateNotYetValidException {
        delegate.checkValidity();
    }

    @Override
    public int getBasicConstraints() {
        return delegate.getBasicConstraints();
    }

    @Override
    public java.util.Set getCriticalExtensionOIDs() {
        return delegate.getCriticalExtensionOIDs();
    }

    @Override
    public byte[] getEncoded() {
        byte[] encodedBytes = this.encodedBytes;
        // Returns a fresh copy each time, so changing the result leaves the stored bytes intact.
        return (encodedBytes != null) ? ((byte[]) encodedBytes.clone()) : null;
    }

    @Override
    public java.util.List getExtendedKeyUsage() throws CertificateParsingException {
        return delegate.getExtendedKeyUsage();
    }

    @Override
    public byte[] getExtensionValue(String oid) {
        return delegate.getExtensionValue(oid);
    }

    @Override
    public java.util.Collection getIssuerAlternativeNames() throws CertificateParsingException {
        return delegate.getIssuerAlternativeNames();
    }

    @Override
    public java.security.Principal getIssuerDN() {
        return delegate.getIssuerDN();
    }

    @Override
    public boolean[] getIssuerUniqueID() {
        return delegate.getIssuerUniqueID();
    }

    @Override
    public javax.security.auth.x500.X500Principal getIssuerX500Principal() {
        return delegate.getIssuerX500Principal();
    }

    @Override
    public boolean[] getKeyUsage() {
        return delegate.getKeyUsage();
    }

    @Override
    public java.util.Set getNonCriticalExtensionOIDs() {
        return delegate.getNonCriticalExtensionOIDs();
    }

    @Override
    public java.util.Date getNotAfter() {
        return delegate.getNotAfter();
    }

    @Override
    public java.util.Date getNotBefore() {
        return delegate.getNotBefore();
    }

    @Override
    public java.security.PublicKey getPublicKey() {
        return delegate.getPublicKey();
    }

    @Override
    public java.math.BigInteger getSerialNumber() {
        return delegate.getSerialNumber();
    }

    @Override
    public String getSigAlgName() {
        return delegate.getSigAlgName();
    }

    @Override
    public String getSigAlgOID() {
        return delegate.getSigAlgOID();
    }

    @Override
    public byte[] getSigAlgParams() {
        return delegate.getSigAlgParams();
    }

    @Override
    public byte[] getSignature() {
        return delegate.getSignature();
    }

    @Override
    public java.util.Collection getSubjectAlternativeNames() throws CertificateParsingException {
        return delegate.getSubjectAlternativeNames();
    }

    @Override
    public java.security.Principal getSubjectDN() {
        return delegate.getSubjectDN();
    }

    @Override
    public boolean[] getSubjectUniqueID() {
        return delegate.getSubjectUniqueID();
    }

    @Override
    public javax.security.auth.x500.X500Principal getSubjectX500Principal() {
        return delegate.getSubjectX500Principal();
    }

    @Override
    public byte[] getTBSCertificate() throws CertificateEncodingException {
        return delegate.getTBSCertificate();
    }

    @Override
    public int getVersion() {
        return delegate.getVersion();
    }

    @Override
    public boolean hasUnsupportedCriticalExtension() {
        return delegate.hasUnsupportedCriticalExtension();
    }

    @Override
    public void verify(java.security.PublicKey key) throws java.security.InvalidKeyException, java.security.NoSuchAlgorithmException, java.security.NoSuchProviderException, java.security.SignatureException, java.security.cert.CertificateException {
        delegate.verify(key);
    }

    @Override
    public void verify(java.security.PublicKey key, String sigProvider) throws java.security.InvalidKeyException, java.security.NoSuchAlgorithmException, java.security.NoSuchProviderException, java.security.SignatureException, java.security.cert.CertificateException {
        delegate.verify(key, sigProvider);
    }

    @Override
    public void verify(java.security.PublicKey key, java.security.Provider sigProvider) throws java.security.InvalidKeyException, java.security.NoSuchAlgorithmException, java.security.SignatureException, java.security.cert.CertificateException {
        delegate.verify(key, sigProvider);
    }

    @Override
    public void checkValidity(Date date) throws CertificateExpiredException, CertificateNotYetValidException {
        delegate.checkValidity(date);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Any X509Certificate can be equal, not only another wrapper; a null obj fails this test
        // and gives false.
        if (!(obj instanceof X509Certificate)) {
            return false;
        }
        try {
            // Compares the stored bytes with the other side's own encoding. If the other
            // certificate cannot encode itself, the two are treated as unequal.
            return Arrays.equals(getEncoded(), ((X509Certificate) obj).getEncoded());
        } catch (CertificateEncodingException e) {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // A real hash of -1 looks the same as the sentinel, so it is recomputed on each call; the
        // value returned is the same either way.
        if (cachedHashCode == -1) {
            try {
                // Called through the base type, whose getEncoded() declares the checked exception
                cachedHashCode = Arrays.hashCode(((X509Certificate) this).getEncoded());
            } catch (CertificateEncodingException e) {
                // An encoding failure caches 0, so later calls do not retry.
                this.cachedHashCode = 0;
            }
        }

        return cachedHashCode;
    }

    @Override
    public String toString() {
        // The text comes from the wrapped certificate, not from the stored bytes.
        return delegate.toString();
    }
}
