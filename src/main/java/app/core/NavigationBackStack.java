/*
 * Back stack for one navigator that keeps its entry list and the set of entries in transition as
 * observable values. push and pop first add the affected entries to the transition set and then
 * hand off to addEntry or popInternal, which route the entry to the NavigationBackStack registered
 * for the entry's own navigator in the owner's controller. removeEntry takes an entry out of the
 * transition set and either tears it down, when the controller's back stack no longer holds it, or
 * republishes that stack. markTransitionComplete and replaceEntry change backStack while holding
 * lock.
 */
package app.core;

import android.os.Bundle;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;

public final class NavigationBackStack {

    /**
     * In this class it serves only as the monitor of the synchronized blocks that assign
     * backStack.
     */
    public final DeviceInfoProvider lock;
    public final ListenerAdapter backStack;
    public final ListenerAdapter transitionsInProgress;
    /**
     * backStackState.delegate is where the current entry list is read throughout this class.
     */
    public final SuspendContinuationAdapter backStackState;
    public final SuspendContinuationAdapter transitionsState;
    public final Navigator navigator;
    /**
     * While true, removeEntry skips refreshing and republishing for an entry still on the
     * controller's back stack.
     */
    public boolean isPopping;
    public final ActivityBinder owner;

    /**
     * Both observable values start empty, an empty list and an empty set; navigator must be
     * non-null.
     */
    public NavigationBackStack(ActivityBinder navController, Navigator navigator){
        Preconditions2.checkNotNullParameter("navigator", navigator);
        lock = new DeviceInfoProvider(2);
        owner = navController;
        backStack = new ListenerAdapter(EmptyList.INSTANCE);
        transitionsInProgress = new ListenerAdapter(EmptySet.INSTANCE);
        backStackState = new SuspendContinuationAdapter(backStack);
        transitionsState = new SuspendContinuationAdapter(transitionsInProgress);
        this.navigator = navigator;
    }

    public final void push(NavBackStackEntry entry) {
        // An entry that is already in transition and still in the entry list is not pushed again;
        // an entry in transition but absent from the list still goes through.
        Iterable transitioning = (Iterable) this.transitionsInProgress.getValue();
        boolean isCollection = transitioning instanceof Collection;
        if (!isCollection || !((Collection) transitioning).isEmpty()) {
            Iterator it = transitioning.iterator();
            while (it.hasNext()) {
                if ((NavBackStackEntry) it.next() == entry) {
                    // already in transition and still on the back stack: nothing to push
                    Iterable entries = (Iterable) this.backStackState.delegate.getValue();
                    if ((!(entries instanceof Collection) || !((Collection) entries).isEmpty())) {
                        Iterator it2 = entries.iterator();
                        while (it2.hasNext()) {
                            if ((NavBackStackEntry) it2.next() == entry) {
                                return;
                            }
                        }
                    }
                    break;
                }
            }
        }
        // The current last entry and the new one both join the transition set before addEntry
        // runs; with list [A] and a push of B, the set gains A and B.
        NavBackStackEntry last = (NavBackStackEntry) ByteArrays.lastOrNull((List) this.backStackState.delegate.getValue());
        if (last != null) {
            this.transitionsInProgress.setValue(SetsKt.plusElement((Set) this.transitionsInProgress.getValue(), last));
        }
        this.transitionsInProgress.setValue(SetsKt.plusElement((Set) this.transitionsInProgress.getValue(), entry));
        addEntry(entry);
    }

    /**
     * If the entry's navigator is this stack's, the controller's onAddEntry handles it; otherwise
     * the call goes to the stack registered for that navigator, which must exist or an
     * IllegalStateException is thrown.
     */
    public final void addEntry(NavBackStackEntry entry) {
        Preconditions2.checkNotNullParameter("backStackEntry", entry);
        ActionQueue controller = this.owner.controller;
        // Throws NullPointerException if the owner has no controller.
        controller.getClass();
        Object entryNavigator = controller.navigatorProvider.getNavigator(entry.destination.navigatorName);
        if (entryNavigator.equals(this.navigator)) {
            UnaryFunction onAdd = controller.onAddEntry;
            // With no onAddEntry set, the add is skipped and nothing reaches the back stack.
            if (onAdd != null) {
                onAdd.invoke(entry);
                // Runs only after onAdd returns, never on the skipped path.
                markTransitionComplete(entry);
                return;
            } else {
                Preconditions2.checkNotNullParameter("message", "Ignoring add of destination " + entry.destination + " outside of the call to navigate(). ");
                return;
            }
        }
        Object backStackForNavigator = controller.navigators.get(entryNavigator);
        if ((backStackForNavigator == null)) {
            throw new IllegalStateException(ViewUtils.buildMessage("NavigatorBackStack for ", entry.destination.navigatorName, " should already be created").toString());
        }
        ((NavigationBackStack) backStackForNavigator).addEntry(entry);
    }

