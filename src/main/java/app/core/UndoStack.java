package app.core;

/** A growable stack of the calculator's earlier token lists: the callers push and pop through its fields. */
public final class UndoStack {
    public int capacity;
    public Object items;
    public int top;

    public UndoStack(int capacity) {
        this.capacity = capacity;
        this.items = new Object[capacity];
        this.top = -1;
    }
}
