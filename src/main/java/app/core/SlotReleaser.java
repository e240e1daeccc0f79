/*
 * Completion callback that clears its own slot in a buffer's ring array and then has the buffer
 * clean up, all while holding the buffer's lock.
 */
package app.core;

public final class SlotReleaser implements VoidCallback {
   public final SizedItem buffer;

   public final long index;

   public final Object value;

   public final Waiter continuation;

   public SlotReleaser(SizedItem buffer, long index, Object value, Waiter continuation) {
      this.buffer = buffer;
      this.index = index;
      this.value = value;
      this.continuation = continuation;
   }

   @Override
   public final void onComplete() {
      SizedItem owner = this.buffer;
      synchronized (owner) {
         // An index below the head refers to a slot the buffer has already moved past, so there is
         // nothing to clear.
         if (this.index < owner.getHead()) {
            return;
         }

         // Slots are addressed with index & (length - 1), which needs a power-of-two length; with
         // length 8, index 13 maps to slot 5.
         Object[] slots = owner.queue;
         Preconditions.checkNotNull(slots);
         long position = this.index;
         // Only clear the slot if it still holds this releaser.
         if (slots[(int)position & slots.length - 1] != this) {
            return;
         }

         FontRequestCallback.setSlot(slots, position, FontRequestCallback.EMPTY);
         owner.cleanup();
      }
   }
}