    /**
     * Builds a new entry from the controller's host graph, the given data and arguments, the store
     * provider and viewModelHandler, without adding it to any stack.
     */
    public final NavBackStackEntry createEntry(EntryData entryData, Bundle bundle) {
        ActionQueue controller = this.owner.controller;
        DeviceInfoProvider1 deviceInfoProvider = controller.getStoreProvider();
        controller.getClass();
        return Logger2.create(controller.host.graph, entryData, bundle, deviceInfoProvider, controller.viewModelHandler);
    }

    /**
     * Assigns backStack the result of ByteArrays.minus for this entry, under lock so it cannot
     * interleave with replaceEntry; the transition set is not touched.
     */
    public final void markTransitionComplete(NavBackStackEntry entry) {
        Preconditions2.checkNotNullParameter("backStackEntry", entry);
        synchronized (this.lock) {
            ListenerAdapter entries = backStack;
            entries.setValue(ByteArrays.minus((Collection) entries.getValue(), entry));
        }
    }

    /**
     * Mirrors push: an entry already in transition is popped again only if it is still in the
     * entry list.
     */
    public final void pop(NavBackStackEntry entry, boolean saveState) {
        Iterable transitioning = (Iterable) this.transitionsInProgress.getValue();
        boolean isCollection = transitioning instanceof Collection;
        if (!isCollection || !((Collection) transitioning).isEmpty()) {
            Iterator it = transitioning.iterator();
            while (it.hasNext()) {
                if ((NavBackStackEntry) it.next() == entry) {
                    // already in transition and no longer on the back stack: nothing to pop
                    Iterable entries = (Iterable) this.backStackState.delegate.getValue();
                    if (entries instanceof Collection && ((Collection) entries).isEmpty()) {
                        return;
                    }
                    boolean onBackStack = false;
                    Iterator it2 = entries.iterator();
                    while (it2.hasNext()) {
                        if ((NavBackStackEntry) it2.next() == entry) {
                            onBackStack = true;
                            break;
                        }
                    }
                    if (!onBackStack) {
                        return;
                    }
                    break;
                }
            }
        }
        // The popped entry and, if found, the nearest different entry before it join the
        // transition set before popInternal runs.
        this.transitionsInProgress.setValue(SetsKt.plusElement((Set) this.transitionsInProgress.getValue(), entry));
        List list = (List) this.backStackState.delegate.getValue();
        // Scans from the end toward the front for the first entry that differs from the popped one
        // and has a lower last index; with [A, B, C] and C popped, C is skipped and B at index 1 <
        // 2 is chosen. If the entry is not in the list its lastIndexOf is -1, no candidate
        // qualifies and previous stays null.
        ListIterator listIterator = list.listIterator(list.size());
        // nearest other entry below the popped one on the back stack
        NavBackStackEntry previous = null;
        while (listIterator.hasPrevious()) {
            NavBackStackEntry candidate = (NavBackStackEntry) listIterator.previous();
            if (!Preconditions2.areEqual(candidate, entry)
                    && ((List) this.backStackState.delegate.getValue()).lastIndexOf(candidate)
                    < ((List) this.backStackState.delegate.getValue()).lastIndexOf(entry)) {
                previous = candidate;
                break;
            }
        }
        if (previous != null) {
            this.transitionsInProgress.setValue(SetsKt.plusElement((Set) this.transitionsInProgress.getValue(), previous));
        }
        popInternal(entry, saveState);
    }

    /**
     * Records saveState, then pops through this navigator or forwards to the stack registered for
     * the entry's navigator, which must be present.
     */
    public final void popInternal(NavBackStackEntry entry, boolean saveState) {
        ActionQueue controller = this.owner.controller;
        PopCompletionAction onPopped = new PopCompletionAction(this, entry, saveState);
        controller.getClass();
        Object entryNavigator = controller.navigatorProvider.getNavigator(entry.destination.navigatorName);
        LinkedHashMap linkedHashMap = controller.popStates;
        // Stored before routing so removeEntry can later read whether this entry's pop saved
        // state.
        linkedHashMap.put(entry, Boolean.valueOf(saveState));
        if (entryNavigator.equals(this.navigator)) {
            EntryCallback entryCallback = controller.onPopOverride;
            // With onPopOverride set, the override handles the entry and the completion action
            // runs right after it.
            if (entryCallback != null) {
                entryCallback.invoke(entry);
                onPopped.invoke();
                return;
            } else {
                EntryOptions entryOptions = controller.backStack;
                // An entry missing from the controller's stack is ignored. If any entry follows
                // it, popToEntry is called with the next entry's parent id first; at index 2 of 5,
                // nextIndex 3 differs from size 5 so popToEntry runs, while at index 4 nextIndex
                // equals 5 and it is skipped.
                int indexOf = entryOptions.indexOf(entry);
                if (indexOf < 0) {
                    Preconditions2.checkNotNullParameter("message", "Ignoring pop of " + entry + " as it was not found on the current back stack");
                    return;
                }
                int nextIndex = indexOf + 1;
                if (nextIndex != entryOptions.size) {
                    controller.popToEntry(((NavBackStackEntry) entryOptions.get(nextIndex)).destination.parent.id, true, false);
                }
                ActionQueue.unlinkEntry(controller, entry);
                onPopped.invoke();
                // The completion action runs before the controller's onDone and finishTransition.
                controller.onDone.invoke();
                controller.finishTransition();
                return;
            }
        }
        Object backStackForNavigator = controller.navigators.get(entryNavigator);
        Preconditions2.checkNotNull(backStackForNavigator);
        ((NavigationBackStack) backStackForNavigator).popInternal(entry, saveState);
    }

