/*
 * Builds, caches and tints drawables for a given Context through one lazily created shared
 * instance. getDrawableInternal runs a one-time check first. It then asks loadDrawable for a
 * cached or specially assembled drawable, falls back to the Context's own resource, and passes the
 * result through applyTint and DrawableFixer. Per-Context caches live in WeakHashMaps: one maps a
 * long resource key to weakly held ConstantStates, the other maps resource ids to ColorStateLists
 * supplied by the delegate. The special-case drawables and tint rules apply only while delegate is
 * set.
 */
package app.core;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.TypedValue;

import com.garbetro.android.R;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

import app.core.yv1;

public final class DrawableManager {

    /**
     * Shared color filter cache, keyed by an int derived from color and mode in
     * getPorterDuffFilter and guarded by that method's class-level lock.
     */
    public static final PlaceholderTask colorFilterCache = new PlaceholderTask(6);

    public static final PorterDuff.Mode defaultTintMode = PorterDuff.Mode.SRC_IN;

    public static DrawableManager instance;


    /**
     * Synchronized on the class, so concurrent first calls still end up with a single instance.
     */
    public static synchronized DrawableManager getInstance() {
        if (instance == null) {
            instance = new DrawableManager();
        }
        return instance;
    }

    /**
     * Returns a cached {@link PorterDuffColorFilter} for {@code color} and {@code mode},
     * creating and caching it on a miss.
     */
    public static synchronized PorterDuffColorFilter getPorterDuffFilter(int color, PorterDuff.Mode mode) {
        // First, lets see if the cache already contains the color filter
        ViewBase cache = colorFilterCache;
        // The key is (31 + color) * 31 + mode.hashCode(), so color 0 gives 961 plus the mode's
        // hash. Lookup and insert use the same expression and must stay in step.
        int hash = (31 + color) * 31;
        PorterDuffColorFilter filter = (PorterDuffColorFilter) cache.get(mode.hashCode() + hash);

        if (filter == null) {
            // Cache miss, so create a color filter and add it to the cache
            filter = new PorterDuffColorFilter(color, mode);
            cache.put(mode.hashCode() + hash, filter);
        }
        return filter;
    }

    /**
     * Per-Context drawable cache. The WeakHashMap lets an entry go once its Context is otherwise
     * unreachable, and each map holds long keys to weakly referenced ConstantStates.
     */
    public final WeakHashMap<Context, LongSparseMap> drawableCache = new WeakHashMap<>(0);
    /**
     * Tint lists per Context by resource id. This stays null until the delegate first returns a
     * tint.
     */
    public WeakHashMap<Context, IntSparseArray> tintLists;
    /**
     * Scratch TypedValue reused by loadDrawable so each lookup does not allocate one.
     */
    public TypedValue tmpTypedValue;
    public boolean vectorChecked;

    public yv1 delegate;

    public final synchronized Drawable getDrawable(Context context, int resId) {
        return getDrawableInternal(context, resId, false);
    }

    public final synchronized Drawable getDrawableInternal(final Context context, final int resId, boolean failIfNotKnown) {
        // The first call loads a test drawable, which must be a StaticDrawable or the platform
        // VectorDrawable. vectorChecked is set before the nested getDrawable call so that call
        // skips this block instead of recursing. On failure the flag is reset, so the next call
        // checks again before the exception propagates.
        if (!vectorChecked) {
            vectorChecked = true;
            Drawable d = getDrawable(context, R.drawable.abc_vector_test);
            if (d == null || !(d instanceof StaticDrawable
                    || "android.graphics.drawable.VectorDrawable".equals(d.getClass().getName()))) {
                vectorChecked = false;
                throw new IllegalStateException("This app has been built with an incorrect configuration. "
                        + "Please configure your build for VectorDrawableCompat.");
            }
        }

        // Order matters. A cached or specially built drawable wins, and the Context's resource is
        // the fallback. Tinting runs before DrawableFixer.fix, and a null from applyTint
        // (failIfNotKnown) skips the fix and is returned as is.
        Drawable drawable = loadDrawable(context, resId);
        if (drawable == null) {
            drawable = context.getDrawable(resId);
        }
        if (drawable != null) {
            // Tint it if needed
            drawable = applyTint(context, resId, failIfNotKnown, drawable);
        }
        if (drawable != null) {
            // See if we need to 'fix' the drawable
            DrawableFixer.fix(drawable);
        }

        return drawable;
    }

