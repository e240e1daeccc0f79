package app.core;

/** Told when the last user of a shared resource lets it go. */
public interface ResourceReleaseListener {
    void onResourceReleased(Object key, SharedResource resource);
}
