/*
 * Static helpers for bitmap and main-thread code: hash combining, a lazily created main-looper
 * Handler, null filtering, dimension checks, a main-thread assertion, null-aware equality and
 * bitmap byte sizing. The only state the methods share is the cached Handler.
 */
package app.core;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public abstract class BitmapHandlerUtils {

  public static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();
  public static final char[] charBuffer = new char[64];

  /**
   * volatile is needed for the double-checked locking in getMainHandler, so another thread never
   * sees a partly constructed Handler.
   */
  public static volatile Handler mainHandler;

  public static int combineHashObject(int accumulator, Object obj) {
    int hashCode = obj == null ? 0 : obj.hashCode();
    // The object's hash becomes the value and the accumulator stays the accumulator. For example,
    // accumulator 1 and hash 5 give 1*31+5 = 36, and a null object adds 0.
    return combineHashInt(hashCode, accumulator);
  }

  public static int combineHashInt(int value, int accumulator) {
    return (accumulator * 31) + value;
  }

  public static Handler getMainHandler() {
    if (mainHandler == null) {
      synchronized (BitmapHandlerUtils.class) {
        if (mainHandler == null) {
          mainHandler = new Handler(Looper.getMainLooper());
        }
      }
    }
    return mainHandler;
  }

  public static ArrayList filterNonNull(Collection collection) {
    ArrayList arrayList = new ArrayList(collection.size());
    Iterator it = collection.iterator();
    while (it.hasNext()) {
      Object next = it.next();
      if (next != null) {
        arrayList.add(next);
      }
    }
    return arrayList;
  }

  public static boolean areDimensionsValid(int width, int height) {
    // Each dimension must be positive or exactly Integer.MIN_VALUE. For example, (100, MIN_VALUE)
    // passes, while (0, 50) fails because zero and other negatives are rejected.
    return (width > 0 || width == Integer.MIN_VALUE) && (height > 0 || height == Integer.MIN_VALUE);
  }

  public static void assertMainThread() {
    if (Looper.myLooper() != Looper.getMainLooper()) {
      throw new IllegalArgumentException("You must call this method on the main thread");
    }
  }

  public static boolean objectsEqual(Object a, Object b) {
    if (a == null) {
      return b == null;
    }
    return a.equals(b);
  }

  public static int getBitmapByteSize(Bitmap bitmap) {
    // A recycled bitmap is rejected before its size is read; the message includes its dimensions
    // and config.
    if (bitmap.isRecycled()) {
      throw new IllegalStateException("Cannot obtain size for recycled Bitmap: " + bitmap + "[" + bitmap.getWidth() + "x" + bitmap.getHeight() + "] " + bitmap.getConfig());
    }
    try {
      return bitmap.getAllocationByteCount();
    } catch (NullPointerException e) {
      // 取不到分配大小时按行字节数计算
    }
    // This fallback is row bytes times height. For example, 400 rows of 1600 bytes give 640000.
    return bitmap.getRowBytes() * bitmap.getHeight();
  }

  public static int getBytesPerPixel(Bitmap.Config config) {
    if (config == null) {
      config = Bitmap.Config.ARGB_8888;
    }
    // The config is mapped through BitmapConfigMapping.configIndexMap rather than by its ordinal
    // directly, and a null config is looked up as ARGB_8888. Index 1 gives 1 byte, 2 or 3 give 2,
    // 4 gives 8, and any other index gives 4.
    switch (BitmapConfigMapping.configIndexMap[config.ordinal()]) {
      case 1:
        return 1;
      case 2:
      case 3:
        return 2;
      case 4:
        return 8;
    }
    return 4;
  }

}
