/*
 * Serves a WzxwActivity as its window-insets listener and its pull-to-refresh and load-more
 * listener. The insets handler pads the view according to a mode fixed at construction, adding the
 * top or bottom inset to dp padding. Refresh and load-more update the activity's page fields and
 * then call loadData.
 */
package app.core;

import android.view.View;

import com.garbetro.android.tools.WzxwActivity;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public final class RefreshListener2 implements OnApplyWindowInsetsListener, OnRefreshListener, OnLoadMoreListener {
    public final int mode;
    public final WzxwActivity activity;

    public RefreshListener2(WzxwActivity activity, int type) {
        mode = type;
        this.activity = activity;
    }

    @Override
    public WindowInsetsHolder onApplyWindowInsets(View view, WindowInsetsHolder insets) {
        int mode = this.mode;
        WzxwActivity activity = this.activity;
        switch (mode) {
            case 0: {
                int i = WzxwActivity.zero;
                // Only the top value of the insets for 519 is used; it is added on top of 12dp of
                // top padding.
                int top = insets.impl.getInsets(519).top;
                view.setPadding(
                        activity.dpToPx(12f), activity.dpToPx(12f) + top,
                        activity.dpToPx(12f), activity.dpToPx(10f)
                );
                break;
            }
            case 1: {
                int i = WzxwActivity.zero;
                // Horizontal padding is zero; the bottom inset is added to 30dp of bottom padding,
                // and the top stays at 10dp.
                int bottom = insets.impl.getInsets(519).bottom;
                view.setPadding(
                        0, activity.dpToPx(10f),
                        0, activity.dpToPx(30f) + bottom
                );
                break;
            }
            default: {
                int i = WzxwActivity.zero;
                // Any other mode uses 4dp on every side, with the top inset added to the top
                // padding.
                int top = insets.impl.getInsets(519).top;
                view.setPadding(
                        activity.dpToPx(4f), activity.dpToPx(4f) + top,
                        activity.dpToPx(4f), activity.dpToPx(4f)
                );
                break;
            }
        }
        // The insets are returned as received, not consumed or altered.
        return insets;
    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

        // The page is advanced before loading, so the fetch targets the next page; loadData gets
        // false here and true on refresh.
        activity.page++;
        activity.loadData(false);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Page resets to 1 and loadedAll is cleared before the reload, so the next load-more
        // requests page 2.
        activity.page = 1;
        activity.loadedAll = false;
        activity.loadData(true);
    }
}
