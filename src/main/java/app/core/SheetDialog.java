/*
 * Shows content inside a bottom sheet dialog. setContentView wraps the caller's view in an
 * inflated coordinator layout whose sheet frame carries a BottomSheetBehavior. ensureContainer
 * creates the container, behavior and edge-to-edge helper the first time they are needed and
 * reuses them afterwards. The cancelable flag is shared by the dialog, the behavior and the
 * helper, and setCancelable keeps the three in step. Attaching the window decides whether the
 * layout fits system windows, and detaching releases the window and stops the helper.
 */
package app.core;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.insets.ProtectionLayout;

import com.garbetro.android.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayList;
import java.util.WeakHashMap;

public final class SheetDialog extends AlertDialogHost {
    public FrameLayout bottomSheet;
    public BottomSheetBehavior behavior;
    /**
     * Registered once on the behavior's callback list in ensureContainer.
     */
    public final SheetStateCallback bottomSheetCallback = new SheetStateCallback(this, 0);
    public boolean cancelable = true;
    public boolean canceledOnTouchOutside = true;
    /**
     * Records that setCanceledOnTouchOutside has been called at least once.
     */
    public boolean canceledOnTouchOutsideSet;
    public FrameLayout container;
    public CoordinatorLayout coordinator;
    public WindowInsetsPadding dismissCallback;
    /**
     * Read from the theme's enableEdgeToEdge attribute in the constructor; it is false when the
     * attribute is absent.
     */
    public boolean edgeToEdgeEnabled;
    public ConfigManager edgeToEdgeHelper;

    public SheetDialog(Context context) {
        // Delegates with theme 0, which makes the other constructor resolve
        // bottomSheetDialogTheme.
        this(context, 0);
        TypedArray ta = getContext().getTheme().obtainStyledAttributes(new int[]{R.attr.enableEdgeToEdge});
        this.edgeToEdgeEnabled = ta.getBoolean(0, false);
        ta.recycle();
    }

    public final void ensureContainer() {
        // Once container exists this does nothing, so the views, behavior and helper are built
        // only once per dialog.
        if (this.container == null) {
            FrameLayout frameLayout = (FrameLayout) View.inflate(getContext(), R.layout.design_bottom_sheet_dialog, null);
            this.container = frameLayout;
            ProtectionLayout protectionLayout = (ProtectionLayout) frameLayout.findViewById(R.id.protection_layout);
            this.coordinator = (CoordinatorLayout) this.container.findViewById(R.id.coordinator);
            this.bottomSheet = (FrameLayout) this.container.findViewById(R.id.design_bottom_sheet);
            BottomSheetBehavior sheetBehavior = BottomSheetBehavior.from(this.bottomSheet);
            this.behavior = sheetBehavior;
            ArrayList arrayList = sheetBehavior.oO00O;
            SheetStateCallback stateCallback = this.bottomSheetCallback;
            // The contains check keeps the same callback from being registered twice on the
            // behavior.
            if (!arrayList.contains(stateCallback)) {
                arrayList.add(stateCallback);
            }
            this.behavior.O0O0O(this.cancelable);
            // The helper needs both the behavior and the sheet, so it is created last.
            this.edgeToEdgeHelper = new ConfigManager(this.behavior, this.bottomSheet);
        }
    }

    public final BottomSheetBehavior getBehavior() {
        if (this.behavior == null) {
            ensureContainer();
        }
        return this.behavior;
    }

