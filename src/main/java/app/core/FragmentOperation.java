/*
 * Tracks one pending change to a fragment's view as a final state and a lifecycle impact stored as
 * int codes, which toString turns into names (final state 1 REMOVED, 2 VISIBLE, 3 GONE, 4
 * INVISIBLE; impact 1 NONE, 2 ADDING, 3 REMOVING). start gets the view ready for an ADDING or
 * REMOVING change, and mergeWith folds a later request into this operation. cancelSignals cancels
 * the registered signals, or calls complete when there are none. complete runs the completion
 * listeners once and then asks the FragmentStateManager to move to its expected state.
 */
package app.core;

import android.view.View;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.Set;

public final class FragmentOperation {
    /**
     * Runnables that complete runs in the order they were added.
     */
    public final ArrayList completionListeners;
    public final BaseFragment fragment;
    public final FragmentStateManager fragmentStateManager;
    /**
     * Makes sure the listeners run only once; moveToExpectedState is still called on every
     * complete.
     */
    public boolean started;
    /**
     * Signals that cancelSignals cancels; when this set is empty, cancelSignals calls complete at
     * once.
     */
    public final LinkedHashSet cancellationSignals;
    /**
     * Set on the first cancelSignals call, so any later call does nothing.
     */
    public boolean completing;
    public int finalState;
    public int lifecycleImpact;

    public FragmentOperation(int finalState, int lifecycleImpact,
            FragmentStateManager fragmentStateManager,
            CancellationSignal cancellationSignal) {
        MathUtils.checkEnumNotNull(finalState, "finalState");
        MathUtils.checkEnumNotNull(lifecycleImpact, "lifecycleImpact");
        // The fragment comes from the state manager and must be non-null, or the check below
        // fails.
        final BaseFragment fragment =
                fragmentStateManager.fragment;
        Preconditions2.checkNotNullExpressionValue("fragmentStateManager.fragment",
                fragment);
        MathUtils.checkEnumNotNull(finalState, "finalState");
        MathUtils.checkEnumNotNull(lifecycleImpact, "lifecycleImpact");
        Preconditions2.checkNotNullParameter("fragment", fragment);
        this.finalState = finalState;
        this.lifecycleImpact = lifecycleImpact;
        this.fragment = fragment;
        this.completionListeners = new ArrayList();
        this.cancellationSignals = new LinkedHashSet();
        // A MultiCallback holding this operation is set as the given signal's cancel listener.
        cancellationSignal.setOnCancelListener(new MultiCallback(5, this));
        this.fragmentStateManager = fragmentStateManager;
    }

    public final void cancelSignals() {
        Set hashSet = this.cancellationSignals;
        if (!this.completing) {
            this.completing = true;
            if (hashSet.isEmpty()) {
                complete();
            } else {
                // Each signal is checked and marked canceled under its own lock, so a signal that
                // is already canceled is skipped and its listener runs at most once.
                for (CancellationSignal cancellationSignal : (Set<CancellationSignal>) ByteArrays
                        .toMutableSet(hashSet)) {
                    CancelListener listener;
                    synchronized (cancellationSignal) {
                        if (cancellationSignal.canceled) {
                            continue;
                        }
                        cancellationSignal.canceled = true;
                        cancellationSignal.cancelInProgress = true;
                        listener = cancellationSignal.onCancelListener;
                    }
                    // The listener runs outside the lock while cancelInProgress is true; the flag
                    // is cleared and waiters are woken on both the normal and the throwing path.
                    if (listener != null) {
                        try {
                            listener.onCancel();
                        } catch (Throwable th) {
                            synchronized (cancellationSignal) {
                                cancellationSignal.cancelInProgress = false;
                                cancellationSignal.notifyAll();
                            }
                            throw th;
                        }
                    }
                    synchronized (cancellationSignal) {
                        cancellationSignal.cancelInProgress = false;
                        cancellationSignal.notifyAll();
                    }
                }
            }
        }
    }

    public final void complete() {
        if (!this.started) {
            if (DebugLog.isLoggable(2)) {
                toString();
            }
            this.started = true;
            ArrayList list = this.completionListeners;
            int size = list.size();
            int i = 0;
            while (i < size) {
                Object listener = list.get(i);
                i++;
                ((Runnable) listener).run();
            }
        }
        // Runs even when the listeners already ran, so a repeated complete still moves the
        // fragment's state.
        this.fragmentStateManager.moveToExpectedState();
    }

