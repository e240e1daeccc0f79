package app.core;

import android.graphics.Bitmap;
import android.os.Bundle;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Storage shared by several owners, picked by the constructor:
 * kind 1, a grouped LRU map (values kept per key, the least recently asked key is emptied first);
 * kind 10, a detail page (cover and episode groups); kind 23 (owner), a saved-state registry
 * controller whose registry is another ArrayStorage (kind 24) of named state providers;
 * kind 28, the decode callbacks of a pooled stream; with a loader and its holder, the callback
 * that forwards a fetched item to the loader while that holder is still current.
 */
public class ArrayStorage implements DataCallback {
    static final String SAVED_KEY = "androidx.lifecycle.BundlableSavedStateRegistry.key";

    public final int kind;
    public Object owner;
    public Object current;
    public Object savedStateRegistry;
    public Object bucketNames;
    public Object bucketEntries;
    public Object items;
    public String coverUrl;
    public Object statFs;
    public Object activityManager;
    public Object first;
    public Object second;
    /** kind 1: key to its values, in access order; kind 24: the registered state providers. */
    final LinkedHashMap<Object, Object> map = new LinkedHashMap<>(16, 0.75f, true);
    Bundle restoredState;
    boolean attached;
    boolean restored;

    public ArrayStorage(int kind) {
        this.kind = kind;
        if (kind == 10) {
            this.items = new ArrayList();
        } else if (kind == 0) {
            this.bucketNames = new ArrayList();
            this.bucketEntries = new HashMap();
        }
    }

    public ArrayStorage(Object owner, int kind) {
        this(kind);
        this.owner = owner;
        if (kind == 23) {
            this.savedStateRegistry = new ArrayStorage(this, 24);
        }
    }

    public ArrayStorage(int kind, Object first, Object second) {
        this(kind);
        this.first = first;
        this.second = second;
    }

    public ArrayStorage(SourceDataLoader loader, ResourceHolder holder) {
        this(29);
        this.owner = loader;
        this.current = holder;
    }

    // kind 1: grouped map

    public final void put(Object key, Object value) {
        if (kind == 24) {
            if (map.containsKey(key)) {
                throw new IllegalArgumentException("SavedStateProvider with the given key is already registered");
            }
            map.put(key, value);
            return;
        }
        ArrayList values = (ArrayList) map.get(key);
        if (values == null) {
            values = new ArrayList();
            map.put(key, values);
        }
        values.add(value);
    }

    public final Object get(Object key) {
        ArrayList values = (ArrayList) map.get(key);
        if (values == null || values.isEmpty()) {
            return null;
        }
        return values.remove(values.size() - 1);
    }

    public final Object take(Object key) {
        return get(key);
    }

    public final void store(Object key, Object value) {
        put(key, value);
    }

    /** Removes one value of the least recently used key that still holds one. */
    public final Object removeLast() {
        Iterator<Map.Entry<Object, Object>> it = map.entrySet().iterator();
        while (it.hasNext()) {
            ArrayList values = (ArrayList) it.next().getValue();
            if (!values.isEmpty()) {
                Object value = values.remove(values.size() - 1);
                if (values.isEmpty()) {
                    it.remove();
                }
                return value;
            }
            it.remove();
        }
        return null;
    }

    // kind 23: saved-state registry controller

    public final void performAttach() {
        ArrayStorage registry = (ArrayStorage) savedStateRegistry;
        if (registry.attached) {
            throw new IllegalStateException("SavedStateRegistry was already attached.");
        }
        registry.attached = true;
    }

    public final void performRestore(Bundle savedState) {
        ArrayStorage registry = (ArrayStorage) savedStateRegistry;
        if (!registry.attached) {
            performAttach();
        }
        if (registry.restored) {
            throw new IllegalStateException("SavedStateRegistry was already restored.");
        }
        registry.restoredState = savedState == null ? null : savedState.getBundle(SAVED_KEY);
        registry.restored = true;
    }

    public final void performSave(Bundle outBundle) {
        ArrayStorage registry = (ArrayStorage) savedStateRegistry;
        Bundle components = new Bundle();
        if (registry.restoredState != null) {
            components.putAll(registry.restoredState);
        }
        for (Map.Entry<Object, Object> entry : registry.map.entrySet()) {
            components.putBundle((String) entry.getKey(), ((Handler5) entry.getValue()).save());
        }
        if (!components.isEmpty()) {
            outBundle.putBundle(SAVED_KEY, components);
        }
    }

    /** kind 24: hands out, once, the state restored for a key. */
    public final Bundle consumeRestoredStateForKey(String key) {
        if (!restored) {
            throw new IllegalStateException("You can consumeRestoredStateForKey only after super.onCreate of corresponding component");
        }
        if (restoredState == null) {
            return null;
        }
        Bundle result = restoredState.getBundle(key);
        restoredState.remove(key);
        if (restoredState.isEmpty()) {
            restoredState = null;
        }
        return result;
    }

    // kind 28: decode callbacks

    public final void onObtainBounds() {
    }

    public final void onDecodeComplete(BitmapPool pool, Bitmap bitmap) throws IOException {
        IOException error = ((TrackingInputStream) second).ioException;
        if (error != null) {
            if (bitmap != null) {
                pool.put(bitmap);
            }
            throw error;
        }
    }

    // loader callback

    @Override
    public final void onDataReady(Object data) {
        SourceDataLoader loader = (SourceDataLoader) owner;
        ResourceHolder holder = (ResourceHolder) current;
        if (loader.currentLoader == holder) {
            loader.onDataFetcherReady(holder.engine, data, holder.listener, holder.listener.getDataSource(), holder.engine);
        }
    }

    @Override
    public final void onLoadFailed(Exception e) {
        SourceDataLoader loader = (SourceDataLoader) owner;
        ResourceHolder holder = (ResourceHolder) current;
        if (loader.currentLoader == holder) {
            loader.onDataFetcherFailed(holder.engine, e, holder.listener, holder.listener.getDataSource());
        }
    }
}
