package app.core;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * Options of an image load, handed on to Glide's {@link RequestOptions}, with the app's own short forms.
 * A {@link ValueFilter} stands for a disk cache strategy by its type: 0 all, 1 none, 2 data, 3 resource,
 * 4 automatic.
 */
public class ImageRequestBuilder extends RequestOptions {
    public static final DiskCacheStrategy[] STRATEGIES = {DiskCacheStrategy.ALL, DiskCacheStrategy.NONE,
            DiskCacheStrategy.DATA, DiskCacheStrategy.RESOURCE, DiskCacheStrategy.AUTOMATIC};

    public boolean locked;
    public boolean autoCloneEnabled;

    public ImageRequestBuilder setFallback(Drawable drawable) {
        return (ImageRequestBuilder) fallback(drawable);
    }

    public ImageRequestBuilder setPlaceholder(Drawable drawable) {
        return (ImageRequestBuilder) placeholder(drawable);
    }

    @Override
    public ImageRequestBuilder override(int width, int height) {
        return (ImageRequestBuilder) super.override(width, height);
    }

    @Override
    public ImageRequestBuilder fitCenter() {
        return (ImageRequestBuilder) super.fitCenter();
    }

    public ImageRequestBuilder useRgb565() {
        return (ImageRequestBuilder) format(DecodeFormat.PREFER_RGB_565);
    }

    public ImageRequestBuilder setDiskCacheStrategy(ValueFilter strategy) {
        return (ImageRequestBuilder) diskCacheStrategy(STRATEGIES[strategy.type]);
    }

    public ImageRequestBuilder O0oO(ValueFilter strategy) {
        return setDiskCacheStrategy(strategy);
    }

    public ImageRequestBuilder lowPriority() {
        return (ImageRequestBuilder) priority(Priority.LOW);
    }

    public ImageRequestBuilder skipMemoryCache() {
        return (ImageRequestBuilder) skipMemoryCache(true);
    }

    /** Options alone load nothing: only an {@link ImageRequest} (which has a model) goes into a view. */
    public com.bumptech.glide.request.target.ViewTarget into(android.widget.ImageView view) {
        throw new IllegalStateException("no image to load");
    }
}
