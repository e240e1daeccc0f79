package app.core;

/** One short video of the short-video hub: title, cover image and play address. */
public final class HubItem {
    public final String title;
    public final String coverUrl;
    public final String url;

    public HubItem(String title, String coverUrl, String url) {
        this.title = title;
        this.coverUrl = coverUrl;
        this.url = url;
    }
}
