/*
 * A bottom-sheet callback that keeps the sheet's content below the top inset while the sheet
 * overlaps it, and sets the status bar appearance to match. The constructor decides once, from the
 * sheet's tint or background color, whether light status bars should be forced. setWindow records
 * the window's own setting as the fallback. Layout, measure and state changes all call
 * updatePadding, which chooses a controller by API level and applies the override or the default.
 */
package app.core;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.Window;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class WindowInsetsPadding extends BottomSheetCallbackBase {
    public Window window;
    /**
     * Null when neither a tint list nor a background color can be read; the window default then
     * applies.
     */
    public final Boolean lightStatusBarsOverride;
    public final WindowInsetsHolder insets;
    /**
     * Read from the window's controller in setWindow, and false until a window is set.
     */
    public boolean lightStatusBarsDefault;

    public WindowInsetsPadding(View view, WindowInsetsHolder insets) {
        this.insets = insets;
        // The behavior's shape drawable, when present, supplies the tint; otherwise the view's
        // background tint list is used.
        BaseDrawable shapeDrawable = BottomSheetBehavior.from(view).oO0o;
        ColorStateList tintList = shapeDrawable != null ? shapeDrawable.drawableState.tintList : view.getBackgroundTintList();
        if (tintList != null) {
            this.lightStatusBarsOverride = Preconditions2.isLightColor(tintList.getDefaultColor());
        } else {
            Drawable background = view.getBackground();
            // Fallback used only when there is no tint: the default color of the background's
            // color state list, if one can be extracted.
            ColorStateList colorStateList = CompatUtils.getColorStateList2(background);
            Integer backgroundColor = null;
            if (colorStateList != null) {
                backgroundColor = colorStateList.getDefaultColor();
            }

            if (backgroundColor != null) {
                this.lightStatusBarsOverride = Preconditions2.isLightColor(backgroundColor);
            } else {
                this.lightStatusBarsOverride = null;
            }
        }
    }

    public final void setWindow(Window window) {
        // Passing the same window again does nothing. A null window is stored but leaves the old
        // default in place.
        if (this.window != window) {
            this.window = window;
            if (window != null) {
                View decorView = window.getDecorView();
                WindowInsetsHelper helper = new WindowInsetsHelper(decorView);
                int sdkInt = Build.VERSION.SDK_INT;
                // The controller is picked at API 35, 30 or 26, or the base one. updatePadding
                // repeats the same choice.
                this.lightStatusBarsDefault = (sdkInt >= 35 ? new Api35InsetsController(window, helper)
                        : sdkInt >= 30 ? new WindowInsetsControllerImpl(window, helper)
                        : sdkInt >= 26 ? new ImmersiveStatusBarHelper(window, helper)
                        : new WindowFlagsController(window, helper)).isLightStatusBar();
            }

        }
    }

    public final void onViewLayout(View view) {
        this.updatePadding(view);
    }

    public final void onViewMeasure(View view) {
        this.updatePadding(view);
    }

    public final void onStateChanged(int state, View view) {
        this.updatePadding(view);
    }

    // Keeps the sheet content below the top inset and matches the status bar appearance while it is underneath.
    public final void updatePadding(View view) {
        // Sheet under the inset: with top 10 and inset 24, the chosen appearance is applied and
        // top padding becomes 24 - 10 = 14.
        if (view.getTop() < this.insets.getTop()) {
            // Without a window, only the padding changes.
            if (this.window != null) {
                boolean lightStatusBars;
                if (this.lightStatusBarsOverride == null) {
                    lightStatusBars = this.lightStatusBarsDefault;
                } else {
                    lightStatusBars = this.lightStatusBarsOverride;
                }

                View decorView = this.window.getDecorView();
                WindowInsetsHelper helper = new WindowInsetsHelper(decorView);
                int sdkInt = Build.VERSION.SDK_INT;
                (sdkInt >= 35 ? new Api35InsetsController(this.window, helper)
                        : sdkInt >= 30 ? new WindowInsetsControllerImpl(this.window, helper)
                        : sdkInt >= 26 ? new ImmersiveStatusBarHelper(this.window, helper)
                        : new WindowFlagsController(this.window, helper)).setEdgeToEdge(lightStatusBars);
            }

            view.setPadding(view.getPaddingLeft(), this.insets.getTop() - view.getTop(), view.getPaddingRight(), view.getPaddingBottom());
        } else if (view.getTop() != 0) {
            if (this.window != null) {
                boolean lightStatusBars = this.lightStatusBarsDefault;
                View decorView = this.window.getDecorView();
                WindowInsetsHelper helper = new WindowInsetsHelper(decorView);
                int sdkInt = Build.VERSION.SDK_INT;
                (sdkInt >= 35 ? new Api35InsetsController(this.window, helper)
                        : sdkInt >= 30 ? new WindowInsetsControllerImpl(this.window, helper)
                        : sdkInt >= 26 ? new ImmersiveStatusBarHelper(this.window, helper)
                        : new WindowFlagsController(this.window, helper)).setEdgeToEdge(lightStatusBars);
            }

            view.setPadding(view.getPaddingLeft(), 0, view.getPaddingRight(), view.getPaddingBottom());
        }

    }
}
