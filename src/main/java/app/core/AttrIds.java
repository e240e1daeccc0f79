/*
 * Holds two constant integer arrays, cardAttrs and themeAttrs, as shared static data.
 */
package app.core;

public abstract class AttrIds {
    public static final int[] cardAttrs = {2130969326, 2130969923};
    public static final int[] themeAttrs = {16842931, 2130969343, 2130969344, 2130969345, 2130969394, 2130969407, 2130969408};
}
