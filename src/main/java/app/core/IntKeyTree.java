/*
 * Trie keyed by ints. Insert descends one level per position from `from` to `to`, keying each
 * level by the rasterizer's keyFor, and stores the rasterizer at the last level.
 */
package app.core;

import android.util.SparseArray;

public final class IntKeyTree {
    public GlyphRasterizer value;
    public final SparseArray children;

    public IntKeyTree(int size) {
        children = new SparseArray(size);
    }

    /**
     * For from=0, to=2 it creates or reuses three nested nodes keyed keyFor(0), keyFor(1) and
     * keyFor(2); when to <= from, only one level is used.
     */
    public final void insert(GlyphRasterizer r, int from, int to) {
        int nextKey = r.keyFor(from);
        IntKeyTree child = children == null ? null : (IntKeyTree) children.get(nextKey);
        if (child == null) {
            // New nodes start with capacity 1, since most paths branch little.
            child = new IntKeyTree(1);
            children.put(r.keyFor(from), child);
        }
        if (to > from) {
            child.insert(r, from + 1, to);
        } else {
            child.value = r;
        }
    }
}
