/*
 * Wraps the origin URL. Equality and hashing go only by the URL's full string.
 */
package app.core;

/**
 * Where an HTTP connection goes: the origin's URL.
 */
public final class Address {
    public final HttpUrl url;

    public Address(HttpUrl url) {
        this.url = url;
    }

    @Override
    public boolean equals(Object other) {
        // Two addresses are equal only when their URL strings match exactly. hashCode uses the
        // same string, so the two stay consistent.
        return other instanceof Address && ((Address) other).url.urlString.equals(url.urlString);
    }

    @Override
    public int hashCode() {
        return url.urlString.hashCode();
    }

    @Override
    public String toString() {
        // toString shows only the host and port, not the full URL.
        return "Address{" + url.host + ":" + url.port + "}";
    }
}