    /**
     * Reads whether the entry's pop saved state, removes it from the transition set and popStates,
     * then destroys it or republishes the stack depending on whether the controller's back stack
     * still holds it.
     */
    public final void removeEntry(NavBackStackEntry entry) {
        Preconditions2.checkNotNullParameter("entry", entry);
        ActionQueue controller = this.owner.controller;
        ListenerAdapter backStackFlowLocal = controller.backStackFlow;
        String entryId = entry.id;
        LinkedHashMap popStates = controller.popStates;
        // True only when popStates maps this entry to Boolean.TRUE; an entry with no record counts
        // as not saved.
        boolean savedState = Preconditions2.areEqual(popStates.get(entry), Boolean.TRUE);

        // Remove the first matching entry from transitions in progress
        ListenerAdapter transitionsInProgressLocal = transitionsInProgress;
        Set setLocal = (Set) transitionsInProgressLocal.getValue();
        Preconditions2.checkNotNullParameter("<this>", setLocal);
        // Builds a new set without the first element equal to entry; i flips to 1 after that
        // match. With {A, B} and entry B the result is {A}.
        Collection destinationLocal = new LinkedHashSet<>(MapsKt.mapCapacity(setLocal.size()));
        Iterator it = setLocal.iterator();
        int i = 0;
        while (it.hasNext()) {
            Object next = it.next();
            boolean comparisonResult = !(i == 0 && Preconditions2.areEqual(next, entry));
            if (comparisonResult) {
                destinationLocal.add(next);
            } else {
                i = 1;
            }
        }

        transitionsInProgressLocal.setValue(destinationLocal);
        popStates.remove(entry);
        EntryOptions backstackLocal = controller.backStack;

        // The entry is off the controller's back stack: it is marked removing and, if its
        // lifecycle is CREATED or later, capped at DESTROYED.
        if (!backstackLocal.contains(entry)) {
            controller.markRemoving(entry);
            LifecycleState lifecycleState = (LifecycleState) entry.lifecycleRegistry.state;
            int comparison = lifecycleState.compareTo(LifecycleState.CREATED);
            // Compares by LifecycleState declaration order, so any state at or after CREATED
            // qualifies.
            if (comparison >= 0) {
                entry.setMaxLifecycle(LifecycleState.DESTROYED);
            }

            // another entry with the same id still on the back stack keeps its stored state
            boolean idStillOnBackStack = false;
            if (!backstackLocal.isEmpty()) {
                Iterator it2 = backstackLocal.iterator();
                while (it2.hasNext()) {
                    if (Preconditions2.areEqual(((NavBackStackEntry) it2.next()).id, entryId)) {
                        idStillOnBackStack = true;
                        break;
                    }
                }
            }

            // Stored view-model state is evicted only when no entry with this id remains and the
            // pop did not save state; a pop recorded with saveState true keeps it.
            if (!idStillOnBackStack && !savedState) {
                MultiHandler viewModel = controller.viewModelHandler;
                if (viewModel != null) {
                    viewModel.evictEntry(entryId);
                }
            }

            // This path always refreshes state and publishes a fresh computeStack result to
            // backStackFlow.
            controller.refreshState();
            backStackFlowLocal.setValue(controller.computeStack());
            return;
        }

        // The entry is still on the controller's stack: unless a pop is in progress, state is
        // refreshed, a mutable list of the stack is dispatched to backStackCallback and the stack
        // flow is republished.
        if (!isPopping) {
            controller.refreshState();
            EntryList backQueueLocal = controller.backStackCallback;
            Collection arg = ByteArrays.toMutableList(backstackLocal);
            backQueueLocal.dispatch(arg);
            backStackFlowLocal.setValue(controller.computeStack());
        }
    }

    /**
     * Replaces the last list element whose id matches entry.id, searching from the end, and
     * assigns the edited list to backStack under lock.
     */
    public final void replaceEntry(NavBackStackEntry entry) {
        synchronized (this.lock) {
            List mutableList = ByteArrays.toMutableList((Collection) this.backStackState.delegate.getValue());
            ListIterator listIterator = mutableList.listIterator(mutableList.size());
            int i = -1;
            while (true) {
                if (!listIterator.hasPrevious()) {
                    break;
                } else if (Preconditions2.areEqual(((NavBackStackEntry) listIterator.previous()).id, entry.id)) {
                    // After previous(), nextIndex is the index of the element just returned; with
                    // ids [a, b, c] and entry id b, i becomes 1.
                    i = listIterator.nextIndex();
                    break;
                }
            }
            mutableList.set(i, entry);
            backStack.setValue(mutableList);
        }
    }
}
