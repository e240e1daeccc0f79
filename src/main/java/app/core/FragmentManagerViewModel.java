/*
 * Keeps per-fragment state in three maps keyed by a fragment's who string: fragments, nested
 * FragmentManagerViewModel instances for child managers, and ViewModelStore objects.
 * clearChildState tears a child entry down recursively through its nested instances, closing each
 * one and clearing the matching store. removeFragment drops a fragment unless state has been
 * saved, and onClosed only marks the instance cleared. equals, hashCode and toString look at the
 * three maps alone, not at the flags.
 */
package app.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class FragmentManagerViewModel extends Closeable2 {
   public static final ObjectFactory FACTORY = new ObjectFactory(1);
   public final boolean retainInstance;
   public final HashMap fragments = new HashMap();
   public final HashMap childNonConfigs = new HashMap();
   public final HashMap viewModelStores = new HashMap();
   public boolean cleared = false;
   /**
    * While true, removeFragment leaves the fragments map unchanged, so a removed fragment stays
    * recorded.
    */
   public boolean stateSaved = false;

   public FragmentManagerViewModel(boolean retainInstance) {
      this.retainInstance = retainInstance;
   }

   @Override
   public final void onClosed() {
      if (DebugLog.isLoggable(3)) {
         toString();
      }

      this.cleared = true;
   }

   public final void removeFragment(BaseFragment fragment) {
      if (this.stateSaved) {
         return;
      }

      if (this.fragments.remove(fragment.who) != null && DebugLog.isLoggable(2)) {
         fragment.toString();
      }
   }

   /**
    * With clearViewModels false, only the direct child's nested instance is closed and its store
    * cleared. With true, every nested level below it is cleared first, depth first.
    */
   public final void clearChildState(String fragmentWho, boolean clearViewModels) {
      HashMap nonConfig = this.childNonConfigs;
      FragmentManagerViewModel childNonConfig = (FragmentManagerViewModel)nonConfig.get(fragmentWho);
      if (childNonConfig != null) {
         if (clearViewModels) {
            // Keys are copied into a list because each recursive call removes its own entry from
            // childNonConfig.childNonConfigs, which would break an iterator over the live key set.
            ArrayList keys = new ArrayList();
            keys.addAll(childNonConfig.childNonConfigs.keySet());
            int size = keys.size();

            for(int index = 0; index < size; index++) {
               String key = (String)keys.get(index);
               childNonConfig.clearChildState(key, true);
            }
         }

         // The child is closed and unmapped only after its own children, so the tree comes down
         // from the leaves up.
         childNonConfig.onClosed();
         nonConfig.remove(fragmentWho);
      }

      // The store for the same who is cleared even when no nested instance existed; an absent key
      // does nothing.
      HashMap nonConfig2 = this.viewModelStores;
      ViewModelStore viewModelStore = (ViewModelStore)nonConfig2.get(fragmentWho);
      if (viewModelStore != null) {
         viewModelStore.clear();
         nonConfig2.remove(fragmentWho);
      }

   }

   @Override
   public final boolean equals(Object other) {
      boolean result = true;
      if(this == other) {
         return result;
      } else if(other != null && FragmentManagerViewModel.class == other.getClass()) {
         FragmentManagerViewModel model = (FragmentManagerViewModel)other;
         if(!this.fragments.equals(model.fragments)) {
            return false;
         } else if(!this.childNonConfigs.equals(model.childNonConfigs)) {
            return false;
         } else {
            if(!this.viewModelStores.equals(model.viewModelStores)) {
               result = false;
            }

            return result;
         }
      } else {
         return false;
      }
   }

   @Override
   public final int hashCode() {
      // Equal to (fragments * 31 + childNonConfigs) * 31 + viewModelStores, built from the same
      // three maps that equals compares.
      return this.viewModelStores.hashCode() + (this.childNonConfigs.hashCode() + this.fragments.hashCode() * 31) * 31;
   }

   @Override
   public final String toString() {
      // Example output: FragmentManagerViewModel{1a2b3c} Fragments (f1, f2) Child Non Config (k1)
      // ViewModelStores (k1). The hex is the identity hash; fragments are printed by value and the
      // other two maps by key.
      StringBuilder builder = new StringBuilder("FragmentManagerViewModel{");
      builder.append(Integer.toHexString(System.identityHashCode(this)));
      builder.append("} Fragments (");
      Iterator fragmentIterator = this.fragments.values().iterator();

      while(fragmentIterator.hasNext()) {
         Object fragment = fragmentIterator.next();
         builder.append(fragment);
         if(fragmentIterator.hasNext()) {
            builder.append(", ");
         }
      }

      builder.append(") Child Non Config (");
      Iterator childIterator = this.childNonConfigs.keySet().iterator();

      while(childIterator.hasNext()) {
         String childKey = (String)childIterator.next();
         builder.append(childKey);
         if(childIterator.hasNext()) {
            builder.append(", ");
         }
      }

      builder.append(") ViewModelStores (");
      Iterator storeIterator = this.viewModelStores.keySet().iterator();

      while(storeIterator.hasNext()) {
         String storeKey = (String)storeIterator.next();
         builder.append(storeKey);
         if(storeIterator.hasNext()) {
            builder.append(", ");
         }
      }

      builder.append(')');
      return builder.toString();
   }
}
