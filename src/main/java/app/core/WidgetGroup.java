package app.core;

import java.util.ArrayList;

/**
 * Widgets that depend on each other along one axis and so are measured together.
 */
public class WidgetGroup {
    public static int nextId;

    public ArrayList<LayoutWidget> widgets = new ArrayList<>();
    public ArrayList<Object> resultList;
    public int lastPosition = -1;
    public int id;
    public int orientation;

    /** Moves every widget of this group into target, re-marking their group id on the axis. */
    public void moveTo(int orientation, WidgetGroup target) {
        for (LayoutWidget widget : widgets) {
            if (!target.widgets.contains(widget)) {
                target.widgets.add(widget);
            }
            if (orientation == 0) {
                widget.horizontalGroupId = target.id;
            } else {
                widget.verticalGroupId = target.id;
            }
        }
        lastPosition = target.id;
    }
}
