/*
 * Contract for a pool that hands out and takes back Bitmaps by size and config.
 */
package app.core;

import android.graphics.Bitmap;

public interface BitmapPool {

    Bitmap get(int width, int height, Bitmap.Config config);

    Bitmap getDirty(int width, int height, Bitmap.Config config);

    void put(Bitmap bitmap);

    void clearMemory();

    void trimMemory(int level);
}
