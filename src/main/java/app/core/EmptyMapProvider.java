/*
 * Single shared EmptyImmutableMap whose asMap always returns SharedMaps.DEFAULT_MAP.
 */
package app.core;

import java.util.Map;

public final class EmptyMapProvider extends EmptyImmutableMap
{
	public static final EmptyMapProvider INSTANCE = new EmptyMapProvider();
	
	@Override
	public final Map asMap()
	{
		return SharedMaps.DEFAULT_MAP;
	}
}
