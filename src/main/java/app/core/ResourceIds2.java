/*
 * Holds a one-element array containing a single resource attribute id.
 */
package app.core;

public abstract class ResourceIds2 {
    public static final int[] attrIds = {2130969055};
}
