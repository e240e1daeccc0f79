/*
 * Holds one static ThreadLocal slot, in which each thread reads and writes its own value.
 */
package app.core;

public abstract class ThreadLocalHolder {
    public static final ThreadLocal LOCAL = new ThreadLocal();
}
