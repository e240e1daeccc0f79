/*
 * Provides the WindowLayoutComponent from the Jetpack window extensions, or null when it can't be
 * obtained, as a no-argument function through the shared INSTANCE.
 */
package app.core;

import androidx.window.extensions.WindowExtensionsProvider;
import androidx.window.extensions.layout.WindowLayoutComponent;

public final class WindowLayoutLoader extends FunctionBase implements ValueProvider {
    public static final WindowLayoutLoader INSTANCE = new WindowLayoutLoader(0);

    // 所有检查都通过后才获取窗口布局组件
    static public WindowLayoutComponent loadWindowLayoutComponent() {
        ClassLoader loader = WindowLayoutSupport.class.getClassLoader();
        if (loader == null) {
            return null;
        }
        // Four ClassChecker tests run in the order 3, 1, 2, 0 against WindowLayoutSupport's class
        // loader; the first one that does not pass returns null before getWindowExtensions is ever
        // called.
        if (!WindowLayoutSupport.invokeBooleanSafely(new ClassChecker(loader, 3))) {
            return null;
        }
        if (!WindowLayoutSupport.invokeBooleanSafely(new ClassChecker(loader, 1))) {
            return null;
        }
        if (!WindowLayoutSupport.invokeBooleanSafely(new ClassChecker(loader, 2))) {
            return null;
        }
        if (!WindowLayoutSupport.invokeBooleanSafely(new ClassChecker(loader, 0))) {
            return null;
        }
        try {
            return WindowExtensionsProvider.getWindowExtensions()
                    .getWindowLayoutComponent();
        } catch (UnsupportedOperationException e) {
            // Thrown when the extensions provider can't supply the component; it is reported as
            // null, the same as a failed check.
            return null;
        }
    }

    @Override public final Object invoke() {
        return loadWindowLayoutComponent();
    }

    public WindowLayoutLoader(int arity) {
        super(arity);
    }
}
