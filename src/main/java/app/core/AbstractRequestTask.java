/*
 * Holds one pending request: the client it came from, its request code and argument bundle, and
 * ready and done flags. Subclasses supply canRun and execute, and execute receives a
 * ConnectionResult.
 */
package app.core;

import android.os.Bundle;

public abstract class AbstractRequestTask
{
    public Boolean ready;
    public boolean done;
    public final Bundle arguments;
    public final ServiceClient source;
    public final ServiceClient target;
    public final int requestCode;

    public AbstractRequestTask(final ServiceClient source, final int requestCode, final Bundle arguments) {
        this.source = source;
        this.ready = Boolean.TRUE;
        // The target starts out as the same client as the source.
        this.target = source;
        this.done = false;
        this.requestCode = requestCode;
        this.arguments = arguments;
    }

    public abstract void execute(final ConnectionResult p0);

    public abstract boolean canRun();
}
