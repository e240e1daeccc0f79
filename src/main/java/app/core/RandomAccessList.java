package app.core;

import java.util.List;
import java.util.RandomAccess;

/**
 * A nested collection whose list supports random access.
 */
public final class RandomAccessList 
	extends NestedCollection
	implements RandomAccess
{
	public RandomAccessList(
			Multimap multimap, 
			Object key,
			List list, 
			NestedCollection parent)
	{
		super(multimap, key, list, parent);
	}
}
