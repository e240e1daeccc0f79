/*
 * Ties a registry entry to a lifecycle. attach observes the lifecycle and stores the provider's
 * handler under key, and ON_DESTROY stops the observation.
 */
package app.core;

public final class LifecycleRegistration implements StateChangeObserver, AutoCloseable {
    public final String key;
    public final NativeHandle provider;
    public boolean attached;

    public LifecycleRegistration(String key, NativeHandle provider) {
        this.key = key;
        this.provider = provider;
    }

    public final void attach(ArrayStorage arrayStorage, SvgParser svgParser) {
        Preconditions2.checkParam("registry", arrayStorage);
        Preconditions2.checkParam("lifecycle", svgParser);
        // A second attach without an ON_DESTROY in between is rejected, because the flag is reset
        // only in onStateChanged.
        if (attached) {
            throw new IllegalStateException("Already attached to lifecycleOwner");
        }
        attached = true;
        svgParser.addObserver(this);
        Handler5 value = (Handler5) provider.state.handler;
        arrayStorage.put(key, value);
    }

    @Override
    public final void close() {
    }

    @Override
    public final void onStateChanged(AsyncSource asyncSource, LifecycleEvent event) {
        // Only ON_DESTROY is acted on and other events are ignored. Clearing attached lets the
        // same instance be attached again.
        if (event == LifecycleEvent.ON_DESTROY) {
            attached = false;
            asyncSource.getConfig().removeObserver(this);
        }
    }
}
