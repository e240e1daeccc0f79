/*
 * Walks the source keys in order and looks each one up in the cache from helper.transformer,
 * paired with helper.signature. For the first cached file, it tries the registry's decoders for
 * that file until one yields data the helper has a load path for. It then starts that load with
 * itself as the callback. Data and failures are passed on to the FetcherCallback with currentKey
 * and the constant 3, and cancel stops the load in progress.
 */
package app.core;

import java.io.File;
import java.util.List;

public final class SourceGenerator implements Cancellable, DataCallback {
    public final FetcherCallback callback;
    public File cacheFile;
    public List loaders;
    public volatile ResourceHolder loadData;
    public int loaderIndex;
    public final DecodeHelper helper;
    /**
     * Starting at -1 means the first advance reaches index 0.
     */
    public int sourceIndex = -1;
    public final List sourceKeys;
    public DigestUpdatable currentKey;

    public SourceGenerator(List sourceKeys, DecodeHelper helper, FetcherCallback callback) {
        this.sourceKeys = sourceKeys;
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public void onDataReady(Object data) {
        this.callback.onDataFetcherReady(this.currentKey, data, this.loadData.listener, 3, this.currentKey);
    }

    /**
     * Returns true once a load has been started and false when the source keys run out. Each call
     * resumes where the previous one stopped: loaderIndex continues through the current file's
     * decoders, and sourceIndex moves on only after they are used up. With two keys where only the
     * second has a cached file, key 0 is skipped and key 1's decoders are tried.
     */
    @Override
    public boolean isDone() {
        boolean started = false;
        while(true) {
            List currentLoaders = this.loaders;
            if(currentLoaders != null && this.loaderIndex < currentLoaders.size()) {
                this.loadData = null;
                while(!started && this.loaderIndex < this.loaders.size()) {
                    ValueDecoder decoder = (ValueDecoder)this.loaders.get(this.loaderIndex++);
                    File file = this.cacheFile;
                    DecodeHelper decodeHelper = this.helper;
                    this.loadData = decoder.decode(file, decodeHelper.overrideHeight, decodeHelper.overrideWidth, decodeHelper.options);
                    // A decoder's result counts only if the helper can build a load path for its
                    // data class; otherwise the next decoder is tried.
                    if(this.loadData != null && this.helper.getLoadPath(this.loadData.listener.getDataClass()) != null) {
                        this.loadData.listener.load(this.helper.priority, this);
                        started = true;
                    }
                }

                return started;
            }

            int nextIndex = this.sourceIndex + 1;
            this.sourceIndex = nextIndex;
            if(nextIndex >= this.sourceKeys.size()) {
                return false;
            }

            DigestUpdatable sourceKey = (DigestUpdatable)this.sourceKeys.get(this.sourceIndex);
            DecodeHelper decodeHelper = this.helper;
            CacheKey cacheKey = new CacheKey(sourceKey, decodeHelper.signature);
            File file = decodeHelper.transformer.getCache().get(cacheKey);
            this.cacheFile = file;
            // A key with no cached file is skipped, and currentKey keeps its previous value.
            if(file == null) {
                continue;
            }

            this.currentKey = sourceKey;
            this.loaders = this.helper.glide.getRegistry().getValueDecoders(file);
            this.loaderIndex = 0;
        }
    }

    @Override
    public void onLoadFailed(Exception e) {
        this.callback.onDataFetcherFailed(this.currentKey, e, this.loadData.listener, 3);
    }

    @Override
    public void cancel() {
        ResourceHolder current = this.loadData;
        if(current != null) {
            current.listener.cancel();
        }
    }
}
