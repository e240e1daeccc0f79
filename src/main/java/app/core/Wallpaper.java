package app.core;

/** One wallpaper of the Bzdq list: the address of its image. */
public final class Wallpaper {
    public final String imageUrl;

    public Wallpaper(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
