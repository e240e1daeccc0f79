/*
 * Serves WzyybActivity as both a window-insets listener and a pull-to-refresh listener. For
 * insets, mode 0 pads the view 12 dp on three sides plus the top inset, and any other mode pads 10
 * dp on top and 54 dp plus the bottom inset at the bottom. Both modes return the insets unchanged.
 * A refresh, in any mode, submits an ActivityTask10 with mode 2 to the activity's executor.
 */
package app.core;

import android.view.View;

import com.garbetro.android.tools.WzyybActivity;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public final class WindowInsetsRefresher implements OnApplyWindowInsetsListener, OnRefreshListener {
    public final int mode;
    public final WzyybActivity activity;

    public WindowInsetsRefresher(WzyybActivity wzyybActivity, int mode) {
        this.mode = mode;
        this.activity = wzyybActivity;
    }

    @Override
    public WindowInsetsHolder onApplyWindowInsets(View view, WindowInsetsHolder windowInsetsHolder) {
        int mode = this.mode;
        WzyybActivity wzyybActivity = this.activity;
        switch (mode) {
            case 0: {
                int flag = WzyybActivity.defaultFlag;
                int top = windowInsetsHolder.impl.getInsets(519).top;
                // The top inset is added to the 12 dp top padding: with dpToPx(12) = 36 and a 24
                // px inset, the top padding is 60 px.
                view.setPadding(wzyybActivity.dpToPx(12.0f), wzyybActivity.dpToPx(12.0f) + top,
                        wzyybActivity.dpToPx(12.0f), wzyybActivity.dpToPx(10.0f));
                return windowInsetsHolder;
            }
            default: {
                int flag = WzyybActivity.defaultFlag;
                int bottom = windowInsetsHolder.impl.getInsets(519).bottom;
                // There is no horizontal padding, and the bottom inset is added on top of the
                // fixed 54 dp.
                view.setPadding(0, wzyybActivity.dpToPx(10.0f), 0, wzyybActivity.dpToPx(54.0f) + bottom);
                return windowInsetsHolder;
            }
        }
    }

    @Override // com.scwang.smart.refresh.layout.listener.OnRefreshListener
    public void onRefresh(RefreshLayout refreshLayout) {
        WzyybActivity wzyybActivity = this.activity;
        // The mode is not checked here, and the task runs on the executor instead of on the thread
        // that delivered the refresh.
        wzyybActivity.executor.execute(new ActivityTask10(wzyybActivity, 2));
    }
}
