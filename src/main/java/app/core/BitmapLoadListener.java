package app.core;

import android.graphics.Bitmap;

/** Callback for bitmap load results. */
public interface BitmapLoadListener {
void onLoaded(Bitmap bitmap, BitmapRecycler reusableBitmapPool);
void onFailed();
}
