/*
 * Pull-to-refresh and load-more listener for a search activity. Load-more asks for the next
 * results without resetting. Refresh needs a non-empty trimmed keyword and then restarts the
 * search at page 1.
 */
package app.core;

import android.text.TextUtils;

import com.garbetro.android.tools.AlytbkActivity;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public final class RefreshHandler2 implements OnRefreshListener, OnLoadMoreListener {
    public final AlytbkActivity activity;

    public RefreshHandler2(AlytbkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        activity.search(false);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A null Editable counts as empty text.
        String refreshKeyword = activity.searchInput.getText() != null ? ViewUtils.getTrimmedText(activity.searchInput) : "";

        if (TextUtils.isEmpty(refreshKeyword)) {
            // The refresh is finished before returning so the indicator does not keep spinning
            // when no search starts.
            activity.refreshLayout.finishRefresh(0);
            activity.searchLayout.setError(AppUtils2.decodeText(1050974084, ""));
            activity.searchLayout.setErrorEnabled(true);
            return;
        }

        // The keyword and page must be set before search(true), which reads them.
        activity.keyword = refreshKeyword;
        activity.page = 1;
        activity.search(true);
    }
}
