/*
 * Wraps another X509TrustManager and adds public-key pinning to server checks, while client checks
 * and accepted issuers pass straight to the delegate. For a server chain the delegate's validation
 * runs first and its exception propagates before any pin test; then each certificate's encoded
 * public key is hashed, prefixed, Base64-encoded and looked up in DeviceCheck.pinnedKeys.
 */
package app.core;

import android.util.Base64;

import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

public final class PinnedTrustManager implements X509TrustManager {
    public final X509TrustManager delegate;

    public PinnedTrustManager(X509TrustManager x509TrustManager) {
        this.delegate = x509TrustManager;
    }

    @Override
    public final void checkClientTrusted(X509Certificate[] chain, String authType)
            throws CertificateException {
        delegate.checkClientTrusted(chain, authType);
    }

    @Override
    public final void checkServerTrusted(X509Certificate[] chain, String authType)
            throws CertificateException {
        delegate.checkServerTrusted(chain, authType);
        if (chain != null && chain.length != 0) {
            // accept the chain as soon as one public key digest is pinned
            for (Certificate certificate : chain) {
                // A failure while hashing one certificate is caught, so the remaining certificates
                // are still tried.
                try {
                    // A fresh MessageDigest per certificate keeps digest state from carrying over
                    // between certificates.
                    MessageDigest instance = MessageDigest.getInstance(AppUtils2.decodeText(2132266885, ""));
                    instance.update(certificate.getPublicKey().getEncoded());
                    // Flag 2 is Base64.NO_WRAP, so the encoded digest has no line breaks and can
                    // match a stored string exactly.
                    String str = AppUtils2.decodeText(544182527, "") + Base64.encodeToString(instance.digest(), 2);
                    if (DeviceCheck.pinnedKeys.contains(str)) {
                        return;
                    }
                } catch (Exception e) {
                    AppUtils2.decodeText(831775918, "");
                    AppUtils2.decodeText(700673174, "");
                }
            }
            AppUtils2.decodeText(831775918, "");
            AppUtils2.decodeText(1880201211, "");
            // Reached only when no certificate in the chain matched, so the whole chain is
            // rejected.
            throw new CertificateException(AppUtils2.decodeText(647833589, ""));
        }
    }

    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        return delegate.getAcceptedIssuers();
    }
}
