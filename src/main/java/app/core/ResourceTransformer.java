package app.core;

/** Turns a loaded resource into another (or the same) one, with the load's options. */
public interface ResourceTransformer {
    Resource transform(Resource resource, Options options);
}
