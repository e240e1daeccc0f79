package app.core;

/**
 * One saved entry of the learning screen: its title and address.
 */
public class ItemData {
    public final String title;
    public final String url;

    public ItemData(String title, String url) {
        this.title = title;
        this.url = url;
    }
}
