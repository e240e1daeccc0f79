package app.core;

import java.util.ArrayList;

/**
 * The root widget that holds the others.
 */
public class WidgetContainer extends LayoutWidget {
    public final ArrayList<LayoutWidget> children = new ArrayList<>();

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
