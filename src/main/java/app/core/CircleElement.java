/*
 * SVG circle shape element holding its center coordinates and radius as CSS lengths.
 */
package app.core;

public final class CircleElement extends SvgShape {
    public CssLength centerX;
    public CssLength centerY;
    public CssLength radius;

    @Override
    public final String tagName() {
        return "circle";
    }
}
