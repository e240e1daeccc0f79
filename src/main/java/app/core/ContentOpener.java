/*
 * Opens a content Uri read-only through a ContentResolver and yields either the
 * AssetFileDescriptor itself when kind is 0 or the ParcelFileDescriptor it wraps for any other
 * kind. decodeUri, closeResource and getResultType all switch on the same kind, so the object
 * opened, the object closed and the declared result type agree.
 */
package app.core;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;
import java.io.IOException;

public final class ContentOpener extends AsyncLoader {
    public final int kind;
    public ContentOpener(ContentResolver contentrResolver, Uri uri, int kind) { super(1, uri, contentrResolver); this.kind = kind; }
    @Override public final Object decodeUri(Uri uri, ContentResolver contentrResolver) throws FileNotFoundException {
        switch (kind) {
            case 0: {
                // A null descriptor from the resolver is turned into FileNotFoundException naming
                // the Uri, so callers see one failure type.
                AssetFileDescriptor resource = contentrResolver.openAssetFileDescriptor(uri, "r");
                if (resource != null) {
                    return resource;
                } else throw new FileNotFoundException("FileDescriptor is null for: " + uri);
            }

            default: {
                AssetFileDescriptor resource = contentrResolver.openAssetFileDescriptor(uri, "r");
                if (resource != null) {
                    // The AssetFileDescriptor itself is not returned here; callers receive and
                    // later close only its ParcelFileDescriptor.
                    return resource.getParcelFileDescriptor();
                } else throw new FileNotFoundException("FileDescriptor is null for: " + uri);
            }
        }
    }
    @Override public final void closeResource(Object resource) throws IOException {
        switch (kind) {
            case 0: {
                ((AssetFileDescriptor) resource).close();
            } break;

            default: {
                ((ParcelFileDescriptor) resource).close();
            } break;
        }
    }
    @Override public final Class getResultType() {
        switch (kind) {
            case 0: {
                return AssetFileDescriptor.class;
            }

            default: {
                return ParcelFileDescriptor.class;
            }
        }
    }
}
