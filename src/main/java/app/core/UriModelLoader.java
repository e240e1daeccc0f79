package app.core;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Loads media-store content addresses: kind 0 as the file behind the address, kind 1 as an asset file
 * descriptor, kind 2 as a parcel file descriptor.
 */
public final class UriModelLoader implements ValueDecoder {
    public final Context context;
    public final int kind;

    public UriModelLoader(Context context, int kind) {
        this.context = context.getApplicationContext();
        this.kind = kind;
    }

    @Override
    public boolean isSupported(Object model) {
        if (!(model instanceof Uri)) {
            return false;
        }
        Uri uri = (Uri) model;
        return ContentResolver.SCHEME_CONTENT.equals(uri.getScheme()) && MediaStore.AUTHORITY.equals(uri.getAuthority());
    }

    @Override
    public ResourceHolder decode(Object model, int width, int height, DecodeOptions options) {
        Uri uri = (Uri) model;
        DataLoader fetcher = kind == 0 ? new UriFileFetcher(0, context, uri)
                : new ContentOpener(context.getContentResolver(), uri, kind == 1 ? 0 : 1);
        return new ResourceHolder(new ObjectKey(uri), fetcher);
    }
}
