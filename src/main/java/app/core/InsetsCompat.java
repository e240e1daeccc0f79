/*
 * Base window-insets implementation whose getters report no insets, no cutout and empty rectangle
 * lists, and whose setters do nothing, so subclasses override what their platform level supports.
 * A static IMPL is chosen once by SDK level when the class loads, then unwrapped through
 * getCompat, getRoot and getWindowInsetsCompat, which in this base class each return mImpl.
 * Several methods delegate to others (gesture, mandatory and tappable insets to system window
 * insets, setFlags to setVisibility, the update methods to attach or clear), so overriding the
 * target changes them too.
 */
package app.core;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class InsetsCompat {
    /**
     * Shared insets instance for this device's SDK level; withInsets and inset return it whatever
     * their arguments.
     */
    public static final WindowInsetsHolder IMPL;
    /**
     * Wrapped holder returned by getRoot, getCompat, getWindowInsetsCompat and
     * consumeDisplayCutout.
     */
    public final WindowInsetsHolder mImpl;

    static {
        int sdkInt = Build.VERSION.SDK_INT;
        // Newest level is tested first: 36, 35, 34, 31, 30, 29, then a default for anything older;
        // e.g. SDK 32 falls through to the 31 branch and SDK 28 to the default.
        IMPL = (sdkInt >= 36 ? new InsetsHolder()
                : sdkInt >= 35 ? new Api35InsetsBuilder()
                : sdkInt >= 34 ? new Api34InsetsBuilder() : sdkInt >= 31 ? new ConfigBase() : sdkInt >= 30 ? new InsetsApplier() : sdkInt >= 29 ? new Api29InsetsBuilder() : new DefaultInsetsBuilder())
                .getCompat().impl.getRoot().impl.getCompat().impl.getWindowInsetsCompat();
    }

    public InsetsCompat(WindowInsetsHolder insets) {
        mImpl = insets;
    }

    public Insets2 getInsets(int type) {
        return Insets2.NONE;
    }

    public DisplayCutoutCompat getDisplayCutout() {
        return null;
    }

    public List<Rect> getBoundingRects(int type) {
        return Collections.EMPTY_LIST;
    }

    public List<Rect> getBoundingRectsForSides(int type) {
        return Collections.EMPTY_LIST;
    }

    public Insets2 getMaxInsets(int type) {
        // The 8 flag is the one the error message ties to the IME; e.g. type 9 throws while type 1
        // returns NONE.
        if ((type & 8) != 0) {
            throw new IllegalArgumentException("Unable to query the maximum insets for IME");
        }
        return Insets2.NONE;
    }

    public Insets2 getSystemGestureInsets() {
        return getSystemWindowInsets();
    }

    public void setInsets(Insets2[] insets) {}

    public void setRootInsets(WindowInsetsHolder insets) {}

    public WindowInsetsHolder getRoot() {
        return mImpl;
    }

    public void setStableInsets(Insets2 insets) {}

    public void setBoundingRects(Rect[][] rects) {}

    public WindowInsetsHolder getCompat() {
        return mImpl;
    }

    public void setVisibility(int visibility) {}

    public void setBoundingRectsForSides(Rect[][] rects) {}

    public WindowInsetsHolder getWindowInsetsCompat() {
        return mImpl;
    }

    public void attachTo(View view) {}

    @Override
    public boolean equals(Object o1) {
        if (this == o1) {
            return true;
        }
        if (!(o1 instanceof InsetsCompat)) {
            return false;
        }
        InsetsCompat ps = (InsetsCompat) o1;
        // Equality compares consumed and round state, system window and stable insets, and the
        // cutout through the overridable getters, so instances of different subclasses can compare
        // equal.
        return isConsumed() == ps.isConsumed() && isRound() == ps.isRound() && Objects.equals(getSystemWindowInsets(), ps.getSystemWindowInsets())
                && Objects.equals(getStableInsets(), ps.getStableInsets()) && Objects.equals(getDisplayCutout(), ps.getDisplayCutout());
    }

    @Override
    public int hashCode() {
        // Hashes the same five values that equals compares, so equal objects get equal hashes.
        return Objects.hash(isConsumed(), isRound(), getSystemWindowInsets(), getStableInsets(), getDisplayCutout());
    }

    public WindowInsetsHolder withInsets(int l, int t, int r, int b) {
        return IMPL;
    }

    public boolean isRound() {
        return false;
    }

    public void attachView(View view) {}

    public void clear() {}

    public Insets2 getStableInsets() {
        return Insets2.NONE;
    }

    public Insets2 getMandatoryInsets() {
        return getSystemWindowInsets();
    }

    public Insets2 getTappableElementInsets() {
        return getSystemWindowInsets();
    }

    public boolean isConsumed() {
        return false;
    }

    public void setDisplayCutout(DisplayCutoutCompat2 cutout) {}

    public WindowInsetsHolder consumeDisplayCutout() {
        return mImpl;
    }

    public Insets2 getMandatorySystemGestureInsets() {
        return getMandatoryInsets();
    }

    public Insets2 getInsetsIgnoringVisibility(int type) {
        // Falls back to getMaxInsets, so a type with the IME flag throws here as well.
        return getMaxInsets(type);
    }

    public List<Rect> getVisibleRects(int type) {
        return Collections.EMPTY_LIST;
    }

    public WindowInsetsHolder inset(int left, int top, int right, int bottom) {
        return IMPL;
    }

    public void setConsumedInsets(Insets2[] insets) {
        setInsets(insets);
    }

    public void setStableInsets2(Insets2 insets) {}

    public void setRootView(View rootView) {}

    public void setFlags(int flags) {
        setVisibility(flags);
    }

    public void setVisibleRects(Rect[][] rects) {}

    public void updateFromView(View view) {
        attachTo(view);
    }

    public void updateDisplay(View view) {
        attachView(view);
    }

    public void updateBoundingRects() {
        clear();
    }
    
    public Insets2 getSystemWindowInsets() {
        return Insets2.NONE;
    }
}
