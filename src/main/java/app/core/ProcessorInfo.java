/*
 * Caches the processor count once, when the class is initialised.
 */
package app.core;

public abstract class ProcessorInfo {
    /**
     * Read a single time, so later changes in available processors are not seen.
     */
    public static final int PROCESSOR_COUNT = Runtime.getRuntime().availableProcessors();
}
