package app.core;

/** One audio entry of a list: its title and the address of the sound. */
public final class MediaItem {
    public String title;
    public String url;
}
