package app.core;

/** One album of the audio book list: page address, title, cover and its three text lines. */
public class AlbumEntry {
    public String url;
    public String title;
    public String thumbUrl;
    public String subtitle;
    public String detail;
    public String summary;
}
