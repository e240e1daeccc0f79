package app.core;

/** A loaded resource (bitmap, drawable, bytes...) that can be measured and recycled. */
public interface Resource<T> {
    T get();

    int getSize();

    void recycle();
}