    /**
     * Takes either a view or a layout id i; the id is inflated only when view is null.
     */
    public final FrameLayout wrapInContainer(View view, int i, ViewGroup.LayoutParams layoutParams) {
        ensureContainer();
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) this.container.findViewById(R.id.coordinator);
        if (i != 0 && view == null) {
            // Inflated against the coordinator without attaching, so the root gets layout params
            // generated for that parent.
            view = getLayoutInflater().inflate(i, coordinatorLayout, false);
        }
        // The insets listener is installed on the container only when the theme enables
        // edge-to-edge.
        if (this.edgeToEdgeEnabled) {
            FrameLayout frameLayout = this.container;
            ResultCallback2 insetsCallback = new ResultCallback2(15, this);
            WeakHashMap weakHashMap = ViewCompat.viewMap;
            ViewCompatHelper.setWindowInsetsListener(frameLayout, insetsCallback);
        }
        // Clearing the sheet first makes each setContentView call replace the content instead of
        // stacking it.
        this.bottomSheet.removeAllViews();
        if (layoutParams == null) {
            this.bottomSheet.addView(view);
        } else {
            this.bottomSheet.addView(view, layoutParams);
        }
        coordinatorLayout.findViewById(R.id.touch_outside).setOnClickListener(new NavigationClickListener(3, this));
        ViewCompat.setAccessibilityDelegate(this.bottomSheet, new AccessibilityDelegateWrapper(0, this));
        this.bottomSheet.setOnTouchListener(new SheetTouchListener(1));
        // The whole container, not just the sheet, is what the setContentView overrides hand to
        // the base dialog.
        return this.container;
    }

    @Override
    public final void cancel() {
        // Forces the container and behavior to exist before the base cancel runs.
        getBehavior();
        super.cancel();
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        Window window = getWindow();
        if (window != null) {
            // z is true when edge-to-edge is on and the navigation bar is not fully opaque. From
            // SDK 35 the alpha is taken from 0, so z simply equals edgeToEdgeEnabled. Example: on
            // SDK 34 with edge-to-edge on and a bar colour of alpha 128, z is true, so the
            // container and coordinator stop fitting system windows.
            boolean z = this.edgeToEdgeEnabled && Color.alpha(Build.VERSION.SDK_INT < 35 ? window.getNavigationBarColor() : 0) < 255;
            FrameLayout frameLayout = this.container;
            if (frameLayout != null) {
                frameLayout.setFitsSystemWindows(!z);
            }
            CoordinatorLayout coordinatorLayout = this.coordinator;
            if (coordinatorLayout != null) {
                coordinatorLayout.setFitsSystemWindows(!z);
            }
            FavoritesStore.setDecorFitsSystemWindows(window, !z);
            WindowInsetsPadding windowInsetsPadding = this.dismissCallback;
            if (windowInsetsPadding != null) {
                windowInsetsPadding.setWindow(window);
            }
        }
        ConfigManager edgeToEdgeCallback = this.edgeToEdgeHelper;
        if (edgeToEdgeCallback == null) {
            return;
        }
        // Listening follows the cancelable flag, which matches what setCancelable does while a
        // window exists.
        if (this.cancelable) {
            edgeToEdgeCallback.startListening(false);
        } else {
            edgeToEdgeCallback.stopListening();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Window window = getWindow();
        if (window != null) {
            // Runs after super.onCreate so that the window exists; the status bar colour is set
            // only below SDK 35.
            if (Build.VERSION.SDK_INT < 35) {
                window.setStatusBarColor(0);
            }
            window.addFlags(Integer.MIN_VALUE);
            window.setLayout(-1, -1);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        WindowInsetsPadding windowInsetsPadding = this.dismissCallback;
        if (windowInsetsPadding != null) {
            windowInsetsPadding.setWindow(null);
        }
        ConfigManager edgeToEdgeCallback = this.edgeToEdgeHelper;
        if (edgeToEdgeCallback != null) {
            edgeToEdgeCallback.stopListening();
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        BottomSheetBehavior behavior = this.behavior;
        // Only a behavior that already exists is touched: if its O0OoO value is 5, O0OO0 is called
        // with 4.
        if (behavior != null && behavior.O0OoO == 5) {
            behavior.O0OO0(4);
        }
    }

    @Override
    public final void setCancelable(boolean z) {
        super.setCancelable(z);
        // Repeating the current value does nothing beyond the base call, so the behavior and
        // helper are updated only on a change.
        if (this.cancelable != z) {
            this.cancelable = z;
            BottomSheetBehavior behavior = this.behavior;
            if (behavior != null) {
                behavior.O0O0O(z);
            }
            // The helper is switched only while the dialog has a window; without one,
            // onAttachedToWindow applies the flag later.
            if (getWindow() != null) {
                ConfigManager edgeToEdgeCallback = this.edgeToEdgeHelper;
                if (edgeToEdgeCallback != null) {
                    if (this.cancelable) {
                        edgeToEdgeCallback.startListening(false);
                    } else {
                        edgeToEdgeCallback.stopListening();
                    }
                }
            }
        }
    }

    @Override
    public final void setCanceledOnTouchOutside(boolean z) {
        super.setCanceledOnTouchOutside(z);
        // Turning on outside-touch cancelling forces cancelable to true, but only the field
        // changes here; the behavior and helper keep their previous setting.
        if (z && !this.cancelable) {
            this.cancelable = true;
        }
        this.canceledOnTouchOutside = z;
        this.canceledOnTouchOutsideSet = true;
    }

    @Override
    public final void setContentView(int i) {
        super.setContentView(wrapInContainer(null, i, null));
    }

    @Override
    public final void setContentView(View view) {
        super.setContentView(wrapInContainer(view, 0, null));
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(wrapInContainer(view, 0, layoutParams));
    }

    public SheetDialog(Context context, int i) {
        // A theme of 0 means the theme is resolved from the context.
        super(context, i == 0 ? resolveDialogTheme(context) : i);
        // Window feature 1 is requested on the delegate before any content is set.
        getDelegate().requestWindowFeature(1);
        TypedArray ta = getContext().getTheme().obtainStyledAttributes(new int[]{R.attr.enableEdgeToEdge});
        this.edgeToEdgeEnabled = ta.getBoolean(0, false);
        ta.recycle();
    }

    private static int resolveDialogTheme(Context context) {
        TypedValue typedValue = new TypedValue();
        // Falls back to the library's light bottom sheet theme when the context theme has no
        // bottomSheetDialogTheme.
        if (context.getTheme().resolveAttribute(R.attr.bottomSheetDialogTheme, typedValue, true)) {
            return typedValue.resourceId;
        }
        return R.style.Theme_Design_Light_BottomSheetDialog;
    }
}
