/*
 * Holds a View only weakly and forwards animation settings to its ViewPropertyAnimator. Every call
 * does nothing once the view has been collected.
 */
package app.core;

import android.view.View;

import java.lang.ref.WeakReference;

public final class ViewPropertyAnimatorHelper {
    public final WeakReference viewRef;

    public ViewPropertyAnimatorHelper(View view) {
        // The weak reference lets the view be garbage collected while this helper is still held.
        this.viewRef = new WeakReference<>(view);
    }

    public final void setTranslationY(float f) {
        View view = (View) this.viewRef.get();
        if (view != null) {
            view.animate().translationY(f);
        }
    }

    public final void setAlpha(float f) {
        View view = (View) this.viewRef.get();
        if (view != null) {
            view.animate().alpha(f);
        }
    }

    public final void cancelAnimation() {
        View view = (View) this.viewRef.get();
        if (view != null) {
            view.animate().cancel();
        }
    }

    public final void setDuration2(long l) {
        View view = (View) this.viewRef.get();
        if (view != null) {
            view.animate().setDuration(l);
        }
    }

    public final void setAnimationListener(ActionHolder actionHolder) {
        View view = (View) this.viewRef.get();
        if (view != null) {
            // A non-null holder is wrapped in a MultiAnimatorListener of code 6 together with the
            // view. A null holder clears any listener that was set earlier.
            if (actionHolder != null) {
                view.animate().setListener(new MultiAnimatorListener(6, actionHolder, view, false));
                return;
            }
            view.animate().setListener(null);
        }
    }
}
