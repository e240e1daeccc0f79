/*
 * Listener that runs for each attached BaseFragment. It searches the list from
 * state.O0oO.OoO0.O0Oo() for an ne1 whose O00O equals the fragment's tag. When one is found, it
 * observes the fragment's view owner, adds the shared fragment observer to its lifecycle and calls
 * attachClearViewModel.
 */
package app.core;

import java.util.List;
import java.util.ListIterator;
import java.util.Objects;

public final class FragmentAttachListener implements Listener2 {
   public final se1 state;
   public final ActionFactory this_;

   public FragmentAttachListener(se1 state, ActionFactory navigator) {
      this.state = state;
      this.this_ = navigator;
   }

   @Override
   public final void onEvent(DebugLog unused, BaseFragment fragment) {
      BitMath.checkParameterNotNull("<unused var>", unused);
      BitMath.checkParameterNotNull("fragment", fragment);
      List backStack = (List)this.state.O0oO.OoO0.O0Oo();
      // The search starts at the end of the list, so when several entries share a tag the last one
      // wins. An empty list gives null.
      ListIterator iterator = backStack.listIterator(backStack.size());

      Object candidate;
      do {
         if (!iterator.hasPrevious()) {
            candidate = null;
            break;
         }

         candidate = iterator.previous();
      } while(!BitMath.areEqual(((ne1)candidate).O00O, fragment.tag));

      ne1 childEntry = (ne1)candidate;
      boolean shouldLog = ActionFactory.isLoggingEnabled();
      DebugLog fragmentManager = this_.fragmentManager;
      if(shouldLog) {
         fragment.toString();
         Objects.toString(childEntry);
         Objects.toString(fragmentManager);
      }

      // With no matching entry the fragment gets no observers and no view-model wiring.
      if (childEntry != null) {
         // ViewLifecycleObserverFunction receives the fragment, the factory and the matched entry
         // each time viewOwnerLiveData changes.
         fragment.viewOwnerLiveData.observe(fragment, new ObserverAdapter(new ViewLifecycleObserverFunction(fragment, this_, childEntry)));
         fragment.lifecycleRegistry.addObserver(this_.fragmentObserver);
         final ActionFactory helper = this_;
         helper.attachClearViewModel(fragment, childEntry, state);
      }

   }
}
