/*
 * Loads the window layout extension component lazily and only once through a synchronized lazy. It
 * also offers a helper that runs a reflective boolean check and treats a missing class or method
 * as false.
 */
package app.core;

import androidx.window.extensions.layout.WindowLayoutComponent;

public abstract class WindowLayoutSupport {

    public static final SynchronizedLazy componentLazy = AppUtils2.lazy(WindowLayoutLoader.INSTANCE);

    public static WindowLayoutComponent getWindowLayoutComponent() {
        return (WindowLayoutComponent) componentLazy.getValue();
    }

    public static boolean invokeBooleanSafely(ValueProvider method) {
        try {
            // Lets the catch clause name the checked exceptions that the call can raise.
            if (false) {
                throw (ClassNotFoundException) null;
            }
            if (false) {
                throw (NoSuchMethodException) null;
            }
            // Only ClassNotFoundException and NoSuchMethodException turn into false; any other
            // exception propagates to the caller.
            return (Boolean) method.invoke();
        } catch (ClassNotFoundException | NoSuchMethodException e) {
            return false;
        }
    }
}
