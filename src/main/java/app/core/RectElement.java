/*
 * SVG rect element holding position, size and corner radii as CSS lengths; its type is "rect".
 */
package app.core;

public final class RectElement extends SvgShape {
    public CssLength height;
    public CssLength rx;
    public CssLength ry;
    public CssLength width;
    public CssLength x;
    public CssLength y;

    @Override
    public final String getType() {
        return "rect";
    }
}
