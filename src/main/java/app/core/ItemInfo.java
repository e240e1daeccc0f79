package app.core;

/** One video of a live/short-video list: its title, cover image and play address. */
public final class ItemInfo {
    public String title = "";
    public String coverUrl = "";
    public String url = "";

    public ItemInfo() {
    }

    public ItemInfo(String title, String coverUrl, String url) {
        this.title = title;
        this.coverUrl = coverUrl;
        this.url = url;
    }
}
