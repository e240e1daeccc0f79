package app.core;

import android.view.View;

public interface NestedScrollListener extends NestedScrollingCallbacks {
    void onNestedScroll(View target, int x, int y, int z, int w, int type, int[] consumed);
}
