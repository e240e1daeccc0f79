package app.core;

import java.util.Arrays;

/**
 * A widget that refers to other widgets (a barrier or a flow): the first widgetCount entries of
 * widgets.
 */
public class HelperWidget extends LayoutWidget {
    public LayoutWidget[] widgets = new LayoutWidget[4];
    public int widgetCount;

    public void add(LayoutWidget widget) {
        if (widgetCount == widgets.length) {
            widgets = Arrays.copyOf(widgets, widgets.length * 2);
        }
        widgets[widgetCount++] = widget;
    }
}
