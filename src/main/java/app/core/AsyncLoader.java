/*
 * Loads one object, either from an AssetManager by path or from a ContentResolver by URI, and
 * reports the outcome to a DataCallback. sourceType picks the branch. With 0, source is cast to
 * AssetManager and key to String. With any other value, key is cast to Uri and source to
 * ContentResolver. Subclasses do the actual decoding and closing. load keeps the decoded object in
 * result before passing it on, and start passes whatever result holds to closeResource.
 */
package app.core;

import android.content.ContentResolver;
import android.content.res.AssetManager;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;

public abstract class AsyncLoader implements DataLoader {
    public Object result;
    /**
     * 0 selects asset decoding in load, and every other value selects URI decoding.
     */
    public final int sourceType;
    public final Object source;
    /**
     * Must match sourceType, because load casts it to String for assets and to Uri otherwise.
     */
    public final Comparable key;

    public AsyncLoader(int sourceType, Comparable comparable, Object source) {
        this.sourceType = sourceType;
        this.source = source;
        this.key = comparable;
    }

    private final void releaseBuffers() {
    }

    private final void resetState() {
    }

    public abstract void closeResource(Object resource) throws IOException;

    public abstract Object decodeAsset(AssetManager assetManager, String path) throws IOException;

    public abstract Object decodeUri(Uri uri, ContentResolver contentResolver) throws FileNotFoundException;

    @Override
    public final void cancel() {
        switch (this.sourceType) {
            default:
                break;
        }
    }

    @Override
    public final int getDataSource() {
        switch (this.sourceType) {
            case 0:
                break;
        }
        // Returns 1 for every sourceType, because the switch above never changes the result.
        return 1;
    }

    @Override
    public final void load(Priority priority, DataCallback dataCallback) {
        switch (this.sourceType) {
            case 0:
                try {
                    // A ClassCastException from a mismatched source or key is not caught here, so
                    // it propagates out of load.
                    Object decodedAsset = decodeAsset((AssetManager) this.source, (String) this.key);
                    // The decoded object is kept in result before the callback runs, and start
                    // later passes that same object to closeResource.
                    this.result = decodedAsset;
                    dataCallback.onDataReady(decodedAsset);
                    return;
                } catch (IOException e) {
                    // On failure, result keeps whatever it held before, and only the callback
                    // learns of the error.
                    dataCallback.onLoadFailed(e);
                    return;
                }
            default:
                try {
                    Object decodedUri = decodeUri((Uri) this.key, (ContentResolver) this.source);
                    this.result = decodedUri;
                    dataCallback.onDataReady(decodedUri);
                    return;
                } catch (FileNotFoundException e) {
                    dataCallback.onLoadFailed(e);
                    return;
                }
        }
    }

    @Override
    public final void start() {
        switch (this.sourceType) {
            case 0: {
                // Both branches do the same thing: close result if present and swallow any
                // IOException. result keeps its reference after closing.
                Object current = this.result;
                if (current != null) {
                    try {
                        closeResource(current);
                    } catch (IOException e) {
                        // Failures while closing are ignored.
                    }
                }
                return;
            }
            default: {
                Object current = this.result;
                if (current != null) {
                    try {
                        closeResource(current);
                    } catch (IOException e) {
                        // Failures while closing are ignored.
                    }
                }
                return;
            }
        }
    }
}
