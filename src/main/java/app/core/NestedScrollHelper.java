/*
 * Implements the child side of nested scrolling for one ViewGroup. startNestedScroll walks up the
 * parent chain to find an ancestor that accepts the scroll, and keeps it in a separate slot for
 * touch (type 0) and non-touch (type 1) input. The dispatch methods send pre-scroll, scroll,
 * pre-fling and fling to that stored parent, and stopNestedScroll notifies it and clears the slot.
 * Parents that implement NestedScrollingCallbacks or NestedScrollListener get typed calls; plain
 * ViewParents only get touch calls, wrapped in catches for AbstractMethodError. The dispatch
 * methods do nothing while enabled is false.
 */
package app.core;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.Objects;
import java.util.WeakHashMap;

public final class NestedScrollHelper {
    public final ViewGroup view;
    /**
     * Scratch array reused whenever a caller passes no consumed array, so dispatching allocates it
     * at most once.
     */
    public int[] tempConsumed;
    public boolean enabled;
    /**
     * Ancestor that accepted a touch-type scroll; null when none is active.
     */
    public ViewParent touchParent;
    /**
     * Ancestor that accepted a non-touch scroll; null when none is active.
     */
    public ViewParent nonTouchParent;

    public NestedScrollHelper(ViewGroup group) {
        view = group;
    }

    /**
     * i is the scroll axes and i2 the input type; the method returns true at once if a parent is
     * already stored for that type, even when disabled.
     */
    public final boolean startNestedScroll(int i, int i2) {
        if (hasNestedScrollingParent(i2)) return true;
        if (!enabled) return false;
        ViewParent parent = view.getParent();
        // child is the direct child of the parent being asked, while view stays the scrolling
        // target throughout the walk.
        View child = view;
        while (parent != null) {
            boolean accepted;
            if (parent instanceof NestedScrollingCallbacks) {
                accepted = ((NestedScrollingCallbacks) parent).onStartNestedScroll(child, view, i, i2);
            } else {
                // Plain ViewParents take no type argument, so they are only asked about touch
                // scrolls, and non-touch scrolls count as refused.
                if (i2 == 0) {
                    try {
                        accepted = parent.onStartNestedScroll(child, view, i);
                    } catch (AbstractMethodError abstractMethodError) {
                        Objects.toString(parent);
                        accepted = false;
                    }
                } else {
                    accepted = false;
                }
            }
            if (accepted) {
                // The accepting parent is stored in the slot for its input type before it is told
                // about the accept.
                if (i2 != 0) {
                    if (i2 == 1) nonTouchParent = parent;
                } else touchParent = parent;
                if (parent instanceof NestedScrollingCallbacks) {
                    ((NestedScrollingCallbacks) parent).onNestedScrollAccepted(child, view, i, i2);
                    return true;
                }
                // Plain ViewParents have no typed callback, so a non-touch accept is not reported
                // to them.
                if (i2 != 0) return true;
                try {
                    parent.onNestedScrollAccepted(child, view, i);
                    return true;
                } catch (AbstractMethodError abstractMethodError) {
                    Objects.toString(parent);
                    return true;
                }
            }
            // Only View ancestors become the next child; a non-View parent leaves child as it was
            // while the walk goes higher.
            if (parent instanceof View) child = (View) parent;
            parent = parent.getParent();
        }
        return false;
    }

    /**
     * If currently enabled, the view's stopNestedScroll is called before the flag changes, even
     * when z is true again.
     */
    public final void setNestedScrollingEnabled(boolean z) {
        if (enabled) {
            WeakHashMap map = ViewCompatHelper.viewMap;
            view.stopNestedScroll();
        }
        enabled = z;
    }

    /**
     * Any type other than 0 or 1 reports false.
     */
    public final boolean hasNestedScrollingParent(int i) {
        boolean z = true;
        if (i == 0) {
            if (touchParent == null) z = false;
        } else if (i != 1) z = false;
        else if (nonTouchParent == null) z = false;
        return z;
    }

    // type 0 is touch scrolling, type 1 non-touch scrolling
    public final ViewParent getNestedScrollingParentForType(int i) {
        if (i != 0) {
            if (i != 1) {
                return null;
            }
            return nonTouchParent;
        }
        return touchParent;
    }

    /**
     * Only the parent stored for the given type is notified and cleared; a plain ViewParent is
     * only told about touch type.
     */
    public final void stopNestedScroll(int i) {
        ViewParent viewParent = null;
        if (i != 0) {
            if (i == 1) {
                viewParent = nonTouchParent;
            }
        } else viewParent = touchParent;
        if (viewParent != null) {
            if (viewParent instanceof NestedScrollingCallbacks) {
                NestedScrollingCallbacks nestedScrollChild = (NestedScrollingCallbacks) viewParent;
                ViewGroup viewGroup = this.view;
                nestedScrollChild.onStopNestedScroll(i, viewGroup);
            } else if (i == 0) {
                try {
                    viewParent.onStopNestedScroll(view);
                } catch (AbstractMethodError abstractMethodError) {
                    Objects.toString(viewParent);
                }
            }
            // Clearing the slot after notifying makes hasNestedScrollingParent report false for
            // this type from then on.
            if (i != 0) {
                if (i == 1) nonTouchParent = null;
            } else touchParent = null;
        }
    }

