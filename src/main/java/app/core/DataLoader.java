package app.core;

/** Loads one piece of data (a stream, file, bitmap...) for a model and hands it to a DataCallback. */
public interface DataLoader {
    default void load(Priority priority, DataCallback callback) {
        loadData(priority, callback);
    }

    default void loadData(Priority priority, DataCallback callback) {
        callback.onLoadFailed(new UnsupportedOperationException(getClass().getName()));
    }

    default void start() {
        cleanup();
    }

    default void cleanup() {
    }

    void cancel();

    default Class getResultType() {
        return getDataClass();
    }

    default Class getDataClass() {
        return Object.class;
    }

    int getDataSource();
}
