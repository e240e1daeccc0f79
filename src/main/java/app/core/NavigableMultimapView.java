/*
 * Presents a multimap's backing map as a NavigableMap. Navigation queries go to the wrapped
 * NavigableMap; keys come back as they are, and entries pass through the inherited wrapEntry.
 * Range and descending views are new instances over the matching view of the wrapped map and share
 * the same multimap. Poll operations copy an entry's values into a collection from
 * multimap.createCollection, then remove the entry through an iterator.
 */
package app.core;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.NavigableSet;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;

public final class NavigableMultimapView extends MultimapMapBase implements NavigableMap {
   /**
    * Passed on to every view built here, and used by pollEntry to make the value copy.
    */
   public final BackingMultimap multimap;

   public NavigableMultimapView(BackingMultimap multimap, NavigableMap map) {
      super(multimap, map);
      this.multimap = multimap;
   }

   @Override
   public NavigableMap navigableMap() {
      return (NavigableMap)this.backingMap;
   }

   // Removes the iterator's next entry and returns its key with an unmodifiable copy of its values.
   public ValueListEntry pollEntry(Iterator iterator) {
      // An exhausted iterator yields null, so pollFirstEntry and pollLastEntry return null on an
      // empty map.
      if (!iterator.hasNext()) {
         return null;
      } else {
         Map.Entry entry = (Map.Entry)iterator.next();
         // Copying happens before iterator.remove, so the returned list does not depend on the
         // removed collection. The List cast below requires createCollection to return a List.
         Collection values = this.multimap.createCollection();
         values.addAll((Collection)entry.getValue());
         iterator.remove();
         Object key = entry.getKey();
         return new ValueListEntry(key, Collections.unmodifiableList((List)values));
      }
   }

   @Override
   public SortedSet sortedKeySet() {
      return new NavigableMapKeySet(this.multimap, this.navigableMap());
   }

   @Override
   public SortedSet baseKeySet() {
      // The cast throws ClassCastException unless the inherited key set is a NavigableSet; keySet
      // and navigableKeySet rely on the same cast.
      return (NavigableSet)super.baseKeySet();
   }

   public Map.Entry ceilingEntry(Object key) {
      Map.Entry entry = this.navigableMap().ceilingEntry(key);
      return entry == null ? null : this.wrapEntry(entry);
   }

   public Object ceilingKey(Object key) {
      return this.navigableMap().ceilingKey(key);
   }

   public NavigableSet descendingKeySet() {
      // super.baseKeySet() can only be called on this, so the private helper is called on the
      // descending view to get that view's inherited key set.
      return (NavigableSet)((NavigableMultimapView)this.descendingMap()).superBaseKeySet();
   }

   public NavigableMap descendingMap() {
      NavigableMap map = this.navigableMap().descendingMap();
      return new NavigableMultimapView(this.multimap, map);
   }

   public Map.Entry firstEntry() {
      Map.Entry entry = this.navigableMap().firstEntry();
      return entry == null ? null : this.wrapEntry(entry);
   }

   public Map.Entry floorEntry(Object key) {
      Map.Entry entry = this.navigableMap().floorEntry(key);
      return entry == null ? null : this.wrapEntry(entry);
   }

   public Object floorKey(Object key) {
      return this.navigableMap().floorKey(key);
   }

   public SortedMap headMap(Object toKey) {
      // The one-argument forms follow the SortedMap convention: headMap excludes toKey, subMap
      // includes fromKey and excludes toKey, and tailMap includes fromKey.
      return this.headMap(toKey, false);
   }

   public Map.Entry higherEntry(Object key) {
      Map.Entry entry = this.navigableMap().higherEntry(key);
      return entry == null ? null : this.wrapEntry(entry);
   }

   public Object higherKey(Object key) {
      return this.navigableMap().higherKey(key);
   }

   public Set keySet() {
      return (NavigableSet)super.baseKeySet();
   }

   public Map.Entry lastEntry() {
      Map.Entry entry = this.navigableMap().lastEntry();
      return entry == null ? null : this.wrapEntry(entry);
   }

   public Map.Entry lowerEntry(Object key) {
      Map.Entry entry = this.navigableMap().lowerEntry(key);
      return entry == null ? null : this.wrapEntry(entry);
   }

   public Object lowerKey(Object key) {
      return this.navigableMap().lowerKey(key);
   }

   public NavigableSet navigableKeySet() {
      return (NavigableSet)super.baseKeySet();
   }

   public Map.Entry pollFirstEntry() {
      return this.pollEntry(this.entrySet().iterator());
   }

   public Map.Entry pollLastEntry() {
      // The last entry is polled as the first entry of the descending view, and the removal goes
      // through that view to the same wrapped map.
      return this.pollEntry(this.descendingMap().entrySet().iterator());
   }

   public SortedMap subMap(Object fromKey, Object toKey) {
      return this.subMap(fromKey, true, toKey, false);
   }

   public SortedMap tailMap(Object fromKey) {
      return this.tailMap(fromKey, true);
   }

   public NavigableMap headMap(Object toKey, boolean inclusive) {
      NavigableMap map = this.navigableMap().headMap(toKey, inclusive);
      // Each range view is a new instance over the wrapped map's range view and shares
      // this.multimap.
      return new NavigableMultimapView(this.multimap, map);
   }

   public NavigableMap subMap(Object fromKey, boolean fromInclusive, Object toKey, boolean toInclusive) {
      NavigableMap map = this.navigableMap().subMap(fromKey, fromInclusive, toKey, toInclusive);
      return new NavigableMultimapView(this.multimap, map);
   }

   public NavigableMap tailMap(Object fromKey, boolean inclusive) {
      NavigableMap map = this.navigableMap().tailMap(fromKey, inclusive);
      return new NavigableMultimapView(this.multimap, map);
   }

   // Gives access to the inherited key set of another view.
   private SortedSet superBaseKeySet() {
      return super.baseKeySet();
   }
}
