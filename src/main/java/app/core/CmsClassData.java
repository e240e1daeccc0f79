package app.core;

/** A category that a local source's page links to: its name and its address. */
public final class CmsClassData {
    public final String name;
    public final String id;

    public CmsClassData(String name, String id) {
        this.name = name;
        this.id = id;
    }
}
