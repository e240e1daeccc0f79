/*
 * Key view of a multimap that reads the map of keys to value collections directly. Removing a key
 * empties its collection and lowers the multimap's totalSize by that collection's size.
 */
package app.core;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

public class MultimapKeySet
  extends SetBase
{
  public final Multimap multimap;
  public final Map backingMap;
  
  public MultimapKeySet(Multimap multimap, Map map)
  {
    this.multimap = multimap;
    Objects.requireNonNull(map);
    backingMap = map;
  }
  
  /**
   * Removes each key through this set's iterator, so each removal goes through MapEntryIterator.
   */
  public final void clear()
  {
    Iterator iterator = iterator();
    while (iterator.hasNext())
    {
      iterator.next();
      iterator.remove();
    }
  }
  
  public final boolean contains(Object key)
  {
    return backingMap.containsKey(key);
  }
  
  public final boolean containsAll(Collection collection)
  {
    return backingMap.keySet().containsAll(collection);
  }
  
  public final boolean equals(Object object)
  {
    if (object == this) {
      return true;
    }
    return backingMap.keySet().equals(object);
  }
  
  public final int hashCode()
  {
    return backingMap.keySet().hashCode();
  }
  
  public final boolean isEmpty()
  {
    return backingMap.isEmpty();
  }
  
  public final Iterator iterator()
  {
    Iterator iterator = backingMap.entrySet().iterator();
    return new MapEntryIterator(this, iterator);
  }
  
  /**
   * The collection is cleared, not just dropped, so code still holding it sees it empty. Returns
   * true only if the key had at least one value, so a key mapped to an empty collection gives
   * false.
   */
  public final boolean remove(Object key)
  {
        Collection collection = (Collection)backingMap.remove(key);
        int size;
        if (collection != null)
        {
          size = collection.size();
          collection.clear();
          multimap.totalSize -= size;
        }
        else
        {
          size = 0;
        }
        return size > 0;
  }
  
  public final int size()
  {
    return backingMap.size();
  }
}
