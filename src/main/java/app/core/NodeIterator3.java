package app.core;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Walks a LinkedTreeMap's entries in their linked order, starting at header.next and stopping when
 * the cursor comes back to the header sentinel. next returns the entry itself, or only its key
 * when mode is 1. A modCount snapshot catches changes made outside the iterator. remove deletes
 * the last returned entry through removeInternal and resyncs the snapshot, so only one remove is
 * allowed per next.
 */
public final class NodeIterator3 implements Iterator {
   public final int mode;
   public final LinkedTreeMap list;
   public LinkedHashMapEntry nextNode;
   public LinkedHashMapEntry lastReturned;
   public int expectedModCount;

   public NodeIterator3(LinkedTreeMap map, int mode) {
      this.mode = mode;

      this.list = map;
      this.nextNode = map.header.next;
      this.lastReturned = null;
      this.expectedModCount = map.modCount;
   }

   public final Object nextObject() {
      return this.nextEntry();
   }

   public final LinkedHashMapEntry nextEntry() {
      LinkedHashMapEntry entry = this.nextNode;
      LinkedTreeMap map = this.list;
      // The sentinel is checked before modCount, so an exhausted iterator throws
      // NoSuchElementException even after an outside change.
      if (entry != map.header) {
         if (map.modCount != this.expectedModCount) {
            throw new ConcurrentModificationException();
         } else {
            this.nextNode = entry.next;
            return this.lastReturned = entry;
         }
      } else {
         throw new NoSuchElementException();
      }
   }

   @Override
   public final boolean hasNext() {
      return this.nextNode != this.list.header;
   }

   @Override
   public Object next() {
      switch (this.mode) {
         default:
            return this.nextObject();
         case 1:
            return this.nextEntry().key;
      }
   }

   @Override
   public final void remove() {
      LinkedHashMapEntry entry = this.lastReturned;
      if (entry != null) {
         LinkedTreeMap map = this.list;
         map.removeInternal(entry, true);
         this.lastReturned = null;
         this.expectedModCount = map.modCount;
      } else {
         throw new IllegalStateException();
      }
   }
}
