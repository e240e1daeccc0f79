package app.core;

import android.view.ViewGroup;

/**
 * ViewGroup calls that exist from API 29 on (hidden but present before).
 */
public final class ViewGroupApi {
    private ViewGroupApi() {
    }

    public static void suppressLayout(ViewGroup group, boolean suppress) {
        group.suppressLayout(suppress);
    }
}
