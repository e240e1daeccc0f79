/*
 * Holds a banner's picture address and tap address, compared by value.
 */
package app.core;

import java.util.Objects;

/** A home banner: its picture's address and the address that a tap opens. */
public final class VideoLink {
    public final String imageUrl;
    public final String url;

    public VideoLink(String imageUrl, String url) {
        this.imageUrl = imageUrl;
        this.url = url;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof VideoLink)) return false;
        VideoLink link = (VideoLink) other;
        // Equal when both addresses match, and either one may be null.
        return Objects.equals(imageUrl, link.imageUrl) && Objects.equals(url, link.url);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal links hash alike.
        return Objects.hash(imageUrl, url);
    }
}