    /**
     * The branch depends on the ordinal of the new impact: 0 takes the new finalState unless the
     * current one is REMOVED (1); 1 turns REMOVED into VISIBLE (2) with ADDING (2); 2 always
     * becomes REMOVED (1) with REMOVING (3); any other ordinal changes nothing.
     */
    public final void mergeWith(int i, int i2) {
        MathUtils.checkEnumNotNull(i, "finalState");
        MathUtils.checkEnumNotNull(i2, "lifecycleImpact");
        int ordinal = ViewUtils.ordinalOf(i2);
        BaseFragment fragment = this.fragment;
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    return;
                }
                if (DebugLog.isLoggable(2)) {
                    Objects.toString(fragment);
                }
                this.finalState = 1;
                this.lifecycleImpact = 3;
                return;
            }
            if (this.finalState == 1) {
                if (DebugLog.isLoggable(2)) {
                    Objects.toString(fragment);
                }
                this.finalState = 2;
                this.lifecycleImpact = 2;
                return;
            }
            return;
        }
        if (this.finalState != 1) {
            if (DebugLog.isLoggable(2)) {
                Objects.toString(fragment);
                if (i != 1 && i != 2 && i != 3 && i != 4) {
                    throw null;
                }
            }
            this.finalState = i;
        }
    }

    /**
     * Only impacts 2 (ADDING) and 3 (REMOVING) do anything; any other impact leaves the view as it
     * is.
     */
    public final void start() {
        int i = this.lifecycleImpact;
        FragmentStateManager fragmentStateManager = this.fragmentStateManager;
        if (i == 2) {
            BaseFragment fragment =
                    fragmentStateManager.fragment;
            Preconditions2.checkNotNullExpressionValue("fragmentStateManager.fragment",
                    fragment);
            // The focused view is saved in the fragment's animation info before the view may be
            // re-added.
            View findFocus = fragment.rootView.findFocus();
            if (findFocus != null) {
                fragment.ensureAnimationInfo().focusedView = findFocus;
                if (DebugLog.isLoggable(2)) {
                    findFocus.toString();
                    fragment.toString();
                }
            }
            View fragmentView = this.fragment.requireView();
            // A view with no parent is added to its container at alpha 0, so it doesn't show
            // before its alpha is set.
            if (fragmentView.getParent() == null) {
                fragmentStateManager.addViewToContainer();
                fragmentView.setAlpha(0.0f);
            }
            // A view at alpha 0 that is View.VISIBLE (0) is set to View.INVISIBLE (4); the alpha
            // is then set to the stored value, or 1.0 when there is no animation info, and the
            // visibility stays INVISIBLE here.
            if (fragmentView.getAlpha() == 0.0f &&
                    fragmentView.getVisibility() == 0) {
                fragmentView.setVisibility(4);
            }
            ItemInfo2 itemInfo2 = fragment.animationInfo;
            fragmentView.setAlpha(itemInfo2 == null ?
                    1.0f : itemInfo2.alpha);
        } else if (i == 3) {
            BaseFragment fragment2 =
                    fragmentStateManager.fragment;
            Preconditions2.checkNotNullExpressionValue("fragmentStateManager.fragment",
                    fragment2);
            View view = fragment2.requireView();
            if (DebugLog.isLoggable(2)) {
                Objects.toString(view.findFocus());
                view.toString();
                fragment2.toString();
            }
            // A view that is being removed gives up focus.
            view.clearFocus();
        }
    }


    /**
     * For example, finalState 2 with lifecycleImpact 3 prints "finalState = VISIBLE
     * lifecycleImpact = REMOVING"; codes outside the known ranges print "null".
     */
    @Override
    public final String toString() {
        StringBuilder builder = ViewUtils.buildString("Operation {",
                Integer.toHexString(System.identityHashCode(this)),
                "} {finalState = ");
        int i = this.finalState;
        builder.append(i != 1 ? i != 2 ?
                i != 3 ?
                        i != 4 ? "null" : "INVISIBLE" : "GONE" :
                "VISIBLE" : "REMOVED");
        builder.append(" lifecycleImpact = ");
        int i2 = this.lifecycleImpact;
        builder.append(i2 != 1 ? i2 != 2 ? i2 != 3 ? "null" : "REMOVING" :
                "ADDING" : "NONE");
        builder.append(" fragment = ");
        builder.append(this.fragment);
        builder.append('}');
        return builder.toString();
    }
}
