/*
 * Implements the search screen's callbacks for one activity: a submitted string starts a fresh
 * search, the insets callback pads the header (mode 1) or the list (other modes), and refresh and
 * load-more queue tasks on the activity's executor. The isRefreshing flag together with a
 * non-empty baseUrl picks a search by baseUrl (task mode 1) over one by keyword (mode 0). All
 * paths share currentPage, noMoreData and requestId, and each one bumps requestId.
 */
package app.core;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.garbetro.android.tools.XbwyxjActivity;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;


public final class SearchListener implements MessageCallback2, OnApplyWindowInsetsListener, OnRefreshListener, OnLoadMoreListener {
    public final int mode;
    public final XbwyxjActivity activity;

    public SearchListener(XbwyxjActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onMessage(String s) {
        HttpClient httpClient = XbwyxjActivity.httpClient;
        // Null counts as empty and outer spaces are trimmed, so blank input only shows a toast.
        s = (s != null) ? s.trim() : "";
        if (TextUtils.isEmpty(s)) {
            Toast.makeText(this.activity, AppUtils2.decodeText(1083389972, ""), Toast.LENGTH_SHORT).show();
        } else {
            // Setting isRefreshing along with baseUrl makes later refresh and load-more search by
            // this text instead of keyword.
            this.activity.isRefreshing = true;
            this.activity.baseUrl = s;
            this.activity.requestId.incrementAndGet();
            this.activity.resultItems.clear();
            this.activity.adapter.notifyDataSetChanged();
            // Paging restarts at page 1, and both the flag and the layout's no-more-data state are
            // cleared so load-more works again.
            this.activity.currentPage = 1;
            this.activity.noMoreData = false;
            this.activity.refreshLayout.finishRefresh(0);
            this.activity.refreshLayout.finishLoadMore(0);
            this.activity.refreshLayout.setNoMoreData(false);
            this.activity.recyclerView.oO0o0(0);
            this.activity.appBar.O0Oo(true, true, true);
            // The first fetch is posted, so it runs on a later pass of the UI loop after this
            // callback returns.
            this.activity.refreshLayout.post(new XbwyxjUiTask(this.activity, 1));
        }
    }

    @Override
    public final WindowInsetsHolder onApplyWindowInsets(View view, WindowInsetsHolder insetsHolder) {
        int mode = this.mode;
        XbwyxjActivity activity = this.activity;
        switch (mode) {
            case 1:
                // Header: the top inset is added to the top padding
                HttpClient httpClient = XbwyxjActivity.httpClient;
                int top = insetsHolder.impl.getInsets(519).top;
                // For example, a 24px top inset with dpToPx(12.0f) returning 36 gives a top
                // padding of 60.
                view.setPadding(activity.dpToPx(12.0f), top + activity.dpToPx(12.0f), activity.dpToPx(12.0f), activity.dpToPx(10.0f));
                break;
            default:
                // List: the bottom inset is added to the bottom padding and to the fab's bottom margin
                HttpClient httpClient2 = XbwyxjActivity.httpClient;
                int bottom = insetsHolder.impl.getInsets(519).bottom;
                activity.bottomOffset = bottom;
                // Bottom padding grows with the inset; for example, a 48px inset and a
                // dpToPx(88.0f) of 264 give 312.
                view.setPadding(activity.dpToPx(12.0f), activity.dpToPx(10.0f), activity.dpToPx(12.0f), activity.dpToPx(88.0f) + bottom);
                View fab = activity.fab;
                if (fab != null && fab.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) activity.fab.getLayoutParams();
                    params.bottomMargin = bottom + activity.dpToPx(24.0f);
                    activity.fab.setLayoutParams(params);
                }
                break;
        }
        return insetsHolder;
    }

    @Override
    public final void onLoadMore(RefreshLayout refreshLayout) {
        XbwyxjActivity activity = this.activity;
        Executor executor = activity.executor;
        AtomicInteger requestId = activity.requestId;
        // Once noMoreData is set, load-more finishes at once without fetching.
        if (activity.noMoreData) {
            activity.refreshLayout.finishLoadMore(0, true, true);
        } else if (this.activity.isRefreshing && !TextUtils.isEmpty(this.activity.baseUrl)) {
            // Asks for currentPage + 1, for example page 4 after page 3, passing false where
            // onRefresh passes true.
            executor.execute(new SearchTask(this.activity, requestId.incrementAndGet(), false, this.activity.baseUrl, this.activity.currentPage + 1, 1));
        } else {
            executor.execute(new SearchTask(this.activity, requestId.incrementAndGet(), false, this.activity.keyword, this.activity.currentPage + 1, 0));
        }
    }

    @Override
    public final void onRefresh(RefreshLayout refreshLayout) {
        XbwyxjActivity activity = this.activity;
        Executor executor = activity.executor;
        AtomicInteger requestId = activity.requestId;
        activity.noMoreData = false;
        // With no items yet, the initial load task runs in place of a page-1 search.
        if (activity.items.isEmpty()) {
            executor.execute(new LoadRunnable(this.activity, requestId.incrementAndGet(), 2));
        } else if (this.activity.isRefreshing && !TextUtils.isEmpty(this.activity.baseUrl)) {
            executor.execute(new SearchTask(this.activity, requestId.incrementAndGet(), true, this.activity.baseUrl, 1, 1));
        } else {
            executor.execute(new SearchTask(this.activity, requestId.incrementAndGet(), true, this.activity.keyword, 1, 0));
        }
    }
}
