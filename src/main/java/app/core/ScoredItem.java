/*
 * Sorts in descending score order, because compareTo compares the other item's score against this
 * one's.
 */
package app.core;

public final class ScoredItem implements Comparable {
    public MotionTracker owner;
    public float score;
    public int index;

    @Override
    public final int compareTo(Object other) {
        ScoredItem other2 = (ScoredItem) other;
        return Float.compare(other2.score, this.score);
    }
}
