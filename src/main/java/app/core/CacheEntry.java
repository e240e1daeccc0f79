package app.core;

/**
 * A page's cached result: the text found on it, its host and the link it leads to; or a resolved
 * media entry (title, image and video addresses).
 */
public class CacheEntry {
    public String text;
    public String host;
    public String link;
    public String title;
    public String imageUrl;
    public String videoUrl;
}
