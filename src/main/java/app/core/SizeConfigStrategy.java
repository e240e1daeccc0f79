/*
 * Pools Bitmaps by byte size and config so a later request can reuse a stored bitmap whose
 * allocation is large enough. put files a bitmap in groupedMap under a recycled BitmapKey and
 * raises a per-config count for that size. get computes the needed byte size, searches compatible
 * configs for the smallest stored size within an eightfold limit, fetches from groupedMap and
 * reconfigures the result. The counts in sortedSizes must track what groupedMap holds, which is
 * why get calls decrementSize for each bitmap it hands out.
 */
package app.core;

import android.graphics.Bitmap;
import android.os.Build;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.NavigableMap;
import java.util.Set;
import java.util.TreeMap;

public final class SizeConfigStrategy {
    /**
     * Supplies BitmapKey objects: a queued key is reused when one is available, otherwise
     * createHandler makes a new one.
     */
    public final TaskQueueFactory keyPool = new TaskQueueFactory(1);
    public final ArrayStorage groupedMap = new ArrayStorage(1);
    /**
     * Maps each config, null included since HashMap accepts a null key, to a TreeMap from byte
     * size to the number of stored bitmaps of that size.
     */
    public final HashMap sortedSizes = new HashMap<>();

    public static final Bitmap.Config[] argb8888Configs;
    public static final Bitmap.Config[] hardwareConfigs;
    public static final Bitmap.Config[] rgb565Configs;
    public static final Bitmap.Config[] argb4444Configs;
    public static final Bitmap.Config[] alpha8Configs;

    /**
     * For example, size 40000 and ARGB_8888 give "[40000](ARGB_8888)".
     */
    public static String describeKey(int size, Bitmap.Config config) {
        return "[" + size + "](" + config + ")";
    }

    public final void put(Bitmap bitmap) {
        int size = BitmapHandlerUtils.getBitmapByteSize(bitmap);
        Bitmap.Config config = bitmap.getConfig();
        TaskQueueFactory pool = this.keyPool;
        Poolable pooled = (Poolable) ((ArrayDeque) pool.queue).poll();
        BitmapKey key = (BitmapKey) (pooled == null ? pool.createHandler() : pooled);
        key.size = size;
        key.config = config;
        this.groupedMap.put(key, bitmap);
        Map sizes = this.sizesFor(bitmap.getConfig());
        Integer current = (Integer) sizes.get(key.size);
        // The first bitmap of a size stores 1 and each further one adds 1, so two puts of
        // 40000-byte ARGB_8888 bitmaps leave {40000=2}.
        sizes.put(key.size, current != null ? 1 + current.intValue() : 1);
    }

    public final void decrementSize(Integer size, Bitmap bitmap) {
        Map sizes = this.sizesFor(bitmap.getConfig());
        Integer current = (Integer) sizes.get(size);
        // A missing count means the size maps no longer match the stored bitmaps, so the call
        // fails with both sides described in the message.
        if (current == null) {
            throw new NullPointerException("Tried to decrement empty size, size: " + size + ", removed: "
                    + describeKey(BitmapHandlerUtils.getBitmapByteSize(bitmap), bitmap.getConfig()) + ", this: " + this);
        }
        // Removing the entry at a count of one, rather than storing zero, keeps ceilingKey in get
        // from choosing a size with no bitmap left.
        if (current.intValue() == 1) {
            sizes.remove(size);
            return;
        }
        sizes.put(size, current.intValue() - 1);
    }

