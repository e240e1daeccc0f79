/*
 * Exposes a single shared three-element int array as a public constant.
 */
package app.core;

// Attribute resource ids.
public abstract class ThemeAttrs {
	public static final int[] ATTRS = {2130968746, 2130968891, 2130969736};
}
