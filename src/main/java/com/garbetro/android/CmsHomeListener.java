/*
 * Handles refresh requests and tab selections on the CMS home screen by rewriting paging and
 * category state held on the fragment. A refresh resets to page one and starts the refresh
 * layout's own refresh. A tab change records the chosen category, resets to page one, and then
 * takes one of two paths. It either fills the list from the fragment's page cache under
 * cacheKey(), or clears the no-more-data flag and posts a load. pendingItems backs the adapter,
 * and vodPageCache and vodLoadingPages share the same key.
 */
package com.garbetro.android;

import android.text.TextUtils;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import app.core.SessionListener;
import app.core.TaskRunnable3;

public final class CmsHomeListener implements SessionListener {
    public final CmsHomeFragment fragment;

    public CmsHomeListener(final CmsHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefreshRequested() {
        // Paging is reset before autoRefresh so the refresh starts at page one;
        // setNoMoreData(false) turns load-more back on after an earlier last page had turned it
        // off.
        fragment.currentPage = 1;
        if (fragment.vodGrid != null)
            fragment.vodGrid.scrollToPosition(0);
        if (fragment.refreshLayout != null) {
            fragment.refreshLayout.setNoMoreData(false);
            fragment.refreshLayout.autoRefresh();
        }
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        int position = tab.getPosition();
        ArrayList<CmsHomeFragment.CmsVodItem> pendingItems = fragment.pendingItems;
        ConcurrentHashMap<String, List<CmsHomeFragment.CmsVodItem>> vodPageCache = fragment.vodPageCache;
        CopyOnWriteArrayList<CmsHomeFragment.CmsClassItem> categoryItems = fragment.categoryItems;

        // Reselecting the current tab does nothing, except on first load, where isFirstLoad forces
        // the category to be applied even when position equals the stored index.
        if (position == fragment.selectedTabIndex && !fragment.isFirstLoad) {
        } else {
            fragment.selectedTabIndex = position;

            // An out-of-range position such as -1 keeps the previous typeId and URL but still
            // resets the page and reloads; a null URL is stored as "" so later string use needs no
            // null check.
            if (position >= 0 && position < categoryItems.size()) {
                CmsHomeFragment.CmsClassItem categoryItem = categoryItems.get(position);
                fragment.currentTypeId = categoryItem.typeId;
                String categoryUrl = categoryItem.categoryUrl;
                fragment.currentCategoryUrl = (categoryUrl == null) ? "" : categoryUrl;
            }

            fragment.currentPage = 1;
            fragment.isFirstLoad = false;

            // The key is built after currentTypeId and the URL are updated, so it names the new
            // tab; building it earlier would look up the old tab's cache.
            String key = fragment.cacheKey();
            if (!vodPageCache.containsKey(key)) {
                if (fragment.vodGrid != null) {
                    fragment.vodGrid.scrollToPosition(0);
                }
                if (fragment.refreshLayout != null) {
                    fragment.refreshLayout.setNoMoreData(false);
                    // The load is posted to the refresh layout's message queue rather than run
                    // inside the tab callback.
                    fragment.refreshLayout.post(new TaskRunnable3(9, this));
                }
            } else {
                if (fragment.vodGrid != null) {
                    fragment.vodGrid.scrollToPosition(0);
                }
                // The shown list is replaced with a copy of the cached page; addAll copies, so
                // later edits to pendingItems leave the cache list as it was.
                pendingItems.clear();
                List<CmsHomeFragment.CmsVodItem> cached = vodPageCache.get(key);
                if (cached != null) {
                    pendingItems.addAll(cached);
                }
                fragment.vodAdapter.notifyDataSetChanged();
                if (fragment.refreshLayout != null) {
                    // Non-local sources always allow load-more; a local source allows it only if
                    // vodLoadingPages holds a non-empty entry for this key, e.g. useLocalSource
                    // true and no entry gives setNoMoreData(true).
                    boolean hasMore = !fragment.useLocalSource
                            || !TextUtils.isEmpty((CharSequence) fragment.vodLoadingPages.get(key));
                    fragment.refreshLayout.setNoMoreData(!hasMore);
                }
            }
        }
    }

}
