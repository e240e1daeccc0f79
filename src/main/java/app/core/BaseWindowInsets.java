/*
 * Insets implementation backed by one platform WindowInsets object, computing insets for ten type
 * bits (1, 2, 4 … 512) from the system window insets, the root's stable insets, stable insets read
 * from the view, consumed overrides and visibility flags. getInsets and
 * getInsetsIgnoringVisibility fold getInsetsInternal over every set bit of a mask. updateFromView
 * records the view size and stable insets; updateBoundingRects then turns per-type insets into
 * edge rectangles, so it needs that size first. The reflection handles are static, shared by all
 * instances and looked up once on first use.
 */
package app.core;

import android.annotation.SuppressLint;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.view.Display;
import android.view.View;
import android.view.WindowInsets;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public abstract class BaseWindowInsets extends InsetsCompat {

   // Reflection handles used to read visible insets from hidden View internals.
   public static Class attachInfoClass;

   /**
    * The mAttachInfo field of ViewRootImpl, read to reach the attach info holding the visible
    * insets.
    */
   public static Field attachInfoField;

   /**
    * Set after the first lookup attempt even if it failed, so a failed lookup is not retried.
    */
   public static boolean reflectionInitialized;

   public static Field visibleInsetsField;

   public static Method getViewRootImplMethod;

   /**
    * Bit 4 suppresses type-1 insets and bit 2 suppresses type-2 insets when visibility is not
    * ignored; only these two bits take part in equals.
    */
   public int flags;

   /**
    * Indexed by InsetsTypes.indexOf; only the type-8 slot is read here, and a non-null entry there
    * replaces the computed type-8 insets.
    */
   public Insets2[] consumedInsets;

   /**
    * View width recorded by updateFromView; width and height bound the rectangles built by
    * rectsForInsets.
    */
   public int width;

   // Lazily built from the platform insets.
   public Insets2 systemInsets;

   /**
    * Visible insets read from the view by updateFromView, or NONE when they could not be read.
    */
   public Insets2 stableInsets;

   public final WindowInsets platformInsets;

   public int height;

   /**
    * When set, its stable insets cap or raise several per-type results; when null those
    * comparisons use NONE.
    */
   public WindowInsetsHolder rootInsets;

   /**
    * Both rect arrays have ten slots, one per type bit, indexed by InsetsTypes.indexOf.
    */
   public Rect[][] boundingRects;

   public Rect[][] visibleRects;



   public BaseWindowInsets(WindowInsetsHolder root, WindowInsets insets) {
      super(root);
      // Left null so getSystemWindowInsets builds and caches it on first call.
      this.systemInsets = null;
      this.visibleRects = new Rect[10][];
      this.boundingRects = new Rect[10][];
      this.platformInsets = insets;
   }

   // Combines the insets of every type bit set in the mask.
   @SuppressLint("WrongConstant")
   private Insets2 getInsetsForTypeMask(int typeMask, boolean ignoreVisibility) {
      Insets2 result = Insets2.NONE;

      for (int type = 1; type <= 512; type <<= 1) {
         if ((typeMask & type) != 0) {
            result = Insets2.max(result, this.getInsetsInternal(type, ignoreVisibility));
         }
      }

      return result;
   }

   /**
    * Without a root this yields NONE, so a check such as "system bottom above root stable bottom"
    * becomes "system bottom above zero".
    */
   private Insets2 getRootStableInsets() {
      WindowInsetsHolder root = this.rootInsets;
      if (root != null) {
         return root.impl.getStableInsets();
      }

      return Insets2.NONE;
   }

   // Reads the visible insets through hidden View internals.
   @SuppressLint("PrivateApi")
   private static void initReflection() {
      // setAccessible is needed because the method and fields are hidden; if any lookup throws,
      // that handle and the ones after it stay null.
      try {
         getViewRootImplMethod = View.class.getDeclaredMethod("getViewRootImpl");
         attachInfoClass = Class.forName("android.view.View$AttachInfo");
         visibleInsetsField = attachInfoClass.getDeclaredField("mVisibleInsets");
         Class viewRootImplClass = Class.forName("android.view.ViewRootImpl");
         attachInfoField = viewRootImplClass.getDeclaredField("mAttachInfo");
         visibleInsetsField.setAccessible(true);
         attachInfoField.setAccessible(true);
      } catch (ReflectiveOperationException e) {
         e.getMessage();
      }

      reflectionInitialized = true;
   }

   /**
    * Only valid below API 30, so callers such as updateFromView must not reach it on newer
    * releases. Returns null when the handles could not be resolved, the view has no view root, or
    * the attach info holds no rect.
    */
   private Insets2 getVisibleInsets(View view) {
      if(Build.VERSION.SDK_INT >= 30) {
         throw new UnsupportedOperationException("getVisibleInsets() should not be called on API >= 30. Use WindowInsets.isVisible() instead.");
      }
      if (!BaseWindowInsets.reflectionInitialized) {
         BaseWindowInsets.initReflection();
      }
      if (getViewRootImplMethod == null || BaseWindowInsets.attachInfoClass == null) {
         return null;
      }
      if (BaseWindowInsets.visibleInsetsField == null) {
         return null;
      }

      try {
         Object viewRootImpl = BaseWindowInsets.getViewRootImplMethod.invoke(view);
         if (viewRootImpl == null) {

            return null;
         }
         Object attachInfo = BaseWindowInsets.attachInfoField.get(viewRootImpl);
         Rect visibleRect = (Rect) BaseWindowInsets.visibleInsetsField.get(attachInfo);
         if (visibleRect == null) {

            return null;
         }
         // The rect's four sides are used directly as the inset widths of the matching edges.
         Insets2 insets = Insets2.of(visibleRect.left, visibleRect.top, visibleRect.right, visibleRect.bottom);

         return insets;
      } catch (ReflectiveOperationException e) {
         e.getMessage();
      }

      return null;
   }

   /**
    * Concatenates the stored arrays of each set bit in ascending bit order, skipping null slots;
    * mask 5 with one rect for type 1 and two for type 4 gives three rects, type 1's first. With
    * nothing found it returns an empty list.
    */
   private static List<Rect> collectRects(Rect[][] rectsByType, int typeMask) {
      Rect[] result = null;
      for (int type = 1; type <= 512; type <<= 1) {
         if ((typeMask & type) != 0) {
            Rect[] typeRects = rectsByType[InsetsTypes.indexOf(type)];
            if (typeRects != null) {
               if (result == null) {
                  result = typeRects;
               } else {
                  Rect[] merged = new Rect[result.length + typeRects.length];
                  System.arraycopy(result, 0, merged, 0, result.length);
                  System.arraycopy(typeRects, 0, merged, result.length, typeRects.length);
                  result = merged;
               }
            }
         }
      }
      if (result == null) {
         return Collections.emptyList();
      }
      return Arrays.asList(result);

   }

   /**
    * Builds one rect per non-zero edge spanning the whole side of the view; with width 1080,
    * height 1920 and insets (0, 24, 0, 48) it yields (0, 0, 1080, 24) and (0, 1872, 1080, 1920).
    * Rects of adjacent edges overlap at the corners.
    */
   private Rect[] rectsForInsets(Insets2 insets) {
      int bottom;
      int right;
      int left;
      int top;
      ArrayList list = new ArrayList();
      left = insets.left;
      bottom = insets.bottom;
      right = insets.right;
      top = insets.top;
      if (left != 0) {
         list.add(new Rect(0, 0, insets.left, this.height));
      }

      if (top != 0) {
         list.add(new Rect(0, 0, this.width, top));
      }

      if (right != 0) {
         list.add(new Rect(this.width - right, 0, this.width, this.height));
      }

      if (bottom != 0) {
         list.add(new Rect(0, this.height - bottom, this.width, this.height));
      }

      return (Rect[])list.toArray(new Rect[list.size()]);
   }

   /**
    * Returns null when the view or its display is null. With the feature flag on it passes true
    * and zero radii; otherwise each of the four corner radii is 0 when that corner is absent.
    */
   private DisplayCutoutCompat2 createDisplayCutout(View view) {
      if (view == null) {
         return null;
      }
      Display display = view.getDisplay();
      if (display == null) {
         return null;
      }

      Point point = new Point();
      display.getRealSize(point);
      if (FeatureFlags.INSTANCE.isEnabled()) {
         return DisplayCutoutCompat2.create(point.x, point.y, true, 0, 0, 0, 0);
      }
      RoundedCorner2 corner0 = DisplayCutoutHelper.getRoundedCorner(display, 0);
      RoundedCorner2 corner1 = DisplayCutoutHelper.getRoundedCorner(display, 1);
      RoundedCorner2 corner2 = DisplayCutoutHelper.getRoundedCorner(display, 2);
      RoundedCorner2 corner3 = DisplayCutoutHelper.getRoundedCorner(display, 3);

      int radius3 = 0;
      int radius0 = corner0 != null ? corner0.radius : 0;
      int radius1 = corner1 != null ? corner1.radius : 0;
      int radius2 = corner2 != null ? corner2.radius : 0;
      if (corner3 != null) {
         radius3 = corner3.radius;
      }

      return DisplayCutoutCompat2.create(point.x, point.y, false, radius0, radius1, radius2, radius3);
   }

   // Compares only the status and navigation bar bits (mask 6).
   public static boolean sameVisibilityGroup(int type, int other) {
      return (type & 6) == (other & 6);
   }

   @Override
   public Insets2 getInsets(int typeMask) {
      return getInsetsForTypeMask(typeMask, false);
   }

   @Override
   public List<Rect> getBoundingRects(int type) {
      return collectRects(this.boundingRects, type);
   }

   /**
    * Type 1 yields only a top inset, type 2 left, right and bottom, type 8 only a bottom, 16, 32
    * and 64 delegate to their getters, 128 the cutout's safe insets; any other type, or a
    * suppressed case, ends in NONE.
    */
   public Insets2 getInsetsInternal(int type, boolean ignoreVisibility) {
      Insets2 rootStable = null;
      Insets2 overridden;
      Insets2 system;
      if(type != 1) {
         Insets2 none = Insets2.NONE;
         if(type != 2) {
            if (type != 8) {
               if (type == 16) {
                  return this.getSystemGestureInsets();
               } else if (type == 32) {
                  return this.getMandatorySystemGestureInsets();
               } else {
                  if (type == 64) {
                     return this.getTappableElementInsets();
                  } else {
                     if(type == 128) {
                        WindowInsetsHolder root = this.rootInsets;
                        DisplayCutoutCompat cutout = root != null?root.impl.getDisplayCutout():this.getDisplayCutout();
                        if(cutout != null) {
                           int win = Build.VERSION.SDK_INT;
                           // Safe insets are read only on API 28 and later; below that the cutout
                           // still yields (0, 0, 0, 0).
                           return Insets2.of(win >= 28?cutout.cutout.getSafeInsetLeft():0, win >= 28?cutout.cutout.getSafeInsetTop():0, win >= 28?cutout.cutout.getSafeInsetRight():0, win >= 28?cutout.cutout.getSafeInsetBottom():0);
                        }
                     }
                  }
               }
            } else {
               // A consumed override wins first; otherwise a system bottom of 900 over a root
               // stable bottom of 48 returns (0, 0, 0, 900), and failing that a non-empty view
               // stable bottom above the root's is used.
               overridden = null;
               Insets2[] consumed = this.consumedInsets;
               if (consumed != null) {
                  overridden = consumed[InsetsTypes.indexOf(8)];
               }
               if (overridden != null) {
                  return overridden;
               }

               Insets2 systemBars = this.getSystemWindowInsets();
               Insets2 rootStableBars = this.getRootStableInsets();
               if (systemBars.bottom > rootStableBars.bottom) {
                  return Insets2.of(0, 0, 0, systemBars.bottom);
               }

               if(this.stableInsets != null && !this.stableInsets.equals(none)) {
                  int visibleBottom = this.stableInsets.bottom;
                  if(visibleBottom > rootStableBars.bottom) {
                     return Insets2.of(0, 0, 0, visibleBottom);
                  }
               }
            }
         } else if (ignoreVisibility) {
            // Ignoring visibility, each of left, right and bottom is the larger of root stable and
            // own stable; top is always 0.
            Insets2 rootStableBars = this.getRootStableInsets();
            Insets2 stable = this.getStableInsets();

            return Insets2.of(Math.max(rootStableBars.left, stable.left), 0, Math.max(rootStableBars.right, stable.right), Math.max(rootStableBars.bottom, stable.bottom));
         } else if ((this.flags & 2) == 0) {
            overridden = this.getSystemWindowInsets();
            WindowInsetsHolder root = this.rootInsets;
            if (root != null) {
               rootStable = root.impl.getStableInsets();
            }

            int bottom = overridden.bottom;
            if(rootStable != null) {
               bottom = Math.min(bottom, rootStable.bottom);
            }

            return Insets2.of(overridden.left, 0, overridden.right, bottom);
         }
      } else {
         if (ignoreVisibility) {
            // Ignoring visibility, the top is the larger of root stable top and system top;
            // otherwise flag bit 4 decides whether the system top is shown.
            return Insets2.of(0, Math.max(this.getRootStableInsets().top, this.getSystemWindowInsets().top), 0, 0);
         } else if ((this.flags & 4) == 0) {
            system = this.getSystemWindowInsets();
            return Insets2.of(0, system.top, 0, 0);
         }

      }
      return Insets2.NONE;
   }

   @Override
   public List<Rect> getVisibleRects(int typeMask) {
      return collectRects(this.visibleRects, typeMask);
   }

   @Override
   public boolean isRound() {
      return this.platformInsets.isRound();
   }

   @Override
   public void setConsumedInsets(Insets2[] advanced) {

      // Kept as given; only the slot at InsetsTypes.indexOf(8) is read later.
      this.consumedInsets = advanced;
   }

   @Override
   public void setDisplayCutout(DisplayCutoutCompat2 displayCutout) {
   }

   @Override
   public void setFlags(int flags) {

      this.flags = flags;
   }

   @Override
   public void setRootInsets(WindowInsetsHolder root) {
      this.rootInsets = root;
   }

   public void setStableInsets(Insets2 insets) {
      this.stableInsets = insets;
   }

   @Override
   public void setVisibleRects(Rect[][] rects) {
      Objects.requireNonNull(rects);
      // clone copies only the outer array, so later writes to slots by updateBoundingRects do not
      // change the caller's array, while the inner arrays are still shared.
      this.visibleRects = rects.clone();
   }

   @Override
   public void setBoundingRects(Rect[][] rects) {
      Objects.requireNonNull(rects);
      this.boundingRects = rects.clone();
   }

   @Override
   public void updateFromView(View view) {
      // Size must be recorded before updateBoundingRects uses it for the edge rectangles.
      this.width = view.getWidth();
      this.height = view.getHeight();
      // Goes through getVisibleInsets, which throws on API 30 and later.
      Insets2 visible = this.getVisibleInsets(view);
      if (visible == null) {
         visible = Insets2.NONE;
      }

      this.setStableInsets(visible);
   }

   @Override
   public boolean equals(Object other) {
      if (!super.equals(other)) {
         return false;
      }

      BaseWindowInsets baseVar = (BaseWindowInsets) other;
      // Apart from the superclass check, only stable insets and flag bits 2 and 4 decide equality;
      // other flag bits are ignored.
      return Objects.equals(stableInsets, baseVar.stableInsets) && sameVisibilityGroup(flags,baseVar.flags);
   }


   @Override
   public WindowInsetsHolder inset(int left, int top, int right, int bottom) {
      // The new holder wraps the same platform insets; the builder is picked by API level, newest
      // first, and receives system and stable insets reduced through
      // WindowInsetsHolder.subtractInsets.
      WindowInsetsHolder compat =WindowInsetsHolder.fromView(null, this.platformInsets);
      RectLayoutBuilder builder;
      if(Build.VERSION.SDK_INT >= 36) {
         builder = new InsetsHolder(compat);
      }
      else if(Build.VERSION.SDK_INT >= 35) {
         builder = new Api35InsetsBuilder(compat);
      }
      else if(Build.VERSION.SDK_INT >= 34) {
         builder = new Api34InsetsBuilder(compat);
      }
      else if(Build.VERSION.SDK_INT >= 31) {
         builder = new ConfigBase(compat);
      }
      else if(Build.VERSION.SDK_INT >= 30) {
         builder = new InsetsApplier(compat);
      }
      else if(Build.VERSION.SDK_INT >= 29) {
         builder = new Api29InsetsBuilder(compat);
      }
      else {
         builder = new DefaultInsetsBuilder(compat);
      }
      builder.onMainItem(WindowInsetsHolder.subtractInsets(this.getSystemWindowInsets(), left, top, right, bottom));
      builder.onSideItem(WindowInsetsHolder.subtractInsets(this.getStableInsets(), left, top, right, bottom));
      return builder.createProvider();
   }


   @Override
   public void updateDisplay(View view) {
      createDisplayCutout(view);
   }

   @Override
   @SuppressLint("WrongConstant")
   public void updateBoundingRects() {
      // Refreshes visible rects for all ten types; bounding rects skip type 8, so that slot keeps
      // its earlier value, null at first, which collectRects skips.
      for (int type = 1; type <= 512; type <<= 1) {
         int index = InsetsTypes.indexOf(type);
         this.visibleRects[index] = this.rectsForInsets(getInsets(type));
         if (type != 8) {
            this.boundingRects[index] = this.rectsForInsets(getInsetsIgnoringVisibility(type));
         }
      }
   }

   @Override
   public Insets2 getInsetsIgnoringVisibility(int typeMask) {
      return getInsetsForTypeMask(typeMask, true);
   }

   @Override
   public final Insets2 getSystemWindowInsets() {
      // Built once from the platform values and cached; platformInsets is final, so the cache
      // cannot go stale.
      if (this.systemInsets == null) {
         systemInsets = Insets2.of(this.platformInsets.getSystemWindowInsetLeft(), this.platformInsets.getSystemWindowInsetTop(), this.platformInsets.getSystemWindowInsetRight(), this.platformInsets.getSystemWindowInsetBottom());
      }

      return this.systemInsets;
   }
}
