/*
 * Window layout updates for one activity arrive here, are converted by WindowLayoutMapper, and go
 * out to registered listeners. One lock serializes registration and delivery, and the last mapped
 * layout is cached so a late listener receives it at once. Listeners run while the lock is held,
 * in the order they were added.
 */
package app.core;

import android.app.Activity;

import androidx.window.extensions.layout.WindowLayoutInfo;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.concurrent.locks.ReentrantLock;
import java.util.function.Consumer;

public final class WindowLayoutConsumer implements Consumer {
    public final Activity activity;
    public final ReentrantLock lock;
    public final LinkedHashSet listeners;
    public WindowLayout lastInfo;

    public WindowLayoutConsumer(Activity activity) {
        this.activity = activity;
        this.lock = new ReentrantLock();
        this.listeners = new LinkedHashSet();
    }

    public final void addListener(LayoutCallback layoutCallback) {
        ReentrantLock reentrantLock = this.lock;
        reentrantLock.lock();
        try {
            WindowLayout windowLayout = this.lastInfo;
            // A listener added after the first update gets the cached layout before it joins the
            // set. If it is added twice, it gets this replay again, but the set stores it only
            // once.
            if (windowLayout != null) {
                layoutCallback.accept(windowLayout);
            }
            this.listeners.add(layoutCallback);
        } finally {
            reentrantLock.unlock();
        }
    }

    @Override
    public final void accept(Object obj) {
        WindowLayoutInfo windowLayoutInfo = (WindowLayoutInfo) obj;
        // A null update is rejected before the lock is taken, so the cached layout is never set to
        // a mapping of null.
        Preconditions2.checkNotNull("value", windowLayoutInfo);
        ReentrantLock reentrantLock = this.lock;
        reentrantLock.lock();
        try {
            this.lastInfo = WindowLayoutMapper.mapLayout(this.activity, windowLayoutInfo);
            Iterator it = this.listeners.iterator();
            while (it.hasNext()) {
                ((ValueConsumer) it.next()).accept(this.lastInfo);
            }
        } finally {
            reentrantLock.unlock();
        }
    }
}
