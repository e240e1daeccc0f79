package app.core;

/** The network monitor of a screen that may not watch the network: it watches nothing. */
public final class NoOpConnectivityMonitor implements MarkerType {
    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }
}
