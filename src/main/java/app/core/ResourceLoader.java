package app.core;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;

/**
 * Loads an Android resource id by handing its android.resource:// address to the given address loader;
 * an id that names no resource, or no address loader, gives no load.
 */
public final class ResourceLoader implements ValueDecoder {
    public final Context context;
    public final Object uriLoader;

    public ResourceLoader(Context context, Object uriLoader) {
        this.context = context;
        this.uriLoader = uriLoader;
    }

    @Override
    public boolean isSupported(Object model) {
        return model instanceof Integer;
    }

    @Override
    public ResourceHolder decode(Object model, int width, int height, DecodeOptions options) {
        if (!(uriLoader instanceof ValueDecoder)) {
            return null;
        }
        Uri uri;
        try {
            Resources res = context.getResources();
            int id = (Integer) model;
            uri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + res.getResourcePackageName(id) + '/'
                    + res.getResourceTypeName(id) + '/' + res.getResourceEntryName(id));
        } catch (Resources.NotFoundException e) {
            return null;
        }
        return ((ValueDecoder) uriLoader).decode(uri, width, height, options);
    }
}
