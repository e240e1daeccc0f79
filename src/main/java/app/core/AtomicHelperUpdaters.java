package app.core;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * Implements the inherited atomic-field operations with five AtomicReferenceFieldUpdater instances
 * passed in at construction. They cover a Waiter's thread and next links and a Completable's
 * waiters, state node and value fields. The two lazySet methods publish a Waiter field with an
 * ordered, non-blocking write that does not wait for other threads to see it. Each cas method
 * returns true on a successful compareAndSet. It returns false once a reread shows the field holds
 * a different reference than expected. The check is by identity, so an equal but distinct object
 * counts as a mismatch and ends the loop with false.
 */
public final class AtomicHelperUpdaters extends AtomicFieldHelper {
   public final AtomicReferenceFieldUpdater threadUpdater;
   public final AtomicReferenceFieldUpdater nextUpdater;
   public final AtomicReferenceFieldUpdater waitersUpdater;
   public final AtomicReferenceFieldUpdater stateUpdater;
   public final AtomicReferenceFieldUpdater valueUpdater;

   public AtomicHelperUpdaters(AtomicReferenceFieldUpdater threadUpdater, AtomicReferenceFieldUpdater nextUpdater, AtomicReferenceFieldUpdater waitersUpdater, AtomicReferenceFieldUpdater stateUpdater, AtomicReferenceFieldUpdater valueUpdater) {
      this.threadUpdater = threadUpdater;
      this.nextUpdater = nextUpdater;
      this.waitersUpdater = waitersUpdater;
      this.stateUpdater = stateUpdater;
      this.valueUpdater = valueUpdater;
   }

   @Override
   public final void lazySetThread(Waiter waiter, Thread thread) {
      this.threadUpdater.lazySet(waiter, thread);
   }

   @Override
   public final void lazySetNext(Waiter waiter, Waiter next) {
      this.nextUpdater.lazySet(waiter, next);
   }

   // Each CAS retries only while the field still holds the expected value.
   @Override
   public final boolean casWaiters(Completable future, Waiter expect, Waiter update) {
      while (true) {
         if (this.waitersUpdater.compareAndSet(future, expect, update)) {
            return true;
         }

         if (this.waitersUpdater.get(future) != expect) {
            return false;
         }
      }
   }

   @Override
   public final boolean casNode(Completable future, ExecutorTask expect, ExecutorTask update) {
      while (true) {
         if (this.stateUpdater.compareAndSet(future, expect, update)) {
            return true;
         }

         if (this.stateUpdater.get(future) != expect) {
            return false;
         }
      }
   }

   @Override
   public final boolean casValue(Completable future, Object expect, Object update) {
      while (true) {
         if (this.valueUpdater.compareAndSet(future, expect, update)) {
            return true;
         }

         if (this.valueUpdater.get(future) != expect) {
            return false;
         }
      }
   }
}
