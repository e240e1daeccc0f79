package app.core;

/**
 * A guideline: a line across the layout (orientation 0 horizontal, 1 vertical) that widgets
 * connect to through its one anchor.
 */
public class GuidelineWidget extends LayoutWidget {
    public final WidgetAnchor anchor = new WidgetAnchor(this);
    public int orientation;
}
