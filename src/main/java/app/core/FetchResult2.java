package app.core;

import android.content.Context;
import android.net.ConnectivityManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * One name for several small holders:
 * the result of a page fetch ({@link #success}, final {@link #url}, {@link #body});
 * a page of list items ({@link #items}, the raw JSON {@link #rawData}, {@link #hasMore});
 * the image requests of a screen ({@link #requests}, those waiting while {@link #paused});
 * the app-wide connectivity watch ({@link #get(Context)}: its listeners and the network monitor);
 * a call built for a client (its builder, the features it needs, whether missing ones are resolved).
 */
public class FetchResult2 {
    public static volatile FetchResult2 instance;

    public final int kind;

    public boolean success;
    public Object url;
    public Object body;

    public Object items;
    public Object rawData;
    public boolean hasMore;

    public final Object requests = Collections.newSetFromMap(new WeakHashMap());
    public final Object pendingRequests = new HashSet();
    public boolean paused;

    public final Object listeners = new HashSet();
    public boolean registered;
    public Object monitor;

    public Object builder;
    public Feature[] features;
    public boolean autoResolveMissingFeatures;

    public FetchResult2(int kind) {
        this.kind = kind;
    }

    public FetchResult2(Object items, Object rawData, boolean hasMore) {
        this(1);
        this.items = items;
        this.rawData = rawData;
        this.hasMore = hasMore;
    }

    public FetchResult2(Object builder, Feature[] features, boolean autoResolveMissingFeatures) {
        this(5);
        this.builder = builder;
        this.features = features;
        this.autoResolveMissingFeatures = autoResolveMissingFeatures;
    }

    /** Stops tracking the request and clears it; false when this screen didn't own it. */
    public final boolean clearAndRemove(Controller request) {
        if (request == null) {
            return true;
        }
        boolean owned = ((Set) requests).remove(request);
        owned = ((HashSet) pendingRequests).remove(request) || owned;
        if (owned) {
            request.clear();
        }
        return owned;
    }

    /** The app-wide connectivity watch: one network callback for all listeners. */
    public static FetchResult2 get(Context context) {
        FetchResult2 receiver = instance;
        if (receiver == null) {
            synchronized (FetchResult2.class) {
                receiver = instance;
                if (receiver == null) {
                    final Context app = context.getApplicationContext();
                    final FetchResult2 created = new FetchResult2(3);
                    created.monitor = new CacheEditor(new CacheConfig(() -> app.getSystemService(ConnectivityManager.class)),
                            connected -> created.notifyListeners(connected));
                    instance = created;
                    receiver = created;
                }
            }
        }
        return receiver;
    }

    /** Tells every listener that the network came (true) or went (false). */
    public final void notifyListeners(boolean connected) {
        ArrayList copy;
        synchronized (this) {
            copy = new ArrayList((HashSet) listeners);
        }
        Iterator it = copy.iterator();
        while (it.hasNext()) {
            ((ConnectivityListener) it.next()).onConnectivityChanged(connected);
        }
    }
}
