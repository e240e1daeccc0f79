/*
 * Tries a list of data loaders one at a time and passes the first non-null result to the caller's
 * callback, moving on whenever the current loader fails or yields null. load records the priority
 * and callback, takes an error list from the ListPool and starts the loader at currentIndex with
 * this object as its callback. onResult and onLoadFailed then drive safeCall, which either loads
 * the next index or ends with a FetchException. start hands the error list back to the pool, and
 * cancel stops every loader and blocks further advancing.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;

public final class FallbackFetcher implements DataLoader, DataCallback {
    public final ArrayList fetchers;
    public int currentIndex;
    public final ListPool listPool;
    public Priority priority;
    public DataCallback callback;
    public List exceptions;
    public boolean isCancelled;

    public FallbackFetcher(ArrayList fetchers, ListPool listPool) {
        this.listPool = listPool;
        // An empty list is rejected because getResultType, getDataSource and load all read an
        // element by index, starting at the first.
        if (fetchers.isEmpty()) {
            throw new IllegalArgumentException("Must not be empty.");
        }
        this.fetchers = fetchers;
        this.currentIndex = 0;
    }

    @Override
    public final void cancel() {
        isCancelled = true;
        ArrayList dataLoaders = fetchers;
        int size = dataLoaders.size();
        int index = 0;
        while (index < size) {
            Object obj;
            obj = dataLoaders.get(index);
            ((DataLoader) obj).cancel();
            index++;
        }
    }

    @Override
    public final void onLoadFailed(Exception e) {
        // The error list exists only between load and start; a failure reported outside that
        // window trips the null check.
        List list = exceptions;
        Checks.checkNotNull("Argument must not be null", list);
        list.add(e);
        safeCall();
    }

    @Override
    public final void onResult(Object object) {
        if (object != null) {
            callback.onResult(object);
            return;
        }
        safeCall();
    }

    // moves on to the next fetcher, or reports all collected failures when none is left
    public final void safeCall() {
        boolean cancelled = isCancelled;
        if (!(cancelled == false)) {
            return;
        }
        // Example with three loaders: index 0 fails, so the index becomes 1 and that loader runs;
        // index 1 fails, so the index becomes 2. When index 2 fails, 2 is not below 3 - 1, so the
        // caller receives the FetchException.
        int id = currentIndex;
        ArrayList dataLoaders = fetchers;
        int size = dataLoaders.size();
        if (id < size - 1) {
            currentIndex = id + 1;
            DataCallback dataCallback = callback;
            load(priority, dataCallback);
        } else {
            Checks.checkNotNull(exceptions);
            DataCallback callback = this.callback;
            ArrayList arrayList = new ArrayList(exceptions);
            FetchException fe = new FetchException("Fetch failed", arrayList);
            callback.onLoadFailed(fe);
        }
    }

    @Override
    public final void start() {
        List list = exceptions;
        if (!(list == null)) {
            listPool.release(list);
        }
        exceptions = null;
        ArrayList dataLoaders = fetchers;
        int size = dataLoaders.size();
        int index = 0;
        while (index < size) {
            Object obj;
            obj = dataLoaders.get(index);
            ((DataLoader) obj).start();
            index++;
        }
    }

    @Override
    public final void load(Priority priority, DataCallback callback) {
        this.priority = priority;
        this.callback = callback;
        exceptions = (List) listPool.acquire();
        Object obj;
        obj = fetchers.get(currentIndex);
        ((DataLoader) obj).load(priority, this);
        if (isCancelled) {
            cancel();
        }
    }

    @Override
    public final Class getResultType() {
        return ((DataLoader) fetchers.get(0)).getResultType();
    }

    @Override
    public final int getDataSource() {
        return ((DataLoader) fetchers.get(0)).getDataSource();
    }
}
