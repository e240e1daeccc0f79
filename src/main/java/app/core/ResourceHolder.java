/*
 * Holds a DigestUpdatable engine and a DataLoader listener, both passed through
 * Preconditions.checkNotNull, while items is always the shared empty list.
 */
package app.core;

import java.util.Collections;
import java.util.List;

public final class ResourceHolder
{
	public final DigestUpdatable engine;

	public final List items;

	public final DataLoader listener;

	public ResourceHolder(DigestUpdatable engine, DataLoader listener)
	{
		List items = Collections.EMPTY_LIST;

		Preconditions.checkNotNull("Argument must not be null", engine);

		this.engine = engine;

		Preconditions.checkNotNull("Argument must not be null", items);

		this.items = items;

		Preconditions.checkNotNull("Argument must not be null", listener);

		this.listener = listener;
	}
}
