/*
 * Loads data for one of three source kinds chosen by sourceType. Kind 0 decodes a string model
 * through PlatformKind, kind 1 reads a File through a FileCodec, and any other value opens a
 * thumbnail stream for a content Uri using the helper object that fromUri builds. load() stores
 * the result in data and reports either it or the failure to the callback, and start() later
 * closes or writes back that stored data, so it relies on load() having run first. The extra
 * field's type must match sourceType, since each branch casts it.
 */
package app.core;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.bumptech.glide.Glide;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Objects;

import app.core.fc0;
import app.core.km;
import app.core.uy;

public final class StreamDataFetcher implements DataLoader {
    public Object data;
    public final int sourceType;
    public final Comparable model;
    public final Object extra;

    public StreamDataFetcher(int i, Comparable comparable, Object obj) {
        this.sourceType = i;
        this.model = comparable;
        this.extra = obj;
    }

    private final void onDetach() {
    }

    private final void onRecycle() {
    }

    /**
     * Builds a kind 2 fetcher whose extra is a BackDispatcher made from Glide state, the given
     * query, an array pool and the context's content resolver, all of which openStream() reads
     * back.
     */
    public static StreamDataFetcher fromUri(Context context, Uri uri, ContentQuery contentQuery) {
        PrimitiveArrayPool primitiveArrayPool = Glide.get(context).O0Oo;
        Glide glide = Glide.get(context);
        return new StreamDataFetcher(2, uri, new BackDispatcher(glide.O0oO.Oo0O().O0oO(), contentQuery, primitiveArrayPool, context.getContentResolver(), 3));
    }

    private final void onRelease() {
    }

    /**
     * Returns a stream on the stored thumbnail, wrapped with its orientation when one can be read.
     * A missing or empty file, an empty path or a SecurityException all end in null rather than an
     * error.
     */
    public InputStream openStream() throws FileNotFoundException {
        BackDispatcher backDispatcher = (BackDispatcher) this.extra;
        ContentResolver contentResolver = (ContentResolver) backDispatcher.resolver;
        Uri uri = (Uri) this.model;
        Cursor query = null;
        String string = null;
        // Look up the path of the stored thumbnail for this uri
        try {
            query = ((ContentQuery) backDispatcher.query).query(uri);
            if (query != null && query.moveToFirst()) {
                string = query.getString(0);
            }
        } catch (SecurityException e) {
            if (Log.isLoggable("ThumbStreamOpener", 3)) {
                Objects.toString(uri);
            }
        } finally {
            if (query != null) {
                query.close();
            }
        }
        InputStream inputStream = null;
        if (!TextUtils.isEmpty(string)) {
            File file = new File(string);
            // A zero-length file is treated as absent, so an empty thumbnail is never opened.
            if (file.exists() && 0L < file.length()) {
                Uri thumbUri = Uri.fromFile(file);
                try {
                    inputStream = contentResolver.openInputStream(thumbUri);
                } catch (NullPointerException e) {
                    // An NPE from the resolver becomes a FileNotFoundException, which is the
                    // exception load() catches for this kind.
                    throw (FileNotFoundException) new FileNotFoundException("NPE opening uri: " + uri + " -> " + thumbUri).initCause(e);
                }
            }
        }
        // Read the orientation from the original image so the thumbnail can be rotated to match
        int readOrientation = -1;
        if (inputStream != null) {
            InputStream openInputStream = null;
            try {
                openInputStream = contentResolver.openInputStream(uri);
                readOrientation = BitOps.readOrientation((ArrayList) backDispatcher.parsers, openInputStream, (PrimitiveArrayPool) backDispatcher.arrayPool);
            } catch (IOException | NullPointerException e) {
                if (Log.isLoggable("ThumbStreamOpener", 3)) {
                    Objects.toString(uri);
                }
                // Any failure while reading the orientation falls back to -1, so the unwrapped
                // thumbnail stream is returned instead of failing.
                readOrientation = -1;
            } finally {
                if (openInputStream != null) {
                    try {
                        openInputStream.close();
                    } catch (IOException unused) {
                    }
                }
            }
        }
        return readOrientation != -1 ? new fc0(inputStream, readOrientation) : inputStream;
    }

    @Override
    public final void load(km priority, uy dataCallback) {
        // Kinds 0 and 1 each return on success or failure; only other values reach openStream, and
        // a null stream from it is still stored and reported as a result.
        int i = this.sourceType;
        if (i == 0) {
            try {
                Object decodeDataUrl = PlatformKind.decodeDataUrl((String) this.model);
                this.data = decodeDataUrl;
                dataCallback.OO0o(decodeDataUrl);
                return;
            } catch (IllegalArgumentException e) {
                dataCallback.Ooo0(e);
                return;
            }
        }
        if (i == 1) {
            try {
                Object read = ((FileCodec) this.extra).read((File) this.model);
                this.data = read;
                dataCallback.OO0o(read);
                return;
            } catch (FileNotFoundException e2) {
                dataCallback.Ooo0(e2);
                return;
            }
        }
        try {
            Object openStream = openStream();
            this.data = openStream;
            dataCallback.OO0o(openStream);
        } catch (FileNotFoundException e3) {
            dataCallback.Ooo0(e3);
        }
    }

    @Override
    public final Class getResultType() {
        // Kind 0 and kinds above 1 yield InputStream; kind 1 asks the codec which type it
        // produces.
        int i = this.sourceType;
        if (i == 0) {
            ((PlatformKind) this.extra).getClass();
            return InputStream.class;
        }
        if (i != 1) {
            return InputStream.class;
        }
        return ((FileCodec) this.extra).getHandledType();
    }

    @Override
    public final void start() {
        // Kind 0 closes the stored ByteArrayInputStream, other kinds except 1 close a non-null
        // stream, and kind 1 passes the stored object to the codec's write; IOExceptions are
        // swallowed in every branch.
        int i = this.sourceType;
        if (i == 0) {
            try {
                ((ByteArrayInputStream) this.data).close();
                return;
            } catch (IOException unused) {
                return;
            }
        }
        if (i != 1) {
            Object obj = this.data;
            if (obj != null) {
                try {
                    ((InputStream) obj).close();
                    return;
                } catch (IOException unused2) {
                    return;
                }
            }
            return;
        }
        Object obj2 = this.data;
        if (obj2 != null) {
            try {
                ((FileCodec) this.extra).write(obj2);
            } catch (IOException unused3) {
            }
        }
    }

    @Override
    public final void cancel() {
        int i = this.sourceType;
    }

    @Override
    public final int getDataSource() {
        // Every source kind reports the same value, 1.
        int i = this.sourceType;
        return 1;
    }
}
