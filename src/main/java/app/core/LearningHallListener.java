/*
 * Routes LearningHallActivity's window-inset, pull-to-refresh, load-more and message callbacks
 * into its paging state. Refresh and message both reset pageNumber to 1 while load-more advances
 * it; refresh and load-more call loadVideos directly, with true only for refresh. A message stores
 * a new filter keyword, scrolls back up and triggers autoRefresh on the refresh layout.
 */
package app.core;

import android.view.View;

import com.garbetro.android.video.live.LearningHallActivity;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public final class LearningHallListener implements InsetsListener, OnRefreshListener, OnLoadMoreListener, MessageCallback2 {

    public final LearningHallActivity activity;

    public LearningHallListener(LearningHallActivity activity) {
        this.activity = activity;
    }

    @Override
    public WindowInsetsHolder onApplyWindowInsets(
            View view,
            WindowInsetsHolder insets) {
        int topInset = insets.impl.getInsets(1).top;
        int basePadding = activity.dpToPx(12.0f);
        int minimumTopPadding = activity.dpToPx(32.0f);
        // The top padding is the status-bar inset, raised to at least 32dp, plus 12dp. At density
        // 2 an inset of 48px becomes 64px, and the final padding is 64 + 24 = 88px.
        int statusBarTopPadding = Math.max(topInset, minimumTopPadding);
        view.setPadding(
                activity.dpToPx(12.0f),
                statusBarTopPadding + basePadding,
                activity.dpToPx(12.0f),
                activity.dpToPx(10.0f));
        return insets;
    }

    @Override
    public void onRefresh(RefreshLayout layout) {
        // Drops the cached entry for the current key before reloading from page 1.
        activity.pageCache.remove(activity.cacheKey);
        activity.pageNumber = 1;
        activity.loadVideos(true);
    }

    @Override
    public void onLoadMore(RefreshLayout layout) {
        activity.pageNumber = activity.pageNumber + 1;
        activity.loadVideos(false);
    }

    @Override
    public void onMessage(String message) {
        // A null message clears the filter to an empty keyword.
        activity.filterKeyword = (message != null) ? message.trim() : "";
        activity.pageNumber = 1;
        // Each view is null-checked because a message may arrive before the views are set.
        if (activity.recyclerView != null) {
            activity.recyclerView.oO0o0(0);
        }
        if (activity.appBarLayout != null) {
            activity.appBarLayout.O0Oo(true, true, true);
        }
        if (activity.refreshLayout != null) {
            activity.refreshLayout.autoRefresh();
        }
    }
}
