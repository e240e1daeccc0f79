/*
 * Hostname check that delegates to the platform's default HttpsURLConnection verifier, so it
 * accepts exactly the hosts the default accepts.
 */
package app.core;

import java.util.concurrent.ExecutorService;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class TrustAllHostnameVerifier implements HostnameVerifier {
    @Override
    public final boolean verify(String hostname, SSLSession session) {
        ExecutorService executor = HttpFetcher.executor;
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }

}
