/*
 * Load target bound to a view that keeps its request controller in a view tag and reports the
 * view's size to requests. getSize computes width and height from the current size, layout params
 * and padding; if either is not known yet, the request is queued and one pre-draw listener is
 * registered for the queue. onLoadCleared unregisters that listener and drops the queued requests;
 * the other lifecycle callbacks do nothing.
 */
package app.core;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.garbetro.android.R;

import java.util.ArrayList;

public final class ViewTarget implements Target {
    public final View view;
    public final ViewSizer sizeDeterminer;

    public ViewTarget(View view) {
        Preconditions.checkNotNull("Argument must not be null", view);
        this.view = view;
        sizeDeterminer = new ViewSizer(view);
    }

    @Override
    public final void removeCallback(ResourceRequest request) {
        sizeDeterminer.items.remove(request);
    }

    @Override
    public final void onLoadStarted(Drawable drawable) {}

    @Override
    public final void setRequest(Controller controller) {
        // The controller is stored in a view tag keyed by a resource id, so getRequest reads it
        // back from the same view.
        view.setTag(R.id.glide_custom_view_target_tag, controller);
    }

    @Override
    public final void onStart() {}

    @Override
    public final Controller getRequest() {
        Object tag = view.getTag(R.id.glide_custom_view_target_tag);
        if (tag != null) {
            if (!(tag instanceof Controller)) {
                // Any other object stored under this key is rejected with an exception instead of
                // a failed cast.
                throw new IllegalArgumentException("You must not pass non-R.id ids to setTag(id)");
            }
            return (Controller) tag;
        }
        return null;
    }

    @Override
    public final void onLoadCleared(Drawable drawable) {
        ViewSizer sizer = sizeDeterminer;
        ViewTreeObserver viewTreeObserver = sizer.view.getViewTreeObserver();
        // A dead observer would throw on removal, so in that case the listener reference is only
        // cleared.
        if (viewTreeObserver.isAlive()) {
            viewTreeObserver.removeOnPreDrawListener(sizer.callback);
        }
        sizer.callback = null;
        sizer.items.clear();
    }

    @Override
    public final void getSize(ResourceRequest request) {
        ViewSizer sizer = sizeDeterminer;
        ArrayList items = sizer.items;
        View view = sizer.view;
        int paddingLeft = view.getPaddingLeft();
        int paddingH = view.getPaddingRight() + paddingLeft;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Missing layout params count as 0 for the declared size, both here and for the height.
        int declaredWidth = layoutParams != null ? layoutParams.width : 0;
        int width = sizer.computeSize(view.getWidth(), declaredWidth, paddingH);
        int paddingTop = view.getPaddingTop();
        int paddingV = view.getPaddingBottom() + paddingTop;
        ViewGroup.LayoutParams heightLayoutParams = view.getLayoutParams();
        int declaredHeight = heightLayoutParams != null ? heightLayoutParams.height : 0;
        int height = sizer.computeSize(view.getHeight(), declaredHeight, paddingV);
        // Integer.MIN_VALUE counts as a usable size despite being negative; any other value of 0
        // or less means the size is not known yet.
        if (width <= 0 && width != Integer.MIN_VALUE || height <= 0 && height != Integer.MIN_VALUE) {
            // The contains check keeps a request from being queued twice.
            if (!items.contains(request)) {
                items.add(request);
            }
            // Only one pre-draw listener is added however many requests are waiting.
            if (sizer.callback == null) {
                view.getViewTreeObserver().addOnPreDrawListener(sizer.callback = new PreDrawCallback(sizer));
            }
            return;
        }
        request.onSizeReady(width, height);
    }

    @Override
    public final void onResourceReady(Object resource, Transition transition) {}

    @Override
    public final void onStop() {}

    @Override
    public final void onLoadFailed(Drawable drawable) {}

    @Override
    public final void onDestroy() {}

    @Override
    public final String toString() {
        return "Target for: " + view;
    }
}
