/*
 * Serves a SmartEduActivity in two roles. It applies window insets to the list padding and the
 * floating button, and it handles pull-to-refresh by choosing between a quick reload from cached
 * items and a background load.
 */
package app.core;

import android.view.View;
import android.view.ViewGroup;

import com.garbetro.android.tools.SmartEduActivity;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;


public final class SmartEduRefreshListener implements OnApplyWindowInsetsListener, OnRefreshListener {
    public final SmartEduActivity activity;

    public SmartEduRefreshListener(SmartEduActivity activity) {
        this.activity = activity;
    }

    @Override
    public WindowInsetsHolder onApplyWindowInsets(View view, WindowInsetsHolder windowInsetsCompat) {
        // The bottom inset for type mask 519 is saved in the activity and added to the 88 dp
        // bottom padding. When the fab's layout params are ChildLayoutParams, it is also added to
        // the fab's 24 dp bottom margin. The insets are returned unconsumed.
        int statusBar = windowInsetsCompat.impl.getInsets(519).bottom;
        SmartEduActivity activity = this.activity;
        activity.systemBarHeight = statusBar;
        view.setPadding(activity.dpToPx(16.0f), activity.dpToPx(8.0f), activity.dpToPx(16.0f),
                activity.dpToPx(88.0f) + statusBar);
        View fabView = activity.fab;
        if (fabView != null) {
            ViewGroup.LayoutParams layoutParams = fabView.getLayoutParams();
            if (layoutParams instanceof ChildLayoutParams) {
                ViewGroup.MarginLayoutParams margin = (ChildLayoutParams) activity.fab.getLayoutParams();
                margin.bottomMargin = activity.dpToPx(24.0f) + statusBar;
                activity.fab.setLayoutParams(margin);
            }
        }
        return windowInsetsCompat;
    }

    public void onRefresh(RefreshLayout refreshLayout) {
        SmartEduActivity activity = this.activity;
        // loaded is cleared on every refresh, so the cached path runs at most once each time the
        // flag is set; when it runs with cached items, it posts loader kind 1 after 220 ms.
        // Otherwise a refresh that is already running is finished at once, and a new one sets
        // refreshing before starting loader kind 2 on the executor.
        boolean hadAutoRefresh = activity.loaded;
        activity.loaded = false;
        if (hadAutoRefresh && !SmartEduActivity.cachedItems.isEmpty()) {
            activity.mainHandler.postDelayed(new SmartEduLoader(activity, 1), 220L);
            return;
        }
        if (activity.refreshing) {
            activity.refreshLayout.finishRefresh(0);
            return;
        }
        activity.refreshing = true;
        activity.executor.execute(new SmartEduLoader(activity, 2));
    }
}
