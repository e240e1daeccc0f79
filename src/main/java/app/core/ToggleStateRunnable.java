/*
 * Applies a new enabled value to a CacheEditor's written flag on the main thread, notifying its
 * entry only when the value actually changes.
 */
package app.core;

public final class ToggleStateRunnable implements Runnable {
    public final NetworkStateCallback owner;
    public final boolean enabled;

    public ToggleStateRunnable(NetworkStateCallback owner, boolean enabled) {
        this.owner = owner;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        // assertMainThread is called first, so running this off the main thread fails before any
        // state is touched.
        BitmapHandlerUtils.assertMainThread();
        CacheEditor cacheEditor = this.owner.owner;
        boolean bl = cacheEditor.written;
        cacheEditor.written = this.enabled;
        if (bl == this.enabled) return;
        ((Provider2)cacheEditor.entry).onStateChanged(this.enabled);
    }
}
