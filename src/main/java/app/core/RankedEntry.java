package app.core;

/** An entry ranked by its info's rank (ItemComparator kind 0). */
public final class RankedEntry {
    public final Info info;

    public RankedEntry(Info info) {
        this.info = info;
    }

    public static final class Info {
        public int rank;
    }
}
