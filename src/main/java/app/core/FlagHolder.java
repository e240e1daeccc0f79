/*
 * Holds one process-wide boolean flag, false until some code sets it.
 */
package app.core;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class FlagHolder {
	public static final AtomicBoolean initialized = new AtomicBoolean(false);
}
