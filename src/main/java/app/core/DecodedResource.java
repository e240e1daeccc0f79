package app.core;

/** A decoded resource that is let go of once it is no longer shown. */
public interface DecodedResource {
    void recycle();
}
