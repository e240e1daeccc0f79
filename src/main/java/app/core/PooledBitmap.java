package app.core;

import android.graphics.Bitmap;

/**
 * A bitmap with the pool it goes back to when released.
 */
public final class PooledBitmap {
    public final Bitmap bitmap;
    public final BitmapPool pool;

    public PooledBitmap(Bitmap bitmap, BitmapPool pool) {
        this.bitmap = bitmap;
        this.pool = pool;
    }

    /** Null for a null bitmap. */
    public static PooledBitmap of(Bitmap bitmap, BitmapPool pool) {
        return bitmap == null ? null : new PooledBitmap(bitmap, pool);
    }

    public Bitmap get() {
        return bitmap;
    }

    public int getSize() {
        return bitmap.getAllocationByteCount();
    }

    public void recycle() {
        pool.put(bitmap);
    }
}
