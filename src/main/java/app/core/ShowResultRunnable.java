package app.core;

import com.garbetro.android.CmsHomeFragment;

import java.util.ArrayList;

/**
 * Back on the main thread with a local-source page: the first categories (when the page brought them),
 * then the entries, which replace the list on a refresh (and are cached under the page's key) or are
 * appended when loading more.
 */
public final class ShowResultRunnable implements Runnable {
    public final CmsHomeFragment fragment;
    public final boolean newCategories;
    public final ArrayList categories;
    public final boolean refresh;
    public final boolean lastPage;
    public final ArrayList items;
    public final String cacheKey;

    public ShowResultRunnable(CmsHomeFragment fragment, boolean newCategories, ArrayList categories, boolean refresh,
                              boolean lastPage, ArrayList items, String cacheKey) {
        this.fragment = fragment;
        this.newCategories = newCategories;
        this.categories = categories;
        this.refresh = refresh;
        this.lastPage = lastPage;
        this.items = items;
        this.cacheKey = cacheKey;
    }

    @Override
    public final void run() {
        CmsHomeFragment f = fragment;
        f.isLoading = false;
        if (!f.isUiReady() || !f.isViewActive) {
            return;
        }
        if (newCategories) {
            f.categoriesReady = true;
            f.setCategories(categories, true);
        }
        f.finishRefreshing(refresh, true, lastPage || items.isEmpty());
        ArrayList list = f.pendingItems;
        if (refresh) {
            list.clear();
            list.addAll(items);
            if (!items.isEmpty()) {
                f.vodPageCache.put(cacheKey, new ArrayList(items));
            }
            f.vodAdapter.notifyDataSetChanged();
        } else if (!items.isEmpty()) {
            int start = list.size();
            list.addAll(items);
            f.vodAdapter.notifyItemRangeInserted(start, items.size());
        }
    }
}
