package app.core;

import android.graphics.Bitmap;

/**
 * A bitmap pool that keeps nothing: it creates every bitmap it is asked for. Kind 14 never
 * recycles what is put back (the bitmap may still belong to its drawable); other kinds recycle it.
 */
public final class PoolAdapter implements BitmapPool {
    public final int kind;

    public PoolAdapter(int kind) {
        this.kind = kind;
    }

    @Override
    public Bitmap get(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config);
    }

    @Override
    public Bitmap getDirty(int width, int height, Bitmap.Config config) {
        return get(width, height, config);
    }

    @Override
    public void put(Bitmap bitmap) {
        if (kind != 14) {
            bitmap.recycle();
        }
    }

    @Override
    public void clearMemory() {
    }

    @Override
    public void trimMemory(int level) {
    }
}
