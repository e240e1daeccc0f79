package app.core;

import java.net.Proxy;

/**
 * Settings of an {@link HttpClient}: timeouts in seconds, proxy, redirects, retry and pool settings.
 */
public final class HttpClientBuilder {
    public long connectTimeout = 10L;
    public long readTimeout = 10L;
    public long writeTimeout = 10L;
    public Proxy proxy;
    public boolean followRedirects = true;
    public boolean followSslRedirects = true;
    public boolean retryOnFailure = true;
    public boolean retryOnConnectionFailure = true;
    public Object connectionPool;
    public Object retryPolicy;

    public final void connectTimeout(long seconds) {
        this.connectTimeout = seconds;
    }

    public final void setConnectTimeout(long seconds) {
        connectTimeout(seconds);
    }

    public final void readTimeout(long seconds) {
        this.readTimeout = seconds;
    }

    public final void setReadTimeout(long seconds) {
        readTimeout(seconds);
    }

    public final void writeTimeout(long seconds) {
        this.writeTimeout = seconds;
    }

    /** Connects directly, never through a proxy. */
    public final void noProxy() {
        this.proxy = Proxy.NO_PROXY;
    }

    public final void useNoProxy() {
        noProxy();
    }

    public final void clearProxy() {
        noProxy();
    }

    public final void setNoProxy() {
        noProxy();
    }

    public final void useDefaults() {
        noProxy();
    }

    public final void applyDefaults() {
        noProxy();
    }
}
