package app.core;

/** Makes the model (a view model) of a class, with the extras of its owner. */
public interface ModelFactory {
    Closeable2 create(Class cls, ModelExtras extras);
}