    public final Bitmap get(int width, int height, Bitmap.Config config) {
        // Example: 100 by 100 with a config of 4 bytes per pixel gives 40000.
        int size = BitmapHandlerUtils.getBytesPerPixel(config) * (width * height);
        TaskQueueFactory pool = this.keyPool;
        Poolable pooled = (Poolable) ((ArrayDeque) pool.queue).poll();
        BitmapKey key = (BitmapKey) (pooled == null ? pool.createHandler() : pooled);
        key.size = size;
        key.config = config;
        Bitmap.Config[] candidates;
        // The config returned by VariantDispatcher.rgbaF16Config() searches the same list as
        // ARGB_8888.
        if (Build.VERSION.SDK_INT >= 26 && VariantDispatcher.rgbaF16Config().equals(config)) {
            candidates = hardwareConfigs;
        } else {
            switch (config) {
                case ARGB_8888:
                    candidates = argb8888Configs;
                    break;
                case RGB_565:
                    candidates = rgb565Configs;
                    break;
                case ARGB_4444:
                    candidates = argb4444Configs;
                    break;
                case ALPHA_8:
                    candidates = alpha8Configs;
                    break;
                default:
                    candidates = new Bitmap.Config[]{config};
                    break;
            }
        }

        // Take the smallest stored size of a compatible config, at most eight times the requested size.
        for (Bitmap.Config candidate : candidates) {
            // Candidates are tried in array order, and the first with a fitting size wins even if
            // a later config holds a closer size. With a request of 40000 and stored sizes 30000,
            // 50000 and 400000, ceilingKey gives 50000, which is within 320000 and is chosen. With
            // only 400000 stored, this candidate is skipped.
            Integer storedSize = (Integer) this.sizesFor(candidate).ceilingKey(size);
            if (storedSize == null || storedSize.intValue() > size * 8) {
                continue;
            }
            // The key is rebuilt only when the chosen size or config differs from the request, and
            // the comparison allows for the null entry among the candidates. The replaced key goes
            // back to the pool first.
            if (storedSize.intValue() != size || (candidate == null ? config != null : !candidate.equals(config))) {
                pool.offer(key);
                int newSize = storedSize;
                Poolable reused = (Poolable) ((ArrayDeque) pool.queue).poll();
                key = (BitmapKey) (reused == null ? pool.createHandler() : reused);
                key.size = newSize;
                key.config = candidate;
            }
            break;
        }

        // If no candidate fits, the original key is looked up; a null result means no reusable
        // bitmap.
        Bitmap bitmap = (Bitmap) this.groupedMap.get(key);
        if (bitmap != null) {
            this.decrementSize(key.size, bitmap);
            // reconfigure needs the new width, height and config to fit the bitmap's existing
            // allocation. Picking only stored sizes no smaller than the request keeps that
            // condition.
            bitmap.reconfigure(width, height, config);
        }

        return bitmap;
    }

    /**
     * Creates the TreeMap on first use, so the result is never null; a TreeMap is needed for
     * ceilingKey.
     */
    public final NavigableMap sizesFor(Bitmap.Config config) {
        HashMap sizesByConfig = this.sortedSizes;
        NavigableMap sizes = (NavigableMap) sizesByConfig.get(config);
        if (sizes == null) {
            sizes = new TreeMap<>();
            sizesByConfig.put(config, sizes);
        }

        return sizes;
    }

    @Override
    public final String toString() {
        StringBuilder builder = TextHelpers.newBuilder("SizeConfigStrategy{groupedMap=");
        builder.append(this.groupedMap);
        builder.append(", sortedSizes=(");
        HashMap sizesByConfig = this.sortedSizes;
        for (Map.Entry entry : (Set<Map.Entry>) sizesByConfig.entrySet()) {
            builder.append(entry.getKey());
            builder.append('[');
            builder.append(entry.getValue());
            builder.append("], ");
        }

        if (!sizesByConfig.isEmpty()) {
            // Drops the trailing ", " after the last entry; with no configs there is nothing to
            // drop.
            builder.replace(builder.length() - 2, builder.length(), "");
        }

        return builder.append(")}").toString();
    }

    public SizeConfigStrategy() {
    }

    static {
        // The null entry lets ARGB_8888 requests reuse bitmaps whose getConfig returned null. From
        // API 26 the array grows to three entries, with the rgbaF16Config entry last.
        Bitmap.Config[] configs = new Bitmap.Config[]{Bitmap.Config.ARGB_8888, null};
        if (Build.VERSION.SDK_INT >= 26) {
            configs = Arrays.copyOf(configs, 3);
            configs[configs.length - 1] = VariantDispatcher.rgbaF16Config();
        }

        argb8888Configs = configs;
        // Shares the same array, so both lists have identical contents and order.
        hardwareConfigs = argb8888Configs;
        rgb565Configs = new Bitmap.Config[]{Bitmap.Config.RGB_565};
        argb4444Configs = new Bitmap.Config[]{Bitmap.Config.ARGB_4444};
        alpha8Configs = new Bitmap.Config[]{Bitmap.Config.ALPHA_8};
    }
}
