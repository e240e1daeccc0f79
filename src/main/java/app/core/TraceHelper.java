/*
 * Reports whether system tracing through android.os.Trace is currently enabled.
 */
package app.core;

import android.os.Trace;

public abstract class TraceHelper
{
    public static boolean isTraceEnabled() {
        return Trace.isEnabled();
    }
}
