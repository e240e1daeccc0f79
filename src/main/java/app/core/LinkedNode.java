/*
 * Base SVG element that carries a ShadowLayer link, null until set.
 */
package app.core;

public abstract class LinkedNode extends SvgElementBase {
    public ShadowLayer parentLink = null;
}
