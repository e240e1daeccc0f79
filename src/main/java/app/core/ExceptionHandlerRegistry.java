package app.core;

import java.util.ArrayList;
import java.util.List;
import java.util.ServiceLoader;

/**
 * The uncaught-exception handlers for coroutines that the class path declares as services.
 */
public final class ExceptionHandlerRegistry {
    public static final List<ExceptionHandlerHook> handlers = new ArrayList<>();

    static {
        for (ExceptionHandlerHook hook : ServiceLoader.load(ExceptionHandlerHook.class, ExceptionHandlerHook.class.getClassLoader())) {
            handlers.add(hook);
        }
    }

    private ExceptionHandlerRegistry() {
    }
}