    /**
     * Flings go only to the touch-type parent; f and f2 are the velocities and z says whether the
     * child consumed the fling.
     */
    public final boolean dispatchNestedFling(float f, float f2, boolean z) {
        if (enabled) {
            ViewParent viewParent = null;
            if (hasNestedScrollingParent(0)) viewParent = touchParent;
            if (viewParent != null) {
                ViewGroup viewGrou = view;
                try {
                    return viewParent.onNestedFling(viewGrou, f, f2, z);
                } catch (AbstractMethodError abstractMethodError) {
                    Objects.toString(viewParent);
                    return false;
                }
            }
        }
        return false;
    }

    public final boolean dispatchNestedPreFling(float f, float f2) {
        if (enabled) {
            ViewParent viewParent = hasNestedScrollingParent(0)? touchParent: null;
            if (viewParent != null) {
                ViewGroup viewGrou = view;
                try {
                    return viewParent.onNestedPreFling(viewGrou, f, f2);
                } catch (AbstractMethodError abstractMethodError) {
                    Objects.toString(viewParent);
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * i and i2 are the scroll deltas and i3 the type; iArr receives the consumed amounts and iArr2
     * the view's shift in the window.
     */
    public final boolean dispatchNestedPreScroll(int i, int i2, int i3, int[] iArr, int[] iArr2) {
        if (enabled) {
            ViewParent viewParent = getNestedScrollingParentForType(i3);
            if (viewParent != null) {
                int[] iArr3;
                int i6 = 0;
                // Zero deltas never reach the parent; they only zero the offset array and return
                // false.
                if (i != 0 || i2 != 0) {
                    int i7;
                    ViewGroup viewGrou = view;
                    if (iArr2 != null) {
                        // Window position is read before and after the parent acts, so iArr2 ends
                        // up holding how far the view moved; moving from (0,100) to (0,70) gives
                        // (0,-30).
                        viewGrou.getLocationInWindow(iArr2);
                        i7 = iArr2[0];
                        i6 = iArr2[1];
                    } else {
                        i7 = 0;
                    }
                    if (iArr == null) {
                        if (tempConsumed == null) tempConsumed = new int[2];
                        iArr3 = tempConsumed;
                    } else iArr3 = iArr;

                    // Zeroing first makes the array reflect only what this parent consumes.
                    iArr3[0] = 0;
                    iArr3[1] = 0;
                    if (viewParent instanceof NestedScrollingCallbacks) {
                        ((NestedScrollingCallbacks) viewParent).onNestedPreScroll(viewGrou, i, i2, iArr3, i3);
                    } else if (i3 == 0) {
                        try {
                            viewParent.onNestedPreScroll(viewGrou, i, i2, iArr3);
                        } catch (AbstractMethodError abstractMethodError) {
                            Objects.toString(viewParent);
                        }
                    }
                    if (iArr2 != null) {
                        viewGrou.getLocationInWindow(iArr2);
                        iArr2[0] = iArr2[0] - i7;
                        iArr2[1] = iArr2[1] - i6;
                    }
                    // True when the parent consumed any part of either delta.
                    return (iArr3[0] != 0) || (iArr3[1] != 0);
                }
                if (iArr2 != null) {
                    iArr2[0] = 0;
                    iArr2[1] = 0;
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * i and i2 are consumed deltas, i3 and i4 unconsumed ones, i5 the type; iArr gets the window
     * offset and iArr2 the consumed amounts.
     */
    public final boolean dispatchNestedScroll(int i, int i2, int i3, int i4, int[] iArr, int i5, int[] iArr2) {
        if (enabled) {
            ViewParent viewParent = getNestedScrollingParentForType(i5);
            if (viewParent != null) {
                int i6;
                int[] iArr3 = null;
                if (i != 0 || i2 != 0 || i3 != 0 || i4 != 0) {
                    int i7;
                    ViewGroup viewGrou = view;
                    if (iArr != null) {
                        viewGrou.getLocationInWindow(iArr);
                        i7 = iArr[0];
                        i6 = iArr[1];
                    } else {
                        i6 = 0;
                        i7 = 0;
                    }
                    // Only the scratch array is zeroed; a caller's iArr2 keeps its earlier
                    // contents and is added to.
                    if (iArr2 == null) {
                        if (tempConsumed == null) tempConsumed = new int[2];
                        iArr3 = tempConsumed;
                        iArr3[0] = 0;
                        iArr3[1] = 0;
                    } else iArr3 = iArr2;
                    if (viewParent instanceof NestedScrollListener) {
                        ((NestedScrollListener) viewParent).onNestedScroll(viewGrou, i, i2, i3, i4, i5, iArr3);
                    } else {
                        // Parents that cannot report consumption are counted as taking all
                        // unconsumed distance; unconsumed (0,12) adds 12 to iArr3[1].
                        iArr3[0] = iArr3[0] + i3;
                        iArr3[1] = iArr3[1] + i4;
                        if (viewParent instanceof NestedScrollingCallbacks) {
                            ((NestedScrollingCallbacks) viewParent).onNestedScroll(viewGrou, i, i2, i3, i4, i5);
                        } else if (i5 == 0) {
                            try {
                                viewParent.onNestedScroll(viewGrou, i, i2, i3, i4);
                            } catch (AbstractMethodError abstractMethodError) {
                                Objects.toString(viewParent);
                            }
                        }
                    }
                    if (iArr != null) {
                        viewGrou.getLocationInWindow(iArr);
                        iArr[0] = iArr[0] - i7;
                        iArr[1] = iArr[1] - i6;
                    }
                    // Returns true whenever a parent exists and any delta is nonzero, whether or
                    // not the parent consumed anything.
                    return true;
                }
                if (iArr != null) {
                    iArr[0] = 0;
                    iArr[1] = 0;
                    return false;
                }
            }
        }
        return false;
    }
}
