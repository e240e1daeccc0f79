/*
 * Key that pairs a reflected Method with an int code and makes the method accessible when the key
 * is created. Equality and hash use only the code and the method name, so overloads that share a
 * name and a code count as the same key.
 */
package app.core;

import java.lang.reflect.Method;

public final class MethodKey {
    public final Method method;
    public final int code;


    public MethodKey(int code, Method method) {
        this.code = code;
        this.method = method;
        method.setAccessible(true);
    }


    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MethodKey)) return false;
        MethodKey other = (MethodKey) o;
        return this.code == other.code && this.method.getName().equals(other.method.getName());
    }

    @Override
    public final int hashCode() {
        return 31 * code + method.getName().hashCode();
    }
}
