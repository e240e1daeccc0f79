/*
 * Reports the size, padding and layout params of an ExtendedFloatingActionButton in one of two
 * states: mode 0 gives the collapsed values and any other mode the extended ones. Every getter
 * switches on the same mode, so each instance answers consistently for a single state.
 */
package app.core;

import android.view.ViewGroup;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

public final class ExtendedFabSizeProvider implements ViewSizeProvider {
    public final ExtendedFloatingActionButton fab;
    public final int mode;

    @Override
    public final int getPaddingStart() {
        switch (mode) {
            case 0:
                return fab.getCollapsedPadding();
            default:
                return fab.extendedPaddingStart;
        }
    }

    @Override
    public final int getHeight() {
        switch (mode) {
            case 0:
                return fab.getCollapsedSize();
            default:
                return fab.getMeasuredHeight();
        }
    }

    @Override
    public final ViewGroup.LayoutParams getLayoutParams() {
        switch (mode) {
            case 0:
                ExtendedFloatingActionButton layout_fab = this.fab;
                // Collapsed params are a square, using the collapsed size on both axes.
                return new ViewGroup.LayoutParams(layout_fab.getCollapsedSize(), layout_fab.getCollapsedSize());
            default:
                // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, which lets the extended button size
                // itself.
                return new ViewGroup.LayoutParams(-2, -2);
        }
    }

    @Override
    public final int getWidth() {
        switch (mode) {
            case 0:
                return fab.getCollapsedSize();
            default:
                ExtendedFloatingActionButton fab = this.fab;
                // Replaces the current horizontal padding with the extended padding. Example:
                // measured width 200, paddings 16 and 16, and extended paddings 20 and 24 give 200
                // - 32 + 44 = 212.
                return (fab.getMeasuredWidth() - fab.getPaddingStart()) - fab.getPaddingEnd() + fab.extendedPaddingStart + fab.extendedPaddingEnd;
        }
    }

    @Override
    public final int getPaddingEnd() {
        switch (mode) {
            case 0:
                return fab.getCollapsedPadding();
            default:
                return fab.extendedPaddingEnd;
        }
    }

    public ExtendedFabSizeProvider(ExtendedFloatingActionButton fab, int mode) {
        this.mode = mode;
        this.fab = fab;
    }
}
