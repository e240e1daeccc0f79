/*
 * Click handler for one filter chip: `key` selects which of the fragment's five filters to set to
 * `options[index]`. Choosing a new type also clears category and subcategory and rebuilds the
 * filter rows. The chip is highlighted on every click. A real change restarts paging from page 1
 * and first tries a cached list for the new filter combination; when no non-empty cached list
 * exists, it asks the fragment to load again through the refresh layout.
 */
package app.core;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garbetro.android.HomeFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public final class FilterClickListener implements View.OnClickListener {
	public final int index;
	public final int spanCount;
	public final int spanIndex;
	public final String[] options;
	public final String key;
	public final HomeFragment fragment;
    public final LinearLayout container;
	public final TextView label;




	public FilterClickListener(HomeFragment fragment, String key, LinearLayout container, TextView label, String[] options, int index, int spanCount, int spanIndex) {
		this.fragment = fragment;
		this.key = key;
		this.container = container;
        this.label = label;
		this.options = options;
		this.index = index;
		this.spanCount = spanCount;
		this.spanIndex = spanIndex;
	}




	@Override
	public void onClick(View view) {
		HomeFragment fragment = this.fragment;
		ArrayList videoList = fragment.videoList;
		String key = this.key;
		String[] options = this.options;
		int index = this.index;
		boolean changed = false;
		// The switch on the hash selects a branch quickly, and the equals check inside each case
		// guards against a different key that happens to share that hash.
		switch (key.hashCode()) {
			case 94742904:
				// Picking the option that is already active leaves `changed` false, so the click
				// only re-highlights the chip.
				if (key.equals(AppUtils2.decodeText(1603876719, "")) && !fragment.typeFilter.equals(options[index])) {
					String typeValue = options[index];
					fragment.typeFilter = typeValue;
					// Category and subcategory depend on the type, so both are cleared before the
					// rows for the new type are built.
					fragment.categoryFilter = "";
					fragment.subCategoryFilter = "";
					fragment.buildFilterRows(typeValue);
					changed = true;
				}
				break;
			case 109780401:
				if (key.equals(AppUtils2.decodeText(1555530662, "")) && !fragment.categoryFilter.equals(options[index])) {
					String categoryValue = options[index];
					fragment.categoryFilter = categoryValue;
					changed = true;
				}
				break;
			case 3744684:
				if (key.equals(AppUtils2.decodeText(1510325691, "")) && !fragment.subCategoryFilter.equals(options[index])) {
					String subCategoryValue = options[index];
					fragment.subCategoryFilter = subCategoryValue;
					changed = true;
				}
				break;
			case 3704893:
				if (key.equals(AppUtils2.decodeText(1510217258, "")) && !fragment.yearFilter.equals(options[index])) {
					String yearValue = options[index];
					fragment.yearFilter = yearValue;
					changed = true;
				}
				break;
			case 106006350:
				if (key.equals(AppUtils2.decodeText(1550653785, "")) && !fragment.sortFilter.equals(options[index])) {
					String sortValue = options[index];
					fragment.sortFilter = sortValue;
					changed = true;
				}
				break;
		}

		// Highlight the selected option
		fragment.selectChip(this.container, this.label, this.spanCount, this.spanIndex, true);
		if (changed) {
			// The counter goes up once per real change, and the page counter restarts at 1 for the
			// new filter set.
			fragment.requestCounter.incrementAndGet();
			fragment.currentPage = 1;
			if (fragment.videoRecyclerView != null) {
				fragment.videoRecyclerView.scrollToPosition(0);
				// The retry count is reset only when the recycler view exists.
				fragment.retryCount = 0;
			}
			// The cache key combines all five filters, so a list is reused only for exactly the
			// same selection.
			String cacheKey = HomeFragment.buildCacheKey(fragment.typeFilter, fragment.categoryFilter, fragment.subCategoryFilter, fragment.yearFilter, fragment.sortFilter);
			List lastList = (List) HomeFragment.listCache.get(cacheKey);
			SmartRefreshLayout smartRefreshLayout;
			// A cached non-empty list is shown at once in place of the current items; the refresh
			// and load-more states are cleared and more data is allowed again.
			if (lastList != null && !lastList.isEmpty()) {
				videoList.clear();
				videoList.addAll(lastList);
				fragment.videoAdapter.notifyDataSetChanged();
				smartRefreshLayout = fragment.refreshLayout;
				if (smartRefreshLayout != null) {
					smartRefreshLayout.finishRefresh(0);
					fragment.refreshLayout.finishLoadMore(0);
					fragment.refreshLayout.setNoMoreData(false);
				}
			} else {
				smartRefreshLayout = fragment.refreshLayout;
				if (smartRefreshLayout != null) {
					smartRefreshLayout.finishRefresh(0);
					fragment.refreshLayout.finishLoadMore(0);
					fragment.refreshLayout.setNoMoreData(false);
					// A fresh load is posted only when the refresh layout exists; without it, the
					// change resets paging but starts no load.
					fragment.refreshLayout.post(new HomeFragmentTask(fragment, 3));
				}
			}
		}
	}
}
