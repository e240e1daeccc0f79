/*
 * Model of an SVG linearGradient element that holds four CssLength coordinates and reports its tag
 * name.
 */
package app.core;

/**
 * {@code <linearGradient>} element.
 */
public final class LinearGradientSpec extends SvgElement {

    public CssLength startPoint;
    public CssLength endPoint;
    public CssLength middlePoint;
    public CssLength controlPoint;

    @Override
    public final String tagName() {
        return "linearGradient";
    }
}
