/*
 * Presents the keys of a multimap's navigable backing map as a NavigableSet. Navigation queries
 * delegate to the matching key methods of the map. Every range or descending view wraps the map's
 * own view in a new instance that shares the same owner, so all views stay live over one map.
 * Polling takes an element from an iterator and removes it through that same iterator.
 */
package app.core;

import java.util.Iterator;
import java.util.NavigableMap;
import java.util.NavigableSet;
import java.util.SortedMap;
import java.util.SortedSet;

public final class NavigableMapKeySet extends SortedKeySet implements NavigableSet {
   /**
    * The owning multimap, handed unchanged to every head, tail, sub and descending view built from
    * this set.
    */
   public final ListMultimap owner;

   public NavigableMapKeySet(ListMultimap owner, NavigableMap map) {
      super(owner, map);
      this.owner = owner;
   }

   @Override
   public final NavigableMap backingMap() {
      return (NavigableMap) (SortedMap) this.map;
   }

   @Override
   public final Object ceiling(Object key) {
      return this.backingMap().ceilingKey(key);
   }

   @Override
   public final Iterator descendingIterator() {
      // Iterates a fresh descending view, so a remove through this iterator acts on the same
      // backing map.
      return ((MultimapKeySet)this.descendingSet()).iterator();
   }

   @Override
   public final NavigableSet descendingSet() {
      NavigableMap descending = this.backingMap().descendingMap();
      return new NavigableMapKeySet(this.owner, descending);
   }

   @Override
   public final Object floor(Object key) {
      return this.backingMap().floorKey(key);
   }

   @Override
   public final SortedSet headSet(Object toKey) {
      // The one-argument forms keep the SortedSet defaults: head and sub exclude the upper bound,
      // and tail includes the lower bound.
      return this.headSet(toKey, false);
   }

   @Override
   public final Object higher(Object key) {
      return this.backingMap().higherKey(key);
   }

   @Override
   public final Object lower(Object key) {
      return this.backingMap().lowerKey(key);
   }

   @Override
   public final Object pollFirst() {
      // Takes the smallest key and removes it through the iterator, so an empty set yields null
      // instead of throwing.
      KeySetIterator it = (KeySetIterator)this.iterator();
      if (it.hasNext()) {
         Object first = it.next();
         it.remove();
         return first;
      } else {
         return null;
      }
   }

   @Override
   public final Object pollLast() {
      // Mirrors pollFirst on the descending iterator, so the largest key is the one taken and
      // removed.
      Iterator it = this.descendingIterator();
      if (it.hasNext()) {
         Object last = it.next();
         it.remove();
         return last;
      } else {
         return null;
      }
   }

   @Override
   public final SortedSet subSet(Object fromKey, Object toKey) {
      return this.subSet(fromKey, true, toKey, false);
   }

   @Override
   public final SortedSet tailSet(Object fromKey) {
      return this.tailSet(fromKey, true);
   }

   @Override
   public final NavigableSet headSet(Object toKey, boolean inclusive) {
      // The new set sees later changes to the map within the range, and a key outside the range of
      // an already restricted map makes headMap throw.
      NavigableMap head = this.backingMap().headMap(toKey, inclusive);
      return new NavigableMapKeySet(this.owner, head);
   }

   @Override
   public final NavigableSet subSet(Object fromKey, boolean fromInclusive, Object toKey, boolean toInclusive) {
      NavigableMap sub = this.backingMap().subMap(fromKey, fromInclusive, toKey, toInclusive);
      return new NavigableMapKeySet(this.owner, sub);
   }

   @Override
   public final NavigableSet tailSet(Object fromKey, boolean inclusive) {
      NavigableMap tail = this.backingMap().tailMap(fromKey, inclusive);
      return new NavigableMapKeySet(this.owner, tail);
   }
}
