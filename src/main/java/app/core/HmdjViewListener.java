package app.core;

import android.text.TextUtils;
import android.view.View;

import com.garbetro.android.tools.HmdjActivity;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * Callbacks for HmdjActivity: load more, refresh, search text and window insets.
 * For window insets, mode 2 adds the top inset to the top padding; other modes add the bottom inset to the bottom padding.
 */
public final class HmdjViewListener implements OnLoadMoreListener, MessageCallback2, OnApplyWindowInsetsListener, OnRefreshListener {
    public final int mode;
    public final HmdjActivity activity;

    public HmdjViewListener(HmdjActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        activity.noMoreData = false;
        activity.fetchList(1, true);
    }

    @Override
    public void onMessage(String message) {
        if (!TextUtils.isEmpty(message)) {
            activity.keyword = message.trim();
            activity.refreshList();
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (activity.noMoreData) {
            activity.refreshLayout.finishLoadMore(0, true, true);
        } else {
            activity.fetchList(activity.pageNumber + 1, false);
        }
    }

    @Override
    public WindowInsetsHolder onApplyWindowInsets(View view, WindowInsetsHolder insets) {
        if (mode == 2) {
            view.setPadding(activity.dpToPx(12.0f), activity.dpToPx(12.0f) + insets.impl.getInsets(519).top,
                    activity.dpToPx(12.0f), activity.dpToPx(10.0f));
        } else {
            view.setPadding(activity.dpToPx(16.0f), activity.dpToPx(10.0f),
                    activity.dpToPx(16.0f), activity.dpToPx(16.0f) + insets.impl.getInsets(519).bottom);
        }
        return insets;
    }
}
