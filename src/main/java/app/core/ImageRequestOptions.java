package app.core;

import android.graphics.drawable.Drawable;

import java.util.Map;
import java.util.Objects;

/** The options of one image request as the engine reads them. */
public class ImageRequestOptions {
    public Object signature;
    public Class resourceClass = Object.class;
    public Object diskCacheStrategy;
    public Map transformations;
    public boolean hasTransformation;
    public boolean transformationsNonNull;
    public Object options;
    public boolean isCacheable = true;
    public boolean crossFadeEnabled;
    public Drawable fallbackDrawable;
    public Drawable placeholderDrawable;

    public boolean optionsEqual(ImageRequestOptions other) {
        return other != null && Objects.equals(signature, other.signature) && resourceClass == other.resourceClass
                && Objects.equals(diskCacheStrategy, other.diskCacheStrategy)
                && Objects.equals(transformations, other.transformations)
                && hasTransformation == other.hasTransformation && transformationsNonNull == other.transformationsNonNull
                && Objects.equals(options, other.options) && isCacheable == other.isCacheable
                && crossFadeEnabled == other.crossFadeEnabled
                && Objects.equals(fallbackDrawable, other.fallbackDrawable)
                && Objects.equals(placeholderDrawable, other.placeholderDrawable);
    }
}
