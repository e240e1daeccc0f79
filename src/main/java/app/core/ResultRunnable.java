package app.core;

import android.view.View;

import com.garbetro.android.data.bean.CmsConfigBean;
import com.garbetro.android.video.play.Search;

import java.util.ArrayList;

/**
 * Hands a finished job's result over on the main thread: a success message to a callback (mode 0), or the
 * results of one video source's search to the search screen (mode 11), which keeps them for the source and
 * shows them when that source is the one selected.
 */
public final class ResultRunnable implements Runnable {
    public final int mode;
    public final Object target;
    public final Object result;
    public final Object item;
    public final String keyword;

    public ResultRunnable(Object target, String message, int mode) {
        this(target, message, null, null, mode);
    }

    public ResultRunnable(Object target, Object result, Object item, String keyword, int mode) {
        this.mode = mode;
        this.target = target;
        this.result = result;
        this.item = item;
        this.keyword = keyword;
    }

    @Override
    public void run() {
        if (mode != 11) {
            if (target instanceof ActivityHelper) {
                ((ActivityHelper) target).onSuccess((String) result);
            } else {
                ((ResultCallback) target).onSuccess(result);
            }
            return;
        }
        Search search = ((VideoSearchTask) target).search;
        if (search.isFinishing() || search.isDestroyed()) {
            return;
        }
        CmsConfigBean.VideoSourceItem source = (CmsConfigBean.VideoSourceItem) item;
        ArrayList results = (ArrayList) result;
        if (!results.isEmpty()) {
            search.resultCache.put(Search.joinCacheKey(source.getName(), keyword), results);
        }
        if (search.selectedTab >= search.sourceItems.size() || search.sourceItems.get(search.selectedTab) != source) {
            return;
        }
        search.refreshLayout.finishRefresh();
        if (results.isEmpty()) {
            search.showEmptyState(AppUtils2.decodeText(2138455968, ""));
            return;
        }
        search.emptyStateView.setVisibility(View.GONE);
        search.resultAdapter.lastAnimatedPosition = -1;
        search.resultAdapter.setItems(results);
        search.resultRecyclerView.scrollToPosition(0);
    }
}
