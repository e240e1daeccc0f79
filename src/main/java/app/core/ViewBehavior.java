/*
 * Base class of default hooks for a view in a CoordinatorLayout, covering state saving,
 * dependencies, touch, nested scrolling and layout. Every method is a no-op or returns false, with
 * two exceptions. saveState returns the empty saved state, and consumeScroll marks the whole
 * offered distance as consumed. Subclasses override only the hooks they need.
 */
package app.core;

import android.graphics.Rect;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public abstract class ViewBehavior {

    public Parcelable saveState(View view) {
        // Returns the platform's empty saved state, so callers get a non-null Parcelable even when
        // nothing is saved.
        return View.BaseSavedState.EMPTY_STATE;
    }

    public void restoreState(View child, Parcelable parcel) {
    }


    /**
     * By default the child depends on no other view.
     */
    public boolean checkDependency(CoordinatorLayout lay, View child, View dependency) {
        return false;
    }

    public void onStateChanged(CoordinatorLayout lay, View child, View dependency, int state) {
    }

    public void resetChild(CoordinatorLayout lay, View child) {
    }

    public boolean checkRect(View child, Rect rectangle) {
        return false;
    }


    public boolean handleTouch(CoordinatorLayout lay, View view, MotionEvent event) {
        return false;
    }

    /**
     * Returning false lets touch events pass on without being intercepted.
     */
    public boolean handleIntercept(CoordinatorLayout lay, View view, MotionEvent event) {
        return false;
    }

    public boolean requestRectChange(CoordinatorLayout lay, View child, Rect dependency, boolean a) {
        return false;
    }


    public boolean startScroll(CoordinatorLayout lay, View view, View child, View targetDependency, int a, int b) {
        return false;
    }

    public boolean onFlingStart(CoordinatorLayout lay, View view, int a, int b, int c) {
        return false;
    }

    public boolean acceptScroll(CoordinatorLayout lay, View view, int a) {
        return false;
    }

    public void onPreScroll(CoordinatorLayout lay, View viewIn, View target, int dx, int dy, int[] consumed, int a) {
    }

    // Reports the whole offered distance as consumed
    public void consumeScroll(CoordinatorLayout lay, View view, int a, int dx, int dy, int[] consumed) {
        // consumed needs at least two slots; x goes into index 0 and y into index 1, added to what
        // is already recorded. Example: consumed {3, 0} with dx 5 and dy 2 becomes {8, 2}.
        consumed[0] += dx;
        consumed[1] += dy;

    }


    public void reset() {
    }


    public boolean needsLayout(View child) {
        return false;
    }


    public void attachLayoutParams(BehaviorLayoutParams lay) {
    }

    public boolean matchesPair(View target, View sourceDependency) {
        return false;
    }
}
