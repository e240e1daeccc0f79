/*
 * Serves one search screen in two roles. As an insets listener it sets the view's bottom padding
 * to 24 dp plus the bottom inset. As a refresh listener it reruns the current query: it finishes
 * the refresh as failed when offline, or when the query is empty or no source is selected.
 * Otherwise it drops the cached result for the selected source and query, then searches again.
 */
package app.core;

import android.view.View;

import com.garbetro.android.data.bean.CmsConfigBean;
import com.garbetro.android.video.play.Search;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;


public final class SearchRefreshListener implements OnRefreshListener, OnApplyWindowInsetsListener {
	public final Search search;

	public SearchRefreshListener(Search searchActivity) {
		this.search = searchActivity;
	}

	@Override
	public WindowInsetsHolder onApplyWindowInsets(View view, WindowInsetsHolder insets) {
		int flag = Search.DEFAULT_FLAG;
		int navigationBarsHeight = insets.impl.getInsets(519).bottom;
		view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), this.search.dpToPx(24.0f) + navigationBarsHeight);
		return insets;
	}

	@Override
	public void onRefresh(RefreshLayout refreshLayout) {
		Search searchActivity = this.search;
		ArrayList arrayList = searchActivity.sourceItems;
		// Starts as true, so if the network check throws, the refresh fails and the screen is
		// closed.
		boolean noNetwork = true;
		try {
			noNetwork = NetworkUtil.isNetworkUnavailable();
		} catch (Throwable th) {
		}
		String str = "";
		if (noNetwork) {
			refreshLayout.finishRefresh(false);
			searchActivity.finish();
			return;
		}
		if (searchActivity.searchBar.getText() != null) {
			str = searchActivity.searchBar.getText().toString().trim();
		}
		// A selected tab past the end of the source list has no source name to key the cache with.
		if (str.isEmpty() || searchActivity.selectedTab >= arrayList.size()) {
			refreshLayout.finishRefresh(false);
			return;
		}
		// The cache key joins the selected source's name with the trimmed query, so only that one
		// entry is discarded before searching.
		searchActivity.resultCache.remove(Search.joinCacheKey(((CmsConfigBean.VideoSourceItem) arrayList.get(searchActivity.selectedTab)).getName(), str));
		searchActivity.search(str);
	}
}
