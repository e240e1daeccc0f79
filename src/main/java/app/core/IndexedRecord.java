package app.core;

/** A record ordered by the index of its category (ItemComparator kind 2). */
public final class IndexedRecord {
    public final IndexedEntry.Category category;

    public IndexedRecord(IndexedEntry.Category category) {
        this.category = category;
    }
}
