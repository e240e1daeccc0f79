package app.core;

import android.app.Activity;
import android.app.Notification;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Insets;
import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ColorStateListDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Trace;
import android.view.Gravity;
import android.view.View;
import android.view.WindowInsets;
import android.widget.PopupWindow;

import java.util.Arrays;

/**
 * Static helpers around SDK specific platform calls.
 */
public abstract class CompatUtils {
    /**
     * Constructs and returns an {@link android.graphics.Insets} instance.
     */
    public static Insets createInsets(int left, int top, int right, int bottom) {
        return (android.graphics.Insets.of(left, top, right, bottom));
    }

    public static boolean isTracing() {
        return Trace.isEnabled();
    }

    public static String getOpPackageName(Context context) {
        return context.getOpPackageName();
    }

    public static ColorStateList getColorStateList2(Drawable drawable) {
        if (drawable instanceof ColorDrawable) {
            return ColorStateList.valueOf(((ColorDrawable) drawable).getColor());
        } else if (Build.VERSION.SDK_INT >= 29 && drawable instanceof ColorStateListDrawable) {
            return ((ColorStateListDrawable) drawable).getColorStateList();
        } else {
            return null;
        }
    }

    public static void rebaseTheme(Resources.Theme theme) {
        theme.rebase();
    }

    /**
     * Registers the given lifecycle callback on the provided activity.
     *
     * @param callback The callback to register.
     */
    public static final void registerLifecycle(final Activity activity,
            final ActivityTracker.Callbacks callback) {
        activity.registerActivityLifecycleCallbacks(callback);
    }

    /**
     * Returns the Combined Drawable of foreground and background drawable.
     */
    public static Drawable combineDrawables(Drawable background, Drawable foreground,
                                     int widthDp, int heightDp) {
        if (background == null) {
            return foreground;
        }
        if (foreground == null) {
            return background;
        }
        if (widthDp == -1) {
            widthDp = foreground.getIntrinsicWidth();
            if (widthDp == -1) {
                widthDp = background.getIntrinsicWidth();
            }
        }
        if (heightDp == -1) {
            heightDp = foreground.getIntrinsicHeight();
            if (heightDp == -1) {
                heightDp = background.getIntrinsicHeight();
            }
        }

        if (widthDp > background.getIntrinsicWidth()
                || heightDp > background.getIntrinsicHeight()) {
            float wRatio = (1f * widthDp) / heightDp;
            if (wRatio >= (((float) background.getIntrinsicWidth())
                    / ((float) background.getIntrinsicHeight()))) {
                widthDp = background.getIntrinsicWidth();
                heightDp = (int) (widthDp / wRatio);
            } else {
                heightDp = background.getIntrinsicHeight();
                widthDp = (int) (wRatio * heightDp);
            }
        }

        Drawable[] drawables = {background, foreground};
        final LayerDrawable drawable = new LayerDrawable(drawables);
        drawable.setLayerSize(1, widthDp, heightDp);
        drawable.setLayerGravity(1, Gravity.CENTER);
        return drawable;
    }

    public static void computeInsets(final Rect outInsets, final Rect outLocalInsets,
            final View view) {
        final Insets systemInsets = view.computeSystemWindowInsets(new WindowInsets.Builder()
                .setSystemWindowInsets(Insets.of(outInsets))
                .build(), outLocalInsets).getSystemWindowInsets();
        outInsets.set(systemInsets.left, systemInsets.top, systemInsets.right,
                systemInsets.bottom);
    }

    /**
     * Mutates {@code drawable} and applies the tint mode when a tint is given.
     *
     * @param drawable The drawable to prepare.
     * @param tint The ColorStateList; when null the drawable is returned unchanged.
     * @param mode A Porter-Duff blending mode for the tint.
     * @return The mutated drawable, or the source drawable when no tint is given.
     */
    public static Drawable applyTint(
            Drawable drawable, ColorStateList tint, PorterDuff.Mode mode) {
        if (drawable == null) {
            return null;
        }

        if (tint != null) {
            drawable = drawable.mutate();

            if (mode != null) {
                drawable.setTintMode(mode);
            }
        }

        return drawable;
    }

    /**
     * Adds the checked state to an array of states if it doesn't already exist.
     *
     * @param states An array of existing {@link View} states.
     * @return An array of states with {@link android.R.attr#state_checked} in the first empty
     *         slot, or appended at the end when there is none.
     */
    public static int[] addCheckedState(int[] states) {
        for (int i = 0; i < states.length; i++) {
            if (states[i] == android.R.attr.state_checked) {
                return states;
            } else if (states[i] == 0) {
                int[] newStates = states.clone();
                newStates[i] = android.R.attr.state_checked;
                return newStates;
            }
        }

        final int[] newStates = Arrays.copyOf(states, states.length + 1);
        newStates[states.length] = android.R.attr.state_checked;
        return newStates;
    }

    public static void disableTouchModal(PopupWindow popup) {
        popup.setTouchModal(false);
    }

    public static void setClippedToScreen(PopupWindow v) {
        v.setIsClippedToScreen(true);
    }

    /**
     * Sets a path for an outline. Below API 29 the path is only set when it is convex; on API 29
     * a rejected path is ignored.
     *
     * @param outline A reference to the Outline.
     * @param path A path for the Outline.
     */
    public static void setOutlineConvexPath(Outline outline, Path path) {
        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= 30) {
            OutlinePathHelper.setPath(outline, path);
            return;
        }
        if (sdk >= 29) {
            try {
                ConvexPathHelper.setConvexPath(outline, path);
            } catch (IllegalArgumentException e) {
                // ignore
            }
            return;
        }
        if (path.isConvex()) {
            ConvexPathHelper.setConvexPath(outline, path);
        }
    }

    public static void setContextualActions(Notification.Builder builder, boolean allow) {
        builder.setAllowSystemGeneratedContextualActions(allow);
    }

    public static void clearBubbleMetadata(Notification.Builder builder) {
        builder.setBubbleMetadata(null);
    }

    public static void disableContextual(Notification.Action.Builder builder) {
        builder.setContextual(false);
    }

    public static void setEpicenterBounds(PopupWindow v, Rect epicenter) {
        v.setEpicenterBounds(epicenter);
    }
}
