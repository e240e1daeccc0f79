package app.core;

import java.net.MalformedURLException;
import java.net.URL;

/** An http or https URL, split into its parts. */
public final class HttpUrl {
    public final String urlString;
    public final String scheme;
    public final String host;
    public final int port;
    public final URL url;

    public HttpUrl(String urlString) {
        try {
            this.url = new URL(urlString);
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException("Expected URL scheme 'http' or 'https' but was '" + urlString + "'", e);
        }
        String scheme = url.getProtocol();
        if (!"http".equals(scheme) && !"https".equals(scheme)) {
            throw new IllegalArgumentException("Expected URL scheme 'http' or 'https' but was '" + scheme + "'");
        }
        this.urlString = urlString;
        this.scheme = scheme;
        this.host = url.getHost();
        this.port = url.getPort() != -1 ? url.getPort() : url.getDefaultPort();
    }

    /** The URL, or null when it is no http/https URL. */
    public static HttpUrl parse(String url) {
        try {
            return get(url);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public static HttpUrl get(String url) {
        if (url.regionMatches(true, 0, "ws:", 0, 3)) {
            url = "http:" + url.substring(3);
        } else if (url.regionMatches(true, 0, "wss:", 0, 4)) {
            url = "https:" + url.substring(4);
        }
        return new HttpUrl(url);
    }

    public final String encodedPath() {
        String path = url.getPath();
        return path == null || path.isEmpty() ? "/" : path;
    }

    public final String encodedQuery() {
        return url.getQuery();
    }

    public final boolean isHttps() {
        return "https".equals(scheme);
    }

    @Override
    public final String toString() {
        return urlString;
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof HttpUrl && ((HttpUrl) other).urlString.equals(urlString);
    }

    @Override
    public final int hashCode() {
        return urlString.hashCode();
    }
}
