/*
 * Supplies Android-specific TLS behaviour. The constructor collects the socket adapters that
 * report themselves supported, in a fixed priority order. Protocol selection and TLS setup for a
 * socket are then routed to the first of those adapters that matches the socket. Per-host
 * cleartext questions are answered by the system network security policy. The certificate chain
 * cleaner prefers one backed by the platform trust manager extensions and falls back to one built
 * from a trust root index.
 */
package app.core;

import android.net.http.X509TrustManagerExtensions;
import android.os.Build;
import android.security.NetworkSecurityPolicy;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.X509TrustManager;

public final class AndroidPlatform extends PlatformBase {
    /**
     * True only on Android at API level 29 or higher; computed once in the static initializer.
     */
    public static final boolean supportsNetworkExtensions;
    /**
     * Supported adapters in priority order. Both selectProtocol and configureTls use the first one
     * whose matchesSocket accepts the socket.
     */
    public final ArrayList providers;

    static {
        final boolean supported;
        if (Logger2.isAndroid() && Build.VERSION.SDK_INT >= 29) {
            supported = true;
        } else {
            supported = false;
        }
        supportsNetworkExtensions = supported;
    }

    public AndroidPlatform() {
        AndroidSocketAdapter androidAdapter;
        // The platform adapter is created under the same Android API 29+ condition used for
        // supportsNetworkExtensions.
        if (Logger2.isAndroid() && Build.VERSION.SDK_INT >= 29) {
            androidAdapter = new AndroidSocketAdapter();
        } else {
            androidAdapter = null;
        }
        // Array order is the priority order: the platform adapter first, then three lazily
        // resolved providers. The filter below keeps that order.
        SocketAdapter[] adapters = new SocketAdapter[4];
        adapters[0] = androidAdapter;
        adapters[1] = new LazySocketAdapter(ConscryptFactory.FACTORY);
        adapters[2] = new LazySocketAdapter(BouncyCastleFactory.FACTORY);
        adapters[3] = new LazySocketAdapter(OpenSslFactory.FACTORY);
        final List adapterList = ArrayUtil.asList(adapters);
        ArrayList supportedAdapters = new ArrayList();

        for (Object next : adapterList) {
            if (((SocketAdapter) next).isSupported()) {
                supportedAdapters.add(next);
            }
        }

        this.providers = supportedAdapters;
    }

    @Override
    public final boolean isCleartextTrafficPermitted2(final String hostname) {
        Preconditions2.checkParameter("hostname", hostname);
        return NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted(hostname);
    }

    @Override
    public final String selectProtocol(final SSLSocket socket) throws NoSuchMethodException {
        final Iterator iterator = this.providers.iterator();
        Object candidate;
        // Linear search for the first adapter that claims the socket. When none match, candidate
        // ends as null, so the method returns null rather than throwing.
        do {
            if (!iterator.hasNext()) {
                candidate = null;
                break;
            }
            candidate = iterator.next();
        } while (!((SocketAdapter) candidate).matchesSocket(socket));

        final SocketAdapter adapter = (SocketAdapter) candidate;
        return adapter != null ? adapter.getSelectedProtocol(socket) : null;
    }

    @Override
    public final ViewHelpers buildCertificateChainCleaner(final X509TrustManager x509TrustManager) {
        X509TrustManagerExtensions extensionsX509TrustManager = null;

        // X509TrustManagerExtensions throws IllegalArgumentException for trust managers it cannot
        // wrap. That case is swallowed, and the null check below then falls back to a
        // BasicChainCleaner built from the trust root index.
        try {
            extensionsX509TrustManager = new X509TrustManagerExtensions(x509TrustManager);
        } catch (final IllegalArgumentException illegalArgumentException) {
        }
        final ExtensionsChainCleaner extensionsChainCleaner = (extensionsX509TrustManager != null) ? new ExtensionsChainCleaner(x509TrustManager, extensionsX509TrustManager) : null;
        return extensionsChainCleaner != null ? extensionsChainCleaner : new BasicChainCleaner(this.buildTrustRootIndex(x509TrustManager));
    }

    @Override
    public final void configureTls(final SSLSocket socket, final String hostname, final List protocols) throws IOException, NoSuchMethodException {
        Preconditions2.checkParameter("protocols", protocols);
        final Iterator iterator = this.providers.iterator();
        Object candidate;
        // Same first-match search as selectProtocol. If no adapter claims the socket, TLS
        // configuration is skipped without error.
        do {
            if (!iterator.hasNext()) {
                candidate = null;
                break;
            }
            candidate = iterator.next();
        } while (!((SocketAdapter) candidate).matchesSocket(socket));

        final SocketAdapter adapter = (SocketAdapter) candidate;
        if (adapter != null) {
            adapter.configureTls(socket, hostname, protocols);
        }
    }
}
