/*
 * One object serves a BzdqActivity in three roles. As a window-insets listener it pads the view
 * according to mode. As a pull-to-refresh and load-more listener it drives paging through the
 * activity's page counter and loadData. Refresh discards what is cached under the activity's
 * savedCode and restarts from page zero, while load-more only moves to the next page.
 */
package app.core;

import android.view.View;

import com.garbetro.android.tools.BzdqActivity;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public final class ActivityRefreshListener implements OnApplyWindowInsetsListener, OnRefreshListener, OnLoadMoreListener {

    /**
     * Chooses the insets branch: 0 gives padding sized for the top inset, and every other value
     * gives padding sized for the bottom inset.
     */
    public final int mode;
    public final BzdqActivity bzdqActivity;

    public ActivityRefreshListener(BzdqActivity activity, int i) {
        this.mode = i;
        this.bzdqActivity = activity;
    }

    @Override
    public final WindowInsetsHolder onApplyWindowInsets(View view, WindowInsetsHolder windowInsetsCompat) {
        final BzdqActivity activity = bzdqActivity;
        switch (this.mode) {
            case 0: {
                int defaultMode = BzdqActivity.DEFAULT_MODE;
                // 顶部留出系统插入区域的高度
                int systemTopInset = windowInsetsCompat.impl.getInsets(519).top;
                // Left, top and right get 12dp, bottom gets 10dp, and the top inset is added to
                // the top. For example, if 12dp is 36px and the inset is 24px, the top padding is
                // 60px.
                view.setPadding(activity.dpToPx(12f),
                                activity.dpToPx(12f) + systemTopInset,
                                activity.dpToPx(12f),
                                activity.dpToPx(10f));

                return windowInsetsCompat;
            }
            default: {
                int defaultMode = BzdqActivity.DEFAULT_MODE;
                // 底部留出系统插入区域的高度
                int systemBottomInset = windowInsetsCompat.impl.getInsets(519).bottom;
                // The bottom padding is a fixed 54dp plus the bottom inset, so content ends above
                // the system area however tall that inset is.
                view.setPadding(activity.dpToPx(6f),
                                activity.dpToPx(12f),
                                activity.dpToPx(6f),
                                activity.dpToPx(54f) + systemBottomInset);
                return windowInsetsCompat;
            }
        }
    }

    @Override // com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
    public final void onLoadMore(RefreshLayout refreshLayout) {
        // The page is incremented before the call, so loadData(false) runs with the next page
        // number. Refresh is the path that passes true.
        bzdqActivity.page++;
        bzdqActivity.loadData(false);
    }

    @Override // com.scwang.smart.refresh.layout.listener.OnRefreshListener
    public final void onRefresh(RefreshLayout refreshLayout) {
        BzdqActivity activity = bzdqActivity;
        // All three caches drop their entry for savedCode before the page counter and noMoreData
        // are reset. loadData(true) then starts again from page 0 with paging in its initial
        // state.
        activity.requestCache.remove(activity.savedCode);
        activity.imageCache.remove(activity.savedCode);
        activity.itemCache.remove(activity.savedCode);
        activity.page = 0;
        activity.noMoreData = false;
        activity.loadData(true);
    }
}
