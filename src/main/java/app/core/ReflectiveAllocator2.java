/*
 * Allocates objects through a reflected method invoked with the target type and Object.class.
 * Before that, it refuses any type for which ClassNames.checkInstantiable returns a message.
 */
package app.core;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ReflectiveAllocator2 extends ObjectAllocator {
        public final Method allocateMethod;

        public ReflectiveAllocator2(Method allocateMethod) {
            this.allocateMethod = allocateMethod;
        }

        @Override
        public Object allocate(Class type) throws IllegalAccessException, InvocationTargetException {
            // A non-null result is the error text, which is embedded in the AssertionError.
            String errorMessage = ClassNames.checkInstantiable(type);
            if (errorMessage != null) {
                throw new AssertionError("UnsafeAllocator is used for non-instantiable type: " + errorMessage);
            }
            // The receiver is null, so the reflected method must be static.
            return allocateMethod.invoke(null, type, Object.class);
        }
    }
