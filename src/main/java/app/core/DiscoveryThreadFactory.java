package app.core;

import com.obterel.upnpcast.internal.discovery.SsdpDeviceDiscovery;

import java.util.concurrent.ThreadFactory;

/**
 * Creates threads through {@link SsdpDeviceDiscovery}.
 */
public final class DiscoveryThreadFactory implements ThreadFactory {
    /**
     * Creates a new thread for the given runnable.
     *
     * @param r the runnable the thread runs
     */
    @Override
    public final Thread newThread(Runnable r) {
        return SsdpDeviceDiscovery.OoO0(r);
    }
}
