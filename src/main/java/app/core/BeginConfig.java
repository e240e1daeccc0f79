/*
 * Interface constants set by static helpers: BEGIN_VALUE evaluates to zero, ready to true.
 */
package app.core;

public interface BeginConfig {
    int BEGIN_VALUE = beginValue();

    static int beginValue() {
        return 0;
    }

    boolean ready = computeReady();

    static boolean computeReady() {
        Math.min(32, Runtime.getRuntime().availableProcessors());
        return true;
    }
}
