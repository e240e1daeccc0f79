/*
 * Connects the search list of ZsdsActivity to window insets, pull-to-refresh, text input and
 * load-more. All state, including the item lists, the page index and the no-more-data flag, lives
 * on the activity. The list handlers reset that state, then ask the activity or its refresh layout
 * to act.
 */
package app.core;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.garbetro.android.tools.ZsdsActivity;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.Locale;

public final class SearchRefreshListener2 implements OnApplyWindowInsetsListener, OnRefreshListener, OnLoadMoreListener, MessageCallback2 {
    public final ZsdsActivity activity;

    public SearchRefreshListener2(ZsdsActivity activity) {
        this.activity = activity;
    }

    @Override
    public WindowInsetsHolder onApplyWindowInsets(View v, WindowInsetsHolder windowInsets) {
        // Bottom padding is the inset for the given type mask plus 16 dp in pixels. At density
        // 2.75, 16 × 2.75 + 0.5 = 44.5, which truncates to 44 px.
        int bottom = windowInsets.impl.getInsets(519).bottom;
        v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), bottom + ((int) (16.0f * activity.density + 0.5f)));
        return windowInsets;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A refresh always clears the end-of-data flag. With no keyword, the refresh is ended at
        // once as unsuccessful and a message is shown instead.
        activity.noMoreData = false;
        if (TextUtils.isEmpty(activity.keyword)) {
            activity.refreshLayout.finishRefresh(0, false, Boolean.FALSE);
            Toast.makeText(activity, InputSamples.decodeText(1303155954, ""), 0).show();
            return;
        }
        // Each refresh hands the task a new number from requestCounter.
        int i = activity.requestCounter.incrementAndGet();
        activity.executor.execute(new ConfigLoaderTask(activity, i, 0));
    }

    @Override
    public void onTextChanged(String s) {
        // Null counts as empty, and an empty query restores every item. Otherwise titles are
        // matched case-insensitively with Locale.ROOT, so "CA" keeps both "Camera" and "Scanner".
        s = s != null ? s.trim() : "";
        activity.allItems.clear();
        if (TextUtils.isEmpty(s)) {
            activity.allItems.addAll(activity.items);
            MathUtils.setBuilderText("", 1534828411,
                    new StringBuilder().append(InputSamples.decodeText(2091939335, "")).append(activity.items.size()),
                    activity.countView);
        } else {
            String query = s.toLowerCase(Locale.ROOT);
            int i = 0;
            int iconsLen = activity.items.size();
            while (i < iconsLen) {
                SearchItem icon = (SearchItem) activity.items.get(i);
                if (icon.title.toLowerCase(Locale.ROOT).contains(query)) {
                    activity.allItems.add(icon);
                }
                ++i;
            }
            StringBuilder builder = new StringBuilder();
            ViewUtils.appendDecoded("", 1539029585, builder, s);
            MathUtils.setBuilderText("", 1513933853,
                    builder.append(InputSamples.decodeText(1299184086, "")).append(activity.allItems.size()),
                    activity.countView);
        }
        // Paging restarts at page 0 with the visible list cleared. The indicators are ended and
        // the list scrolls to the top before the first page loads.
        activity.pageIndex = 0;
        activity.visibleItems.clear();
        activity.refreshLayout.finishRefresh(0);
        activity.refreshLayout.finishLoadMore(0);
        activity.recyclerView.scrollToPosition(0);
        if (activity.appBarLayout != null) {
            activity.appBarLayout.setExpanded(true, true, true);
        }
        activity.loadNextPage(true);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Once end of data is flagged, load-more finishes as successful with no more data, and no
        // page is requested.
        if (activity.noMoreData) {
            activity.refreshLayout.finishLoadMore(0, true, true);
            return;
        }
        activity.loadNextPage(false);
    }
}