    public final Drawable loadDrawable(
            final Context context,
            final int resId) {
        if (tmpTypedValue == null) {
            tmpTypedValue = new TypedValue();
        }
        final TypedValue tv = tmpTypedValue;
        context.getResources().getValue(resId, tv, true);
        // The key puts assetCookie in the high 32 bits and data in the low bits; for example,
        // cookie 2 with data 0x10 gives 0x0000000200000010.
        final long key = (((long) tv.assetCookie) << 32) | tv.data;

        Drawable dr;
        synchronized (this) {
            final LongSparseMap cache = drawableCache.get(context);
            dr = null;
            if (cache != null) {
                final Reference ref = (WeakReference) cache.get(key);
                if (ref != null) {
                    // We have the key, let's try to get the constant state
                    final Drawable.ConstantState cs = (Drawable.ConstantState) ref.get();
                    if (cs != null) {
                        // Our stored constant state exists, lets return a copy
                        dr = cs.newDrawable(context.getResources());
                    } else {
                        // Our stored constant state has been garbage collected, mark the entry as deleted
                        int index = ArraySearch.binarySearch(cache.keys, cache.size, key);
                        if (index >= 0) {
                            Object[] values = cache.values;
                            Object deleted = SparseMarkers.DELETED;
                            if (values[index] != deleted) {
                                values[index] = deleted;
                                cache.garbage = true;
                            }
                        }
                    }
                }
            }
        }
        if (dr != null) {
            return dr;
        }

        // Only these resource ids are assembled here, and only while a delegate is set. Any other
        // id leaves dr null, so getDrawableInternal falls back to Context.getDrawable, whose
        // result is never put into this cache.
        if (delegate != null) {
            if (resId == R.drawable.abc_cab_background_top_material) {
                // Both layers come through getDrawable, so each is cached and tinted on its own.
                // The reentrant monitor lets this nested call run on the same thread.
                dr = new LayerDrawable(new Drawable[]{getDrawable(context, R.drawable.abc_cab_background_internal_bg),
                        getDrawable(context, R.drawable.abc_cab_background_top_mtrl_alpha)});
            } else if (resId == R.drawable.abc_ratingbar_material) {
                dr = yv1.createRatingBarDrawable(this, context, R.dimen.abc_star_big);
            } else if (resId == R.drawable.abc_ratingbar_indicator_material) {
                dr = yv1.createRatingBarDrawable(this, context, R.dimen.abc_star_medium);
            } else if (resId == R.drawable.abc_ratingbar_small_material) {
                dr = yv1.createRatingBarDrawable(this, context, R.dimen.abc_star_small);
            }
        }

        if (dr != null) {
            // A built drawable takes the resource's changing configurations and is cached only if
            // it exposes a ConstantState. The map for the Context is created on first insert.
            dr.setChangingConfigurations(tv.changingConfigurations);
            synchronized (this) {
                final Drawable.ConstantState cs = dr.getConstantState();
                if (cs != null) {
                    LongSparseMap cache = drawableCache.get(context);
                    if (cache == null) {
                        cache = new LongSparseMap();
                        drawableCache.put(context, cache);
                    }
                    cache.put(key, new WeakReference<>(cs));
                }
            }
        }
        return dr;
    }

    /**
     * Checks the Context's stored tints first and asks the delegate only on a miss. A non-null
     * answer is stored, so a null answer is asked for again on the next call.
     */
    public final synchronized ColorStateList getTintList(final Context context, final int resId) {
        ColorStateList tint = null;
        if (tintLists != null) {
            final IntSparseArray tints = tintLists.get(context);
            if (tints != null) {
                tint = (ColorStateList) tints.get(resId);
            }
        }

        if (tint == null && delegate != null) {
            // Else if we have a delegate, lets ask it for a tint
            tint = delegate.getTintList(context, resId);
            if (tint != null) {
                if (tintLists == null) {
                    tintLists = new WeakHashMap<>();
                }
                IntSparseArray tints = tintLists.get(context);
                if (tints == null) {
                    tints = new IntSparseArray(0);
                    tintLists.put(context, tints);
                }
                tints.put(resId, tint);
            }
        }
        return tint;
    }

