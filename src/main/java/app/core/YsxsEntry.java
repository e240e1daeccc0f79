package app.core;

/** One saved entry of the Ysxs screen: its key and its title. */
public final class YsxsEntry {
    public final String id;
    public final String title;

    public YsxsEntry(String id, String title) {
        this.id = id;
        this.title = title;
    }
}
