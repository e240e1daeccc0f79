package app.core;

/**
 * A widget of the constraint layout engine: position, size, anchors, sizing behaviour per axis
 * and the group it was put in per axis (-1 for none).
 */
public class LayoutWidget {
    public final WidgetAnchor leftAnchor = new WidgetAnchor(this);
    public final WidgetAnchor topAnchor = new WidgetAnchor(this);
    public final WidgetAnchor rightAnchor = new WidgetAnchor(this);
    public final WidgetAnchor bottomAnchor = new WidgetAnchor(this);
    public final WidgetAnchor baselineAnchor = new WidgetAnchor(this);
    public final WidgetAnchor centerAnchor = new WidgetAnchor(this);
    public final DimensionBehavior[] dimensionBehaviors = {DimensionBehavior.FIXED, DimensionBehavior.FIXED};
    public int x;
    public int y;
    public int width;
    public int height;
    public int minWidth;
    public int minHeight;
    public int baselineDistance;
    public int visibility;
    /** 2 once the solver fixed the axis, -1 while open. */
    public int horizontalResolution = -1;
    public int verticalResolution = -1;
    public int horizontalGroupId = -1;
    public int verticalGroupId = -1;
}