    public final Drawable applyTint(final Context context,
                                    final int resId,
                                    boolean failIfNotKnown,
                                    final Drawable drawable) {
        final ColorStateList tintList = getTintList(context, resId);
        if (tintList != null) {
            PorterDuff.Mode tintMode = null;

            // Now lets mutate and apply the tint
            Drawable wrappedDrawable = drawable.mutate();
            //  setup tint
            wrappedDrawable.setTintList(tintList);

            // The switch thumb is tinted with a multiply blend
            if (delegate != null && resId == R.drawable.abc_switch_thumb_material) {
                tintMode = PorterDuff.Mode.MULTIPLY;
            }

            if (tintMode != null) {
                wrappedDrawable.setTintMode(tintMode);
            }

            return wrappedDrawable;
        }

        final yv1 hooks = delegate;
        int colorAttr = R.attr.colorControlNormal;

        if (hooks != null) {
            // Layered drawables get each layer tinted separately
            if (resId == R.drawable.abc_seekbar_track_material) {
                LayerDrawable layers = (LayerDrawable) drawable;
                PorterDuff.Mode layerMode = TintDefaults.DEFAULT_MODE;
                yv1.tintLayer(layers.findDrawableByLayerId(android.R.id.background),
                        ThemeColors.getThemeColor(context, R.attr.colorControlNormal), layerMode);
                yv1.tintLayer(layers.findDrawableByLayerId(android.R.id.secondaryProgress),
                        ThemeColors.getThemeColor(context, R.attr.colorControlNormal), layerMode);
                yv1.tintLayer(layers.findDrawableByLayerId(android.R.id.progress),
                        ThemeColors.getThemeColor(context, R.attr.colorControlActivated), layerMode);
                return drawable;
            }
            // Rating bars differ from the seekbar only in using the disabled colorControlNormal
            // for the background layer.
            if (resId == R.drawable.abc_ratingbar_material || resId == R.drawable.abc_ratingbar_indicator_material
                    || resId == R.drawable.abc_ratingbar_small_material) {
                LayerDrawable layers = (LayerDrawable) drawable;
                PorterDuff.Mode layerMode = TintDefaults.DEFAULT_MODE;
                yv1.tintLayer(layers.findDrawableByLayerId(android.R.id.background),
                        ThemeColors.getDisabledThemeColor(context, R.attr.colorControlNormal), layerMode);
                yv1.tintLayer(layers.findDrawableByLayerId(android.R.id.secondaryProgress),
                        ThemeColors.getThemeColor(context, R.attr.colorControlActivated), layerMode);
                yv1.tintLayer(layers.findDrawableByLayerId(android.R.id.progress),
                        ThemeColors.getThemeColor(context, R.attr.colorControlActivated), layerMode);
                return drawable;
            }
        }

        if (hooks != null) {
            PorterDuff.Mode defaultMode = TintDefaults.DEFAULT_MODE;
            boolean useColorFilter = true;
            int alpha = -1;

            // Ids in tintNormalIds keep colorControlNormal. Otherwise the checks run in order:
            // activated ids, multiply ids (colorBackground with MULTIPLY), the list divider, then
            // the dialog background. Any other id turns the color filter off.
            if (!yv1.arrayContains((int[]) hooks.tintNormalIds, resId)) {
                if (yv1.arrayContains((int[]) hooks.tintActivatedIds, resId)) {
                    colorAttr = R.attr.colorControlActivated;
                } else if (yv1.arrayContains((int[]) hooks.tintMultiplyIds, resId)) {
                    colorAttr = android.R.attr.colorBackground;
                    defaultMode = PorterDuff.Mode.MULTIPLY;
                } else if (resId == R.drawable.abc_list_divider_mtrl_alpha) {
                    colorAttr = android.R.attr.colorForeground;
                    // Math.round(40.8F) is 41, applied as the divider's alpha after the color
                    // filter.
                    alpha = Math.round(40.8F);
                } else if (resId == R.drawable.abc_dialog_material_background) {
                    colorAttr = android.R.attr.colorBackground;
                } else {
                    colorAttr = 0;
                    useColorFilter = false;
                }
            }

            if (useColorFilter) {
                // Now apply the tint
                Drawable wrappedDrawable = drawable.mutate();
                // The filter comes from TintDefaults.getFilter, using the resolved theme color and
                // the chosen mode.
                wrappedDrawable.setColorFilter(TintDefaults.getFilter(ThemeColors.getThemeColor(context, colorAttr), defaultMode));
                if (alpha != -1) {
                    wrappedDrawable.setAlpha(alpha);
                    return drawable;
                }
                return drawable;
            }
        }

        // Reached when no rule tinted the drawable. failIfNotKnown turns that into null; otherwise
        // the drawable is returned untouched.
        if (failIfNotKnown) {
            return null;
        }
        return drawable;
    }
}
