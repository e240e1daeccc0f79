/*
 * Works out a size for one dimension of a wrapped View. When no positive size is available, it
 * falls back to the larger screen dimension, cached in a static field, if the view is wrap-content
 * with no layout pending.
 */
package app.core;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import java.util.ArrayList;

public final class ViewSizer {
    public SizeCallback callback;
    public static Integer cachedScreenSize;
    public final ArrayList items = new ArrayList();
    public final View view;

    /**
     * Tries i2 minus i3, then i minus i3, and returns the first positive result. For example,
     * i2=300 and i3=20 give 280, while i=500, i2=-2 and i3=20 give 480.
     */
    public final int computeSize(int i, int i2, int i3) {
        int i4 = i2 - i3;
        if (i4 > 0) {
            return i4;
        }
        int i5 = i - i3;
        if (i5 > 0) {
            return i5;
        }
        View view = this.view;
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT. Only in that case, with no layout pending, is
        // the screen size used; otherwise the result is 0.
        if (!view.isLayoutRequested() && i2 == -2) {
            Context context = view.getContext();
            // Filled on first need, then reused by this method in every instance without querying
            // the display again.
            if (cachedScreenSize == null) {
                WindowManager windowManager = (WindowManager) context.getSystemService("window");
                Preconditions.checkNotNull("Argument must not be null", windowManager);
                Display defaultDisplay = windowManager.getDefaultDisplay();
                Point point = new Point();
                defaultDisplay.getSize(point);
                cachedScreenSize = Integer.valueOf(Math.max(point.x, point.y));
            }
            Integer num = cachedScreenSize;
            return num.intValue();
        }
        return 0;
    }

    public ViewSizer(View view) {
        this.view = view;
    }
}
