/*
 * Fetches data for a request by trying the decode context's load paths in turn, writing fetched
 * data to the disk cache and then reading it back through a CacheFileLoader. isDone drives the
 * steps: it first caches any pending data, then defers to the cache reader, and only then starts
 * the next suitable loader. Fetch results are forwarded to the LoadCallback with the current
 * loader's data source, so currentLoader must be set when they arrive.
 */
package app.core;

import android.os.SystemClock;
import android.util.Log;

import java.io.IOException;
import java.util.Collections;
import java.util.Objects;

public final class SourceDataLoader implements Cancellable, FetcherCallback {
  public final LoadCallback callback;
  public final DecodeContext registry;
  /**
   * Position of the next load path to try; it only grows, so each path is tried at most once per
   * instance.
   */
  public volatile int sourceIndex;

  /** Key under which the fetched source data was last written to the disk cache. */
  public volatile SourceCacheKey cacheKey;

  /**
   * Pending fetched data; isDone takes and clears it before caching, so it is handled once.
   */
  public volatile Object data;

  /** The loader currently fetching data. */
  public volatile ResourceHolder currentLoader;
  /** Reads back the data written to the disk cache. */
  public volatile CacheFileLoader fetcherGenerator;

  public SourceDataLoader(DecodeContext registry, LoadCallback callback) {
    this.registry = registry;
    this.callback = callback;
  }

  @Override
  public final boolean isDone() {
    if (data != null) {
      Object dataToCache = data;
      data = null;
      try {
        // cacheData returns false when it delivered the data to the callback itself, which ends
        // this step.
        if (!cacheData(dataToCache)) {
          // The data was handed to the callback directly.
          return true;
        }
      } catch (IOException e) {
        // Caching failed; go on with the next loader.
      }
    }

    if (fetcherGenerator != null && fetcherGenerator.isDone()) {
      return true;
    }
    fetcherGenerator = null;

    currentLoader = null;
    boolean started = false;
    // Skips paths that are null, or whose data source is not cacheable and whose result type has
    // no load path; returns false once every path is used without starting one.
    while (!started && sourceIndex < registry.getLoadPaths().size()) {
      currentLoader = (ResourceHolder) registry.getLoadPaths().get(sourceIndex++);
      if (currentLoader != null
          && (registry.priority.isDataCacheable(currentLoader.listener.getDataSource())
              || registry.getLoadPath(currentLoader.listener.getResultType()) != null)) {
        ResourceHolder toStart = currentLoader;
        currentLoader.listener.load(
                registry.fetchers,
                new ArrayStorage(this, toStart));
        started = true;
      }
    }

    return started;
  }

  @Override
  public final void cancel() {
    ResourceHolder local = currentLoader;
    if (local != null) {
      local.listener.cancel();
    }
  }

  @Override
  public final void onDataFetcherReady(
      DigestUpdatable sourceKey,
      Object data,
      DataLoader fetcher,
      int dataSource,
      DigestUpdatable attemptedKey) {
    // Report the data source of the original loader.
    callback.onDataFetcherReady(
          sourceKey, data, fetcher, currentLoader.listener.getDataSource(), sourceKey);
  }

  @Override
  public final void onDataFetcherFailed(
      DigestUpdatable sourceKey, Exception e, DataLoader fetcher, int dataSource) {
    callback.onDataFetcherFailed(sourceKey, e, fetcher, currentLoader.listener.getDataSource());
  }

  /**
   * Writes the data to the disk store under a key built from the loader's key and the signature,
   * then reads it back; on success it sets up a CacheFileLoader and returns true, otherwise it
   * hands the rewound data to the callback and returns false.
   */
  public final boolean cacheData(Object dataToCache) throws IOException {
    int clockMode = ClockUtil.mode;
    SystemClock.elapsedRealtimeNanos();
    boolean isLoadingFromSourceData = false;
    try {
      FetchResult rewinder = registry.glide.getRegistry().getRewinder(dataToCache);
      Object data = rewinder.rewind();

      FileCallback encoder = registry.getSourceEncoder(data);
      ConfigManager writer =
              new ConfigManager(
              encoder, data, registry.options, 11, false);
      SourceCacheKey newVersionKey =
              new SourceCacheKey(
                      currentLoader.engine, registry.signature);
      DiskStore diskCache = registry.transformer.getRequestQueue();
      diskCache.put(newVersionKey, writer);
      if (Log.isLoggable(TAG, Log.VERBOSE)) {
        newVersionKey.toString();
        dataToCache.toString();
        encoder.toString();
        SystemClock.elapsedRealtimeNanos();
      }
      // Check that the entry can be read back after writing it.
      if (diskCache.get(newVersionKey) != null) {
        cacheKey = newVersionKey;
        fetcherGenerator = new CacheFileLoader(
                Collections.singletonList(currentLoader.engine),
                registry,
                this);
      } else {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
          Objects.toString(cacheKey);
          dataToCache.toString();
        }

        // Hand the data to the callback directly.
        isLoadingFromSourceData = true;
        callback.onDataFetcherReady(
                currentLoader.engine,
                rewinder.rewind(),
                currentLoader.listener,
                currentLoader.listener.getDataSource(),
                currentLoader.engine);
        return false;
      }
    } finally {
      // The loader's start() runs after a cache attempt, including one that throws, but not when
      // the data was delivered directly.
      if (!isLoadingFromSourceData) {
        currentLoader.listener.start();
      }
    }

    return true;
  }

  private static final String TAG = "SourceGenerator";
}
