package app.core;

import java.net.Proxy;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * HTTP client: holds the settings its {@link HttpCall}s use and the threads that run enqueued calls.
 */
public final class HttpClient implements ApiClient {
    public static final ExecutorService dispatcher = Executors.newCachedThreadPool();

    public final int connectTimeoutMillis;
    public final int readTimeoutMillis;
    public final int writeTimeoutMillis;
    public final Proxy proxy;
    public final boolean followRedirects;
    public final boolean followSslRedirects;
    public final boolean retryOnConnectionFailure;
    public final Object connectionPool;
    public final List protocols = Collections.singletonList(Protocol.HTTP_1_1);

    public HttpClient(HttpClientBuilder builder) {
        this.connectTimeoutMillis = (int) (builder.connectTimeout * 1000L);
        this.readTimeoutMillis = (int) (builder.readTimeout * 1000L);
        this.writeTimeoutMillis = (int) (builder.writeTimeout * 1000L);
        this.proxy = builder.proxy;
        this.followRedirects = builder.followRedirects;
        this.followSslRedirects = builder.followSslRedirects;
        this.retryOnConnectionFailure = builder.retryOnFailure && builder.retryOnConnectionFailure;
        this.connectionPool = builder.connectionPool;
    }

    public HttpClient() {
        this(new HttpClientBuilder());
    }

    public final HttpCall newCall(Request request) {
        return new HttpCall(this, request);
    }

    /** An HTTP client runs without a signed-in account. */
    @Override
    public boolean requiresAccount() {
        return false;
    }
}
