/*
 * Passes child add and remove events of a CoordinatorLayout on to the listener held in its
 * mOnHierarchyChangeListener field, when one is set. On removal it first calls the layout's
 * onChildViewsChanged and only then forwards the event, so the outside listener runs after the
 * layout has reacted.
 */
package app.core;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public final class CoordinatorHierarchyListener implements ViewGroup.OnHierarchyChangeListener {
   public final CoordinatorLayout coordinatorLayout;

   public CoordinatorHierarchyListener(CoordinatorLayout layout) {
      this.coordinatorLayout = layout;
   }

   @Override
   public final void onChildViewAdded(View parent, View child) {
      // The field is read on every event, so a listener set on the layout after this object was
      // built is still reached.
      ViewGroup.OnHierarchyChangeListener listener = this.coordinatorLayout.mOnHierarchyChangeListener;
      if (listener != null) {
         listener.onChildViewAdded(parent, child);
      }

   }

   @Override
   public final void onChildViewRemoved(View parent, View child) {
      CoordinatorLayout layout = this.coordinatorLayout;
      // 2: a child view was removed
      layout.onChildViewsChanged(2);
      ViewGroup.OnHierarchyChangeListener listener = layout.mOnHierarchyChangeListener;
      if (listener != null) {
         listener.onChildViewRemoved(parent, child);
      }

   }
}
