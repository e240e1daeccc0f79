/*
 * Tracks whether the app has gone to the background and notifies registered providers.
 * onTrimMemory at level 20 flips pendingBackground from false to true and dispatches true, and the
 * next activity created or resumed flips it back and dispatches false. The compare-and-set steps
 * make each transition dispatch once, however many callbacks arrive. Each listener receives the
 * state as message 1 on its connection manager's handler.
 */
package app.core;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 前台/后台状态监听工具类
 */
public final class ForegroundTracker implements Application.ActivityLifecycleCallbacks, ComponentCallbacks2 {
    /**
     * Shared instance; dispatchForeground iterates listeners while holding this object's monitor.
     */
    public static final ForegroundTracker instance = new ForegroundTracker();
    /**
     * Each entry is cast to ProviderHolder during dispatch, so any other type fails there.
     */
    public final ArrayList listeners = new ArrayList();
    public final AtomicBoolean pendingBackground = new AtomicBoolean();
    public final AtomicBoolean resumed = new AtomicBoolean();
    public boolean lastState = false;

    /**
     * 派发状态
     */
    public final void dispatchForeground(boolean background) {
        synchronized (instance) {
            ArrayList list = this.listeners;
            int size = list.size();
            int i = 0;
            while (i < size) {
                Object item = list.get(i);
                i++;
                ProviderHolder providerHolder = (ProviderHolder) item;

                // The argument is true when going to the background, so the message carries true
                // for background and false for foreground.
                Boolean foreground = background;
                ConnectionManager connectionManager = providerHolder.provider;
                Message message = connectionManager.handler.obtainMessage(1, foreground);
                connectionManager.handler.sendMessage(message);
            }
        }
    }

    // 方法：生命周期 - onActivityCreated
    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        // Clears pendingBackground only if it was set, so one foreground event is dispatched per
        // background period.
        boolean compareAndSet = this.pendingBackground.compareAndSet(true, false);
        this.resumed.set(true);
        // 如果之前处于后台
        if (compareAndSet) {
            // 更新为前台模式
            dispatchForeground(false);
        }
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
    }

    @Override
    public final void onActivityPaused(Activity activity) {
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        boolean compareAndSet = this.pendingBackground.compareAndSet(true, false);
        this.resumed.set(true);
        if (compareAndSet) {
            dispatchForeground(false);
        }
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
    }

    @Override
    public final void onActivityStopped(Activity activity) {
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
    }

    @Override
    public final void onLowMemory() {
    }

    @Override
    public final void onTrimMemory(int level) {
        // Level 20 is ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN; every other level is ignored.
        if (level == 20) {
            if (this.pendingBackground.compareAndSet(false, true)) {
                this.resumed.set(true);
                dispatchForeground(true);
            }
        }
    }
}
