/*
 * Holds a static int table sized to the length of ViewUtils.valuesOf(3). Its first entry is set to
 * 1 when the class loads.
 */
package app.core;

public abstract class EnumOrdinalMap {
    public static final int[] enumOrdinalMap;

    static {
        // Initialize with size based on enum class
        enumOrdinalMap = new int[ViewUtils.valuesOf(3).length];
        try {
            // Maps the first enum constant to index 1
            enumOrdinalMap[0] = 1;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
