/*
 * Wraps one thread-safe integer counter that starts at zero.
 */
package app.core;

import java.util.concurrent.atomic.AtomicInteger;

public final class AtomicCounter
{
	public final AtomicInteger counter;

	public AtomicCounter()
	{
		this.counter = new AtomicInteger(0);
	}
}
