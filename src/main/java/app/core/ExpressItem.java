package app.core;

/** An episode of a HgdjActivity clip: its number, title, video address (detail) and cover, if any. */
public final class ExpressItem {
    public String index;
    public String title;
    public String detail;
    public String coverUrl;
}
