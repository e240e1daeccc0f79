/*
 * SVG use element: a referenced href plus position and size, with type "use".
 */
package app.core;

public final class UseElement extends SvgNode {
    public String href;
    public CssLength height;
    public CssLength width;
    public CssLength x;
    public CssLength y;

    @Override
    public final String getType() {
        return "use";
    }
}
