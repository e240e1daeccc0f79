package app.core;

/** Gets the index picked in a choice sheet. */
public interface SelectionCallback {
    void onSelected(int index);
}
