/*
 * Element with x and y offsets, width and height as CSS lengths, whose tag name is reported as
 * "svg".
 */
package app.core;

public final class SvgRectElement extends WidgetStateBase {
    public CssLength offsetX;
    public CssLength offsetY;
    public CssLength width;
    public CssLength height;

    @Override
    public final String tagName() {
        return "svg";
    }
}
