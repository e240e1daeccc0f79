/*
 * Opens an HTTP connection for a request, follows redirects itself and hands the body stream to a
 * callback. load builds the URL and header map from the HttpRequest and calls fetchWithRedirects.
 * It passes the resulting stream to onDataReady, or an IOException to onLoadFailed. The connection
 * and stream are kept in fields so cleanup can close them, both between redirect hops and when the
 * caller is done. cancel only sets a flag, which the fetch checks once the connection is open.
 */
package app.core;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Map;
import java.util.Set;

public final class HttpUrlDataFetcher implements DataLoader
{
    /**
     * Volatile so that a cancel from another thread is seen by a fetch in progress; it is checked
     * only after connect and the first getInputStream.
     */
    public volatile boolean cancelled;
    /**
     * Current connection, replaced on each redirect hop and set to null by cleanup.
     */
    public HttpURLConnection connection;
    public InputStream stream;
    public final int timeout;
    public final HttpRequest urlProvider;
    
    public HttpUrlDataFetcher(final HttpRequest urlProvider, final int timeout) {
        this.urlProvider = urlProvider;
        this.timeout = timeout;
    }
    
    @Override
    public final void cancel() {
        this.cancelled = true;
    }
    
    @Override
    public final void cleanup() {
        // Close errors are ignored so that disconnect still runs.
        try {
            final InputStream stream = this.stream;
            if (stream != null) {
                stream.close();
            }
        }
        catch (final IOException ex) {}
        final HttpURLConnection connection = this.connection;
        if (connection != null) {
            connection.disconnect();
        }
        this.connection = null;
    }
    
    @Override
    public final Class getDataClass() {
        return InputStream.class;
    }
    
    @Override
    public final int getDataSource() {
        return 2;
    }
    
    @Override
    public final void load(final Priority priority, final DataCallback dataCallback) {
        final HttpRequest urlProvider = this.urlProvider;
        final int logLevel = LogUtil.level;
        SystemClock.elapsedRealtimeNanos();
        try {
            try {
                // The stream handed to onDataReady is null when the fetch was cancelled after
                // connecting.
                dataCallback.onDataReady(this.fetchWithRedirects(urlProvider.toUrl(), 0, null, urlProvider.headers.getHeaders()));
            }
            catch (final IOException ex) {
                dataCallback.onLoadFailed(ex);
            }
        }
        finally {
            if (Log.isLoggable("HttpUrlFetcher", 2)) {
                SystemClock.elapsedRealtimeNanos();
            }
        }
    }
    
    /**
     * n counts the redirects followed so far, and url2 is the URL that redirected here, null on
     * the first call. The call reached with n of 5 throws, so at most five requests are made per
     * load.
     */
    public final InputStream fetchWithRedirects(final URL url, final int n, final URL url2, final Map map) throws StatusException {
        int responseCode = -1;
        if (n >= 5) {
            throw new StatusException("Too many (> 5) redirects!", -1, null);
        }
        // Only the immediately preceding URL is compared, so longer cycles end at the redirect
        // limit; a URL that cannot become a URI skips the check.
        try {
            if (url2 != null && url.toURI().equals(url2.toURI())) {
                throw new StatusException("In re-direct loop", -1, null);
            }
        }
        catch (final URISyntaxException ex) {}
        final int timeout = this.timeout;
        final HttpURLConnection connection;
        try {
            connection = (HttpURLConnection)url.openConnection();
        }
        catch (final IOException ex2) {
            throw new StatusException("URL.openConnection threw", 0, ex2);
        }
        for (final Map.Entry entry : (Set<Map.Entry>)map.entrySet()) {
            connection.addRequestProperty((String)entry.getKey(), (String)entry.getValue());
        }
        connection.setConnectTimeout(timeout);
        connection.setReadTimeout(timeout);
        connection.setUseCaches(false);
        connection.setDoInput(true);
        // Redirects are handled by the code below, which applies the hop limit and the loop check.
        connection.setInstanceFollowRedirects(false);
        // Stored before connect so that the catch below and cleanup can reach it.
        this.connection = connection;
        try {
            connection.connect();
            // getInputStream throws for 4xx and 5xx statuses, so those replies usually end in this
            // catch with their status code.
            this.stream = this.connection.getInputStream();
        }
        catch (final IOException ex9) {
            final HttpURLConnection connection1 = this.connection;
            try {
                // If the status cannot be read either, the exception carries -1.
                responseCode = connection1.getResponseCode();
            }
            catch (final IOException ex10) {}
            throw new StatusException("Failed to connect or obtain data", responseCode, ex9);
        }
        if (this.cancelled) {
            return null;
        }
        final HttpURLConnection connection2 = this.connection;
        int responseCode2 = -1;
        try {
            responseCode2 = connection2.getResponseCode();
        }
        catch (final IOException ex3) {}
        // Integer division gives the status class: 204 gives 2 and 302 gives 3.
        final int n2 = responseCode2 / 100;
        if (n2 == 2) {
            final HttpURLConnection connection3 = this.connection;
            try {
                // Only a body with no Content-Encoding is wrapped with the declared
                // Content-Length; an encoded body is returned as the connection gives it.
                if (TextUtils.isEmpty(connection3.getContentEncoding())) {
                    final int contentLength = connection3.getContentLength();
                    final InputStream inputStream = connection3.getInputStream();
                    this.stream = new ContentLengthStream(inputStream, contentLength);
                }
                else {
                    if (Log.isLoggable("HttpUrlFetcher", 3)) {
                        connection3.getContentEncoding();
                    }
                    this.stream = connection3.getInputStream();
                }
            }
            catch (final IOException ex4) {
                try {
                    responseCode = connection3.getResponseCode();
                }
                catch (final IOException ex5) {}
                throw new StatusException("Failed to obtain InputStream", responseCode, ex4);
            }
            // Kept in the field so that cleanup can close it later.
            return this.stream;
        }
        if (n2 == 3) {
            final String headerField = this.connection.getHeaderField("Location");
            if (TextUtils.isEmpty(headerField)) {
                throw new StatusException("Received empty or null redirect url", responseCode2, null);
            }
            URL url3;
            try {
                // Resolved against the current URL, so a relative Location also works.
                url3 = new URL(url, headerField);
            }
            catch (final MalformedURLException ex6) {
                final String message = MathUtils.concat("Bad redirect url: ", headerField);
                throw new StatusException(message, responseCode2, ex6);
            }
            // Closes this hop's stream and connection before the next request opens new ones.
            this.cleanup();
            return this.fetchWithRedirects(url3, n + 1, url, map);
        }
        // -1 means no status could be read at all.
        if (responseCode2 == -1) {
            throw new StatusException("Http request failed", responseCode2, null);
        }
        try {
            final String responseMessage = this.connection.getResponseMessage();
            throw new StatusException(responseMessage, responseCode2, null);
        }
        catch (final IOException ex7) {
            throw new StatusException("Failed to get a response message", responseCode2, ex7);
        }
    }
}
