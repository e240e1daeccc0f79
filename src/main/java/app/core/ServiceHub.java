/*
 * Holder that keeps a launch configuration and creates three helpers in its constructor, each
 * given this hub, so they hold a reference before construction finishes. The static instance and
 * ReentrantLock are shared by all users; nothing here assigns instance.
 */
package app.core;

import java.util.concurrent.locks.ReentrantLock;

public final class ServiceHub implements CoreServiceProvider {
    public static ServiceHub instance;
    public static final ReentrantLock lock = new ReentrantLock();

    public final LaunchConfig context;
    public final FormatKeys callbacks;
    public final WindowInsetsHelper dispatcher;
    public final DeviceInfoProvider executor;

    public ServiceHub(LaunchConfig launchConfig) {
        this.context = launchConfig;
        this.callbacks = new FormatKeys(this);
        this.dispatcher = new WindowInsetsHelper(this);
        this.executor = new DeviceInfoProvider(this);
    }
}
