/*
 * Delivers data to a DataCallback in one of two modes. Mode 0 treats context as a Context and
 * source as a content Uri. It reads the _data column of the first row and delivers a File for that
 * path, or reports FileNotFoundException when there is no cursor, no row or no path. Other modes
 * treat source as a ByteModelLoader and context as a byte array, delivering what createFetcher
 * builds from it and reporting that loader's data class. cancel and cleanup do nothing in either
 * mode.
 */
package app.core;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;

public final class UriFileFetcher implements DataLoader {
    /**
     * Only the _data column is requested, and its value is used as a file-system path.
     */
    public static final String[] PROJECTION = {"_data"};
    public final int mode;
    public final Object context;
    public final Object source;

    public UriFileFetcher(int i, Object obj, Object obj2) {
        this.mode = i;
        this.context = obj;
        this.source = obj2;
    }

    private void cleanupFile() {
    }

    private void cancelFile() {
    }

    private void cleanupBytes() {
    }

    private void cancelBytes() {
    }

    @Override
    public final void cancel() {
        switch (this.mode) {
        }
    }

    @Override
    public final Class getDataClass() {
        switch (this.mode) {
            case 0:
                return File.class;
            default:
                return ((ByteModelLoader) this.source).getDataClass();
        }
    }

    @Override
    public final int getDataSource() {
        switch (this.mode) {
            case 0:
                return 1;
            default:
                return 1;
        }
    }

    @Override
    public final void loadData(Priority priority, DataCallback dataCallback) {
        switch (this.mode) {
            case 0:
                Cursor query = ((Context) this.context).getContentResolver().query((Uri) this.source, PROJECTION, null, null, null);
                String str = null;
                if (query != null) {
                    try {
                        if (query.moveToFirst()) {
                            str = query.getString(query.getColumnIndexOrThrow("_data"));
                        }
                    } finally {
                        // Closing in finally releases the cursor even when getColumnIndexOrThrow
                        // throws because the column is absent.
                        query.close();
                    }
                }
                // TextUtils.isEmpty covers both a path left null (no cursor or no first row) and
                // an empty string.
                if (TextUtils.isEmpty(str)) {
                    dataCallback.onLoadFailed(new FileNotFoundException("Failed to find file path for: " + ((Uri) this.source)));
                    return;
                } else {
                    dataCallback.onDataReady(new File(str));
                    return;
                }
            default:
                dataCallback.onDataReady(((ByteModelLoader) this.source).createFetcher((byte[]) this.context));
                return;
        }
    }

    @Override
    public final void cleanup() {
        switch (this.mode) {
        }
    }
}
