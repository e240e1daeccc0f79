/*
 * Serves as one callback object for pull-to-refresh, load-more, incoming messages and window
 * insets, and every path reads or writes shared fields on the activity it was built with. Refresh
 * and load-more choose between background tasks on the activity's ioExecutor and its
 * refreshPlaylist method. Insets handling stores the bottom inset on the activity before using it
 * for padding and margins.
 */
package app.core;

import android.text.TextUtils;
import android.view.View;

import com.garbetro.android.tools.YsxsActivity;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public final class RefreshHandler implements OnRefreshListener, OnLoadMoreListener, MessageCallback2, InsetsListener {
    public final YsxsActivity activity;
    public RefreshHandler(YsxsActivity ysxsActivity) {
        this.activity = ysxsActivity;
    }
    @Override
    public final void onRefresh(RefreshLayout refreshLayout) {
        YsxsActivity activity = this.activity;
        // With no sniffed URLs yet, a RefreshTask on the I/O executor does the work. Otherwise
        // hasMorePages is cleared first, then the list is rebuilt from pendingUrl.
        if (activity.sniffedUrls.isEmpty()) {
            activity.ioExecutor.execute(new RefreshTask(activity, 0));
        } else {
            activity.hasMorePages = false;
            activity.refreshPlaylist(activity.pendingUrl, true);
        }
    }
    @Override
    public final void onLoadMore(RefreshLayout refreshLayout) {
        YsxsActivity activity = this.activity;
        // With no pendingTitle there is nothing further to load, so refreshing is finished with
        // false rather than left spinning.
        if (TextUtils.isEmpty(activity.pendingTitle)) {
            activity.finishRefreshing(false);
        } else {
            activity.refreshPlaylist(activity.pendingTitle, false);
        }
    }
    @Override
    public final void onMessage(String str) {
        String str2 = YsxsActivity.baseUrl;
        // Empty messages are ignored, and so is any message while NetworkUtil reports busy. The
        // loading dialog is shown before the task is queued.
        if (!TextUtils.isEmpty(str) && !NetworkUtil.isBusy()) {
            YsxsActivity activity = this.activity;
            AppUtils.showLoadingDialog(activity);
            activity.ioExecutor.execute(new RemoteListTask(13, activity, str));
        }
    }
    @Override
    public final WindowInsetsHolder onApplyWindowInsets(View view, WindowInsetsHolder windowInsetsCompat) {
        String str = YsxsActivity.baseUrl;
        // Bottom inset for the combined system bar / display cutout / IME type mask
        int i = windowInsetsCompat.impl.getInsets(519).bottom;
        YsxsActivity activity = this.activity;
        activity.bottomInset = i;
        // Bottom padding grows with the inset, so a 48px inset gives dpToPx(96) + 48 at the
        // bottom, while the sides and top stay fixed.
        view.setPadding(activity.dpToPx(16.0f), activity.dpToPx(8.0f), activity.dpToPx(16.0f), activity.dpToPx(96.0f) + activity.bottomInset);
        // The mini player's margin is moved only when its params are BehaviorLayoutParams. Calling
        // setLayoutParams again makes the new margin take effect.
        if (activity.miniPlayerCard != null && (activity.miniPlayerCard.getLayoutParams() instanceof BehaviorLayoutParams)) {
            BehaviorLayoutParams coordinatorParams = (BehaviorLayoutParams) activity.miniPlayerCard.getLayoutParams();
            coordinatorParams.bottomMargin = activity.dpToPx(18.0f) + activity.bottomInset;
            activity.miniPlayerCard.setLayoutParams(coordinatorParams);
        }
        // The same insets object is passed back unchanged.
        return windowInsetsCompat;
    }
}
