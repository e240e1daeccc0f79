package app.core;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Modifier;
import java.nio.ByteBuffer;

/**
 * Small shared values by kind: 0 the shape's default edge treatment (draws a straight edge), 15 and 16 the
 * byte array converters (to a ByteBuffer, to an InputStream); the lazy "not set yet" marker; the
 * coroutine context keys; class-name helpers.
 */
public final class ClassNames implements ByteArrayConverter {
    public static final ClassNames UNINITIALIZED = new ClassNames(-1);
    public static final BaseKey KEY = new BaseKey() { };
    public static final BaseKey DISPATCHER_KEY = new BaseKey() { };
    public static final BaseKey INTERCEPTOR_KEY = DISPATCHER_KEY;
    public static final BaseKey interceptorKey = INTERCEPTOR_KEY;

    public final int kind;

    public ClassNames(int kind) {
        this.kind = kind;
    }

    @Override
    public final Class getDataClass() {
        return kind == 15 ? ByteBuffer.class : java.io.InputStream.class;
    }

    @Override
    public final Object createFetcher(byte[] bytes) {
        return kind == 15 ? ByteBuffer.wrap(bytes) : new ByteArrayInputStream(bytes);
    }

    /** Why a class can't be made without a constructor, or null when it can. */
    public static String checkInstantiable(Class type) {
        int modifiers = type.getModifiers();
        if (Modifier.isInterface(modifiers)) {
            return "Interfaces can't be instantiated! Register an InstanceCreator or a TypeAdapter for this type. Interface name: " + type.getName();
        }
        if (Modifier.isAbstract(modifiers)) {
            return "Abstract classes can't be instantiated! Register an InstanceCreator or a TypeAdapter for this type. Class name: " + type.getName();
        }
        return null;
    }

    public static String nameOf(Object key) {
        return key instanceof Class ? ((Class) key).getName() : String.valueOf(key);
    }
}
