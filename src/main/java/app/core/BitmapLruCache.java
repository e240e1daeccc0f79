/*
 * LRU cache of bitmaps whose entries are weighed in kilobytes, so maxSize is a kilobyte budget.
 */
package app.core;

import android.graphics.Bitmap;
import android.util.LruCache;

public final class BitmapLruCache extends LruCache {
    public final int kind;


    public BitmapLruCache( int maxSize , int kind) {
        super(maxSize);
        this.kind = kind;
    }
    @Override
    public final int sizeOf( Object global , Object file ) {
        // Both branches divide bytes by 1024. A 262,144-byte bitmap weighs 256, and one under 1024
        // bytes weighs 0.
        switch ( kind) {
           default:
               return ( ( Bitmap) file).getByteCount() / 1024;
           case 0:
               return ( ( Bitmap) file).getByteCount() / 1024;
        }
    }
}
