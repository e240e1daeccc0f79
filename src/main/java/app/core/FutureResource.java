package app.core;

/** A decoded resource whose content can be taken out. */
public interface FutureResource extends DecodedResource {
    Object get();
}
