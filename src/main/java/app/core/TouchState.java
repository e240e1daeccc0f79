/*
 * Touch flags start false, and activePointer and both bounds start at -1.
 */
package app.core;

/**
 * 触摸状态
 */
public final class TouchState {
    public final IndexPair bounds = new IndexPair();

    public boolean isDragging;
    public boolean isFlinging;
    public boolean isScrolling;
    public int activePointer = -1;

    public TouchState() {
        bounds.first = -1; bounds.second = -1;
    }
}
