/*
 * Version-aware wrapper around platform WindowInsets that delegates to an InsetsCompat chosen by
 * API level at construction. fromView builds a holder from raw insets and, when the view is
 * attached, adds root insets, data from the root view, display data and the system UI flags.
 * withInsets makes a copy through a builder for the current level, passing four values as an
 * Insets2. subtractInsets shrinks an Insets2 side by side. equals and hashCode both go through
 * impl.
 */
package app.core;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

import java.util.Objects;
import java.util.WeakHashMap;


public final class WindowInsetsHolder {
    /**
     * Set in the static block to the consumed-insets instance for the running API level.
     */
    public static WindowInsetsHolder EMPTY;
    public final InsetsCompat impl;

    /**
     * Without platform insets, the holder uses the base InsetsCompat.
     */
    public WindowInsetsHolder() {
        this.impl = new InsetsCompat(this);
    }

    public WindowInsetsHolder(WindowInsets insets) {
        // Levels are checked from newest down, so each device gets the newest implementation it
        // supports, and below API 28 it falls back to WindowInsetsImpl.
        if (Build.VERSION.SDK_INT >= 35) {
            this.impl = new WindowInsetsApi28(this, insets);
            return;
        }
        if (Build.VERSION.SDK_INT >= 34) {
            this.impl = new WindowInsetsImpl2(this, insets);
            return;
        }
        if (Build.VERSION.SDK_INT >= 31) {
            this.impl = new WindowInsetsImpl31(this, insets);
            return;
        }
        if (Build.VERSION.SDK_INT >= 30) {
            this.impl = new WindowInsetsImpl30(this, insets);
        } else if (Build.VERSION.SDK_INT >= 29) {
            this.impl = new InsetsImplApi29(this, insets);
        } else {
            this.impl = Build.VERSION.SDK_INT >= 28 ? new DisplayCutoutInsets(this, insets) : new WindowInsetsImpl(this, insets);
        }
    }

    public static WindowInsetsHolder fromView(View view, WindowInsets windowInsets) {
        // Null insets throw NullPointerException from requireNonNull.
        WindowInsetsHolder windowInsetsHolderVerifyInsets = new WindowInsetsHolder((WindowInsets) Objects.requireNonNull(windowInsets));
        // For a null or detached view, the holder carries only the raw insets.
        if (view != null && view.isAttachedToWindow()) {
            WeakHashMap weakHashMap = ViewCompatHelper.viewMap;
            WindowInsetsHolder rootInsets = ViewCompatHelper.getRootWindowInsets(view);
            InsetsCompat insetsCompat = windowInsetsHolderVerifyInsets.impl;
            insetsCompat.setRootInsets(rootInsets);
            View rootView = view.getRootView();
            insetsCompat.updateFromView(rootView);
            insetsCompat.updateDisplay(rootView);
            insetsCompat.updateBoundingRects();
            insetsCompat.setFlags(view.getWindowSystemUiVisibility());
        }
        return windowInsetsHolderVerifyInsets;
    }

    public static Insets2 subtractInsets(Insets2 insets2, int i, int i2, int i3, int i4) {
        int iMax = insets2.left - i;
        int i5 = insets2.top - i2;
        int i6 = insets2.right - i3;
        int i7 = insets2.bottom - i4;
        if (Math.max(0, iMax) == i && Math.max(0, i5) == i2 && Math.max(0, i6) == i3 && Math.max(0, i7) == i4) {
            return insets2;
        }
        // Each side is reduced and clamped at zero: left 10 and top 20, less 4 and 25, give 6 and
        // 0.
        return Insets2.of(Math.max(0, iMax), Math.max(0, i5), Math.max(0, i6), Math.max(0, i7));
    }

    public final WindowInsets getWindowInsets() {
        InsetsCompat insetsCompat = this.impl;
        // Only BaseWindowInsets implementations carry platform insets, and any other impl yields
        // null.
        if (insetsCompat instanceof BaseWindowInsets) {
            return ((BaseWindowInsets) insetsCompat).platformInsets;
        }
        return null;
    }

    public final WindowInsetsHolder withInsets(int i, int i2, int i3, int i4) {
        RectLayoutBuilder builder;
        // Builders are chosen from the newest API level down, in the same way as the constructor.
        if (Build.VERSION.SDK_INT >= 36) {
            builder = new InsetsHolder(this);
        } else if (Build.VERSION.SDK_INT >= 35) {
            builder = new Api35InsetsBuilder(this);
        } else if (Build.VERSION.SDK_INT >= 34) {
            builder = new Api34InsetsBuilder(this);
        } else if (Build.VERSION.SDK_INT >= 31) {
            builder = new ConfigBase(this);
        } else if (Build.VERSION.SDK_INT >= 30) {
            builder = new InsetsApplier(this);
        } else if (Build.VERSION.SDK_INT >= 29) {
            builder = new Api29InsetsBuilder(this);
        } else {
            builder = new DefaultInsetsBuilder(this);
        }
        // The four values go to the builder as one Insets2, and build returns the new holder.
        builder.onMainItem(Insets2.of(i, i2, i3, i4));
        return builder.build();
    }

    public final int getBottom() {
        // The four side getters all read the system window insets from impl.
        return this.impl.getSystemWindowInsets().bottom;
    }

    public final int getLeft() {
        return this.impl.getSystemWindowInsets().left;
    }

    public final int getRight() {
        return this.impl.getSystemWindowInsets().right;
    }

    public final int getTop() {
        return this.impl.getSystemWindowInsets().top;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WindowInsetsHolder)) {
            return false;
        }
        return Objects.equals(this.impl, ((WindowInsetsHolder) obj).impl);
    }

    @Override
    public final int hashCode() {
        InsetsCompat insetsCompat = this.impl;
        // A null impl hashes to 0, which agrees with Objects.equals in equals.
        return insetsCompat == null ? 0 : insetsCompat.hashCode();
    }

    static {
        EMPTY = Build.VERSION.SDK_INT >= 34 ? WindowInsetsImpl2.consumedInsets : Build.VERSION.SDK_INT >= 30 ? WindowInsetsImpl30.EMPTY : InsetsCompat.IMPL;
    }
}
