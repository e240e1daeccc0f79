/*
 * Declares one callback through which an implementer is handed an Android Context.
 */
package app.core;

import android.content.Context;

public interface ContextInitializer {
    void attach(Context context);
}
