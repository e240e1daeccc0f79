package app.core;

/** Receives the result of a DataLoader: the loaded data or the failure. */
public interface DataCallback {
    default void onDataReady(Object data) {
        onResult(data);
    }

    default void onResult(Object data) {
        onDataReady(data);
    }

    void onLoadFailed(Exception e);
}
