package app.core;

/** An entry ordered by the index of its category (ItemComparator kind 1). */
public final class IndexedEntry {
    public final Category category;

    public IndexedEntry(Category category) {
        this.category = category;
    }

    /** A category with its place in the order. */
    public static final class Category {
        public final int position;

        public Category(int position) {
            this.position = position;
        }

        public int index() {
            return position;
        }
    }
}
