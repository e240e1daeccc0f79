/*
 * Loads data without fetching anything. decode accepts every model and pairs a key built from the
 * model with a fetcher that hands that same model straight to the callback inside loadData.
 * Loading has already finished when loadData returns, so cancel has nothing to stop.
 */
package app.core;

/** Loads any model as itself: the data of the load is the model, at hand locally. */
public final class DefaultHandle implements ValueDecoder {
    public final int kind;

    public DefaultHandle(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean isSupported(Object model) {
        return true;
    }

    /**
     * The width, height and options play no part in the result; the key is built from the model
     * alone.
     */
    @Override
    public ResourceHolder decode(Object model, int width, int height, DecodeOptions options) {
        return new ResourceHolder(new ObjectKey(model), new ModelFetcher(model));
    }

    /** Hands the model straight back. */
    public static final class ModelFetcher implements DataLoader {
        public final Object model;

        public ModelFetcher(Object model) {
            this.model = model;
        }

        @Override
        public void loadData(Priority priority, DataCallback callback) {
            callback.onDataReady(model);
        }

        @Override
        public Class getDataClass() {
            // Reports the model's runtime class, so a null model would throw a
            // NullPointerException here.
            return model.getClass();
        }

        @Override
        public void cancel() {
        }

        @Override
        public int getDataSource() {
            return 0;
        }
    }
}
