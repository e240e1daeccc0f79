/*
 * Creates instances of a class by invoking a stored reflective method on a stored receiver,
 * passing the class as the only argument.
 */
package app.core;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ReflectiveAllocator extends ObjectAllocator {
    public final Method constructor;
    public final Object instance;

    public ReflectiveAllocator(Method method, Object obj) {
        this.constructor = method;
        this.instance = obj;
    }

    @Override
    public final Object allocate(Class cls) throws IllegalAccessException, InvocationTargetException {
        // A non-null message from checkInstantiable means the type cannot be allocated, so the
        // call fails before any reflection happens.
        String problem = ClassNames.checkInstantiable(cls);
        if (problem != null) {
            throw new AssertionError("UnsafeAllocator is used for non-instantiable type: ".concat(problem));
        }
        return this.constructor.invoke(this.instance, new Object[]{cls});
    }
}
