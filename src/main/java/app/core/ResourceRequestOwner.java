package app.core;

/** Gets the resource of a finished load. */
public interface ResourceRequestOwner {
    void onResourceReady(Resource resource, int dataSource, boolean isLoadedFromAlternateCacheKey);
}
