/*
 * Drives CpdqActivity paging from SmartRefreshLayout gestures. Refresh restarts at page 1 and
 * calls queryResults(true); load-more advances the page and calls queryResults(false).
 */
package app.core;

import com.garbetro.android.tools.CpdqActivity;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public final class RefreshLoadListener implements OnRefreshListener, OnLoadMoreListener {
    public final CpdqActivity activity;

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        CpdqActivity cpdqActivity = this.activity;
        // Incremented before querying so queryResults sees the next page; for example, 3 becomes
        // 4.
        cpdqActivity.pageNumber++;
        cpdqActivity.queryResults(false);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        CpdqActivity cpdqActivity = this.activity;
        cpdqActivity.pageNumber = 1;
        cpdqActivity.queryResults(true);
    }

    public RefreshLoadListener(CpdqActivity cpdqActivity) {
        this.activity = cpdqActivity;
    }
}
