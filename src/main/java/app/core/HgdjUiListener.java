/*
 * Drives paging, keyword search and inset padding for an HgdjActivity by reading and changing its
 * loading, page and keyword fields and calling fetchPage and refreshList. One instance is built
 * per mode, and only onApplyWindowInsets looks at the mode.
 */
package app.core;

import android.text.TextUtils;
import android.view.View;

import com.garbetro.android.tools.HgdjActivity;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * Callbacks for HgdjActivity: load more, refresh, search text and window insets.
 *
 * For window insets, mode 2 adds the top inset to the top padding;
 * other modes add the bottom inset to the bottom padding.
 */
public final class HgdjUiListener implements OnLoadMoreListener, MessageCallback2, OnApplyWindowInsetsListener, OnRefreshListener {

    public final int mode;
    public final HgdjActivity activity;

    public HgdjUiListener(HgdjActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        HgdjActivity activity = this.activity;
        // Clearing the flag means a later onLoadMore is no longer cut short by finishLoadMore.
        activity.loading = false;
        activity.fetchPage(1, true);
    }

    @Override
    public void onMessage(String message) {
        String[] messages = HgdjActivity.TAB_NAMES;
        HgdjActivity activity = this.activity;
        // Null or empty text is ignored; text of spaces only passes this check and trims to an
        // empty keyword.
        if (!TextUtils.isEmpty(message)) {
            activity.keyword = message.trim();
            activity.refreshList();
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        HgdjActivity activity = this.activity;
        // While loading is set, the load-more animation ends at once with no delay instead of
        // starting a second fetch; otherwise the page after the current one is fetched.
        if (activity.loading) {
            activity.refreshLayout.finishLoadMore(0, true, true);
        } else {
            activity.fetchPage(activity.page + 1, false);
        }
    }

    @Override
    public WindowInsetsHolder onApplyWindowInsets(View view, WindowInsetsHolder windowInsetsCompat) {
        switch (mode) {
            case 2:
                HgdjActivity activity2 = this.activity;
                String[] strArr2 = HgdjActivity.TAB_NAMES;
                // With a 30 px top inset, the top padding is 12 dp in pixels plus 30, and the
                // sides stay at 12 dp. The insets object is returned as it came.
                view.setPadding(
                        activity2.dpToPx(12.0f),
                        activity2.dpToPx(12.0f) + windowInsetsCompat.impl.getInsets(519).top,
                        activity2.dpToPx(12.0f),
                        activity2.dpToPx(10.0f)
                );
                return windowInsetsCompat;
            default:
                HgdjActivity activity3 = this.activity;
                String[] strArr3 = HgdjActivity.TAB_NAMES;
                view.setPadding(
                        activity3.dpToPx(16.0f),
                        activity3.dpToPx(10.0f),
                        activity3.dpToPx(16.0f),
                        activity3.dpToPx(16.0f) + windowInsetsCompat.impl.getInsets(519).bottom
                );
                return windowInsetsCompat;
        }
    }
}
