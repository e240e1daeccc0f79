package app.core;

/** A named address from a fetched list. */
public class NamedLink {
    public final String name;
    public final String url;

    public NamedLink(String name, String url) {
        this.name = name;
        this.url = url;
    }
}
