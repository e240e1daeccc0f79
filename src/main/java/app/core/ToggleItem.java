/*
 * Tracks whether one item is active for a MutableLiveData owner, keeps the owner's activeCount in
 * step, and asks the owner to dispatch when the item becomes active. Subclasses supply isReady and
 * may override onReset and onEvent.
 */
package app.core;

public abstract class ToggleItem {
   public boolean active;
   public final MutableLiveData owner;
   public int index;
   public final Validator handle;

   public ToggleItem(MutableLiveData owner, Validator handle) {
      this.owner = owner;
      this.index = -1;
      this.handle = handle;
   }

   public final void setActive(boolean newActive) {
      // Setting the same state twice does nothing, so the count moves by one only on a real
      // change.
      if(newActive != this.active) {
         this.active = newActive;
         int delta;
         if(newActive) {
            delta = 1;
         } else {
            delta = -1;
         }

         MutableLiveData data = this.owner;
         int previousCount = data.activeCount;
         data.activeCount = delta + previousCount;
         // Only the outermost call loops; the flag stops nested calls from starting a second loop
         // and is cleared if reading the count throws. Going from 2 to 3, the loop sees 3 against
         // 2, then 3 against 3, and stops.
         if(!data.changingActiveState) {
            data.changingActiveState = true;

            // repeat until the active count stops changing
            while(true) {
               int currentCount;
               try {
                  currentCount = data.activeCount;
               } catch (Throwable e) {
                  data.changingActiveState = false;
                  throw e;
               }

               if(previousCount == currentCount) {
                  data.changingActiveState = false;
                  break;
               }

               previousCount = currentCount;
            }
         }

         if(this.active) {
            data.dispatchingValue(this);
         }
      }

   }

   public void onReset() {
   }

   public boolean onEvent(AsyncSource source) {
      return false;
   }

   public abstract boolean isReady();
}
