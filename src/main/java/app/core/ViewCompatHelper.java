package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.WindowInsets;

import java.util.WeakHashMap;

// Window insets for views (a copy of the insets part of androidx ViewCompat): hands the platform
// insets to the screens' listeners as WindowInsetsHolder and gives back what they return.
public final class ViewCompatHelper {
    public static final WeakHashMap viewMap = new WeakHashMap();
    public static final WeakHashMap animatorMap = new WeakHashMap();

    public static void setOnApplyWindowInsetsListener(View view, final OnApplyWindowInsetsListener listener) {
        if (listener == null) {
            view.setOnApplyWindowInsetsListener(null);
            return;
        }
        view.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
            @Override
            public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                WindowInsetsHolder result = listener.onApplyWindowInsets(v, WindowInsetsHolder.fromView(v, insets));
                WindowInsets platform = result == null ? null : result.getWindowInsets();
                return platform != null ? platform : insets;
            }
        });
        view.requestApplyInsets();
    }

    public static void setOnApplyWindowInsetsListener(View view, androidx.core.view.OnApplyWindowInsetsListener listener) {
        androidx.core.view.ViewCompat.setOnApplyWindowInsetsListener(view, listener);
        view.requestApplyInsets();
    }

    // The screens use the same call under these names too.
    public static void setInsetsListener(View view, OnApplyWindowInsetsListener listener) { setOnApplyWindowInsetsListener(view, listener); }
    public static void setWindowInsetsListener(View view, OnApplyWindowInsetsListener listener) { setOnApplyWindowInsetsListener(view, listener); }
    public static void setOnApplyWindowInsets(View view, OnApplyWindowInsetsListener listener) { setOnApplyWindowInsetsListener(view, listener); }
    public static void applyInsetListener(View view, OnApplyWindowInsetsListener listener) { setOnApplyWindowInsetsListener(view, listener); }
    public static void applyInsetsListener(View view, OnApplyWindowInsetsListener listener) { setOnApplyWindowInsetsListener(view, listener); }
    public static void applyWindowInsetsListener(View view, OnApplyWindowInsetsListener listener) { setOnApplyWindowInsetsListener(view, listener); }
    public static void attachScrollListener(View view, OnApplyWindowInsetsListener listener) { setOnApplyWindowInsetsListener(view, listener); }
    public static void setDispatcher(View view, OnApplyWindowInsetsListener listener) { setOnApplyWindowInsetsListener(view, listener); }

    // The insets of the window the view is attached to, or null while it is not attached.
    public static WindowInsetsHolder getRootWindowInsets(View view) {
        WindowInsets rootInsets = view.getRootWindowInsets();
        if (rootInsets == null) {
            return null;
        }
        WindowInsetsHolder holder = new WindowInsetsHolder(rootInsets);
        holder.impl.setRootInsets(holder);
        holder.impl.updateFromView(view.getRootView());
        return holder;
    }

    // The bar controller of the window of the activity the view belongs to, or null without one.
    public static InsetsControllerHandle getWindowInsetsController(View view) {
        Context context = view.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                android.view.Window window = ((Activity) context).getWindow();
                return window != null ? new InsetsControllerHandle(window, view) : null;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
