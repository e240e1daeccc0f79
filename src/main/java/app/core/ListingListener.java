/*
 * One object can serve a TxdqActivity as refresh listener, load-more listener and window-insets
 * listener. The mode matters only for insets, and mode 0 pads for the top inset while every other
 * mode pads for the bottom one. A refresh drops the cached results, icons and state for the
 * current query and resets paging before reloading. A load-more moves to the next page and then
 * loads without clearing anything.
 */
package app.core;

import android.view.View;

import com.garbetro.android.tools.TxdqActivity;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public final class ListingListener implements OnApplyWindowInsetsListener, OnRefreshListener, OnLoadMoreListener {
    public final int mode;
    public final TxdqActivity activity;

    public ListingListener(TxdqActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onRefresh(RefreshLayout refreshLayout) {
        TxdqActivity txdqActivity = this.activity;
        txdqActivity.resultCache.remove(txdqActivity.query);
        txdqActivity.iconCache.remove(txdqActivity.query);
        txdqActivity.stateCache.remove(txdqActivity.query);
        // The page and the end-of-data flag are reset before loadData(true), so the reload starts
        // at the first page even after an earlier load ran out of data.
        txdqActivity.page = 0;
        txdqActivity.noMoreData = false;
        txdqActivity.loadData(true);
    }

    @Override
    public final void onLoadMore(RefreshLayout refreshLayout) {
        TxdqActivity txdqActivity = this.activity;
        // The page is increased before loadData reads it, so loadData fetches the new page.
        txdqActivity.page++;
        txdqActivity.loadData(false);
    }

    @Override
    public final WindowInsetsHolder onApplyWindowInsets(View view, WindowInsetsHolder windowInsets) {
        WindowInsetsHolder windowInsetsCompat = null;
        int i = this.mode;
        TxdqActivity txdqActivity = this.activity;
        int i2;
        switch (i) {
            case 0:
                i = TxdqActivity.DEFAULT_VALUE;
                windowInsetsCompat = windowInsets;
                // The top inset is added on top of the 12dp top padding; if dpToPx(12.0f) returns
                // 36 and the inset is 63, the top padding becomes 99.
                i2 = windowInsetsCompat.impl.getInsets(519).top;
                view.setPadding(txdqActivity.dpToPx(12.0f), txdqActivity.dpToPx(12.0f) + i2, txdqActivity.dpToPx(12.0f), txdqActivity.dpToPx(10.0f));
                break;
            default:
                i = TxdqActivity.DEFAULT_VALUE;
                windowInsetsCompat = windowInsets;
                // The bottom inset is added to the 54dp bottom padding, which keeps content clear
                // of the bottom edge plus that extra space.
                i2 = windowInsetsCompat.impl.getInsets(519).bottom;
                view.setPadding(txdqActivity.dpToPx(8.0f), txdqActivity.dpToPx(12.0f), txdqActivity.dpToPx(8.0f), txdqActivity.dpToPx(54.0f) + i2);
                break;
        }
        // The same holder that came in is returned unchanged, after only the padding was set.
        return windowInsetsCompat;
    }

}
