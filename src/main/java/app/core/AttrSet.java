/*
 * Holds a shared static array of two attribute resource ids.
 */
package app.core;

public abstract class AttrSet {

    public static final int[] attrIds = new int[]{
            2130968980,
            2130969949,
    };

}
