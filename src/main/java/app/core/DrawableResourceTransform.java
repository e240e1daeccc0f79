/*
 * Lets a bitmap transformation apply to drawables. The drawable is drawn into a bitmap taken from
 * Glide's bitmap pool, the delegate transforms that bitmap, and the result is wrapped back as a
 * resource. The digest, equality and hash all come from the delegate alone.
 */
package app.core;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import java.security.MessageDigest;

public final class DrawableResourceTransform implements StyleResolver {
    public final StyleResolver delegate;
    public final boolean throwOnFailure;

    public DrawableResourceTransform(StyleResolver delegate, boolean throwOnFailure) {
        this.delegate = delegate;
        this.throwOnFailure = throwOnFailure;
    }

    @Override
    public void updateDigest(MessageDigest messageDigest) {
        delegate.updateDigest(messageDigest);
    }

    @Override
    public Resource resolve(Context context, Resource resource, int outWidth, int outHeight) {
        BitmapPool bitmapPool = com.bumptech.glide.Glide.get(context).bitmapPool;
        Drawable drawable = (Drawable) resource.get();
        BitmapResource bitmapResource = AppUtils2.drawableToBitmap(bitmapPool, drawable, outWidth, outHeight);
        // Conversion can fail, and throwOnFailure chooses between throwing an exception and
        // returning the untouched input.
        if (bitmapResource == null) {
            if (throwOnFailure) {
                throw new IllegalArgumentException("Unable to convert " + drawable + " to a Bitmap");
            } else {
                return resource;
            }
        } else {
            Resource transformed = delegate.resolve(context, bitmapResource, outWidth, outHeight);
            // When the delegate hands back the same bitmap it changed nothing, so the intermediate
            // bitmap is recycled and the original drawable resource is returned instead.
            if (transformed.equals(bitmapResource)) {
                transformed.recycle();
                return resource;
            } else {
                Resources resources = context.getResources();
                return new BitmapResource(resources, transformed);
            }
        }
    }

    @Override
    public boolean equals(Object obj) {
        // throwOnFailure is not compared, so two instances that differ only in that flag are equal
        // and share a hash.
        if (obj instanceof DrawableResourceTransform) {
            DrawableResourceTransform other = (DrawableResourceTransform) obj;
            return delegate.equals(other.delegate);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return delegate.hashCode();
    }
}
