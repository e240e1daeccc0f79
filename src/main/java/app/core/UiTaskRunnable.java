/*
 * Runs one of four UI jobs picked by taskType, which depends on the constructor used. Type 0
 * fetches a page of items and posts the result back as a type-1 task, or posts a
 * RefreshCompletionTask on error. Types 1 and 2 apply a loaded list to AkxsActivity or
 * HomeFragment and drop results from superseded requests. Any other type hands content to
 * XbwyxjActivity. The fields mean different things in each type, so each constructor and its run
 * case must agree.
 */
package app.core;

import android.os.Handler;

import com.garbetro.android.HomeFragment;
import com.garbetro.android.tools.AkxsActivity;
import com.garbetro.android.tools.XbwyxjActivity;

import java.util.ArrayList;

public final class UiTaskRunnable implements Runnable {
    public final int taskType;
    public final Object target;
    public final Object extra;
    public final Object payload;
    /**
     * In types 1 and 2 this is compared with the target's requestCounter, and the result is
     * dropped unless they are equal. Type 3 stores a position here.
     */
    public final int requestId;
    /**
     * The result type in types 0, 1 and 3. In type 2, a value of 1 replaces the whole list and any
     * other value appends.
     */
    public final int index;
    public final boolean keepExisting;

    /**
     * Type 2: filterKey is the cache key of the filters active when the request was made.
     */
    public UiTaskRunnable(HomeFragment fragment, int requestId, int index, ArrayList items, boolean append, String filterKey) {
        this.taskType = 2;
        this.target = fragment;
        this.requestId = requestId;
        this.index = index;
        this.payload = items;
        this.keepExisting = append;
        this.extra = filterKey;
    }

    public UiTaskRunnable(AkxsActivity activity, int requestId, Category page, ArrayList items, int resultType,
                          boolean append) {
        this.taskType = 1;
        this.target = activity;
        this.requestId = requestId;
        this.extra = page;
        this.payload = items;
        this.index = resultType;
        this.keepExisting = append;
    }

    public UiTaskRunnable(AkxsActivity activity, ConfigManager configManager, Category page, int requestId,
                          int resultType, boolean append) {
        this.taskType = 0;
        this.target = activity;
        this.payload = configManager;
        this.extra = page;
        this.requestId = requestId;
        this.index = resultType;
        this.keepExisting = append;
    }

    public UiTaskRunnable(XbwyxjActivity activity, int position, int resultType, boolean append,
                          String content, ArrayList chunks) {
        this.taskType = 3;
        this.target = activity;
        this.requestId = position;
        this.index = resultType;
        this.keepExisting = append;
        this.payload = content;
        this.extra = chunks;
    }

    @Override
    public final void run() {
        switch (this.taskType) {
            case 0:
                final AkxsActivity akxsActivity = (AkxsActivity)this.target;
                final ConfigManager configManager = (ConfigManager)this.payload;
                final Category page = (Category)this.extra;
                final int requestId = this.requestId;
                final int resultType = this.index;
                final boolean keepExisting = this.keepExisting;
                final Handler handler = akxsActivity.mainHandler;
                try {
                    akxsActivity.store.getClass();
                    ArrayList fetchPage = ItemRepository.fetchPage(configManager, page, requestId);
                    akxsActivity.fillDetails(fetchPage);
                    // The roles swap here. This task's index becomes the follow-up's requestId,
                    // and this task's requestId, which was also passed to fetchPage, becomes its
                    // index.
                    handler.post(new UiTaskRunnable(akxsActivity, resultType, page, fetchPage, requestId, keepExisting));
                } catch (Exception e) {
                    // Any failure while fetching or filling in details becomes a
                    // RefreshCompletionTask carrying this task's index.
                    handler.post(new RefreshCompletionTask(akxsActivity, resultType, 1));
                }
                return;
            case 1:
                AkxsActivity akxsActivity2 = (AkxsActivity)this.target;
                Category currentPage = (Category)this.extra;
                final ArrayList list = (ArrayList)this.payload;
                final int resultType2 = this.index;
                final boolean keepExisting2 = this.keepExisting;
                // Results for a finishing or destroyed activity are ignored.
                if (!akxsActivity2.isFinishing() && !akxsActivity2.isDestroyed()) {
                    if (this.requestId != akxsActivity2.requestCounter.get()) {
                        return;
                    }
                    // If the activity's mode does not match the expected value, the refresh and
                    // load-more indicators are stopped and the list is left unchanged.
                    if (!AppUtils2.decodeText(1497244393, "").equals(akxsActivity2.mode)) {
                        akxsActivity2.refreshLayout.finishRefresh(0);
                        akxsActivity2.refreshLayout.finishLoadMore(0);
                        return;
                    }
                    akxsActivity2.onPageLoaded(currentPage, list, resultType2, keepExisting2);
                }
                return;
            case 2:
                final HomeFragment homeFragment = (HomeFragment)this.target;
                final ArrayList arrayList = (ArrayList)this.payload;
                final String s = (String)this.extra;
                final ArrayList videoList = homeFragment.videoList;
                // Applies only if the fragment is active, its view exists, the request is still
                // current, and the current filter combination builds the same cache key as the one
                // captured with the request. Results for older filters are dropped.
                if (homeFragment.isFragmentActive() && homeFragment.viewCreated && this.requestId == homeFragment.requestCounter.get()) {
                    if (HomeFragment.buildCacheKey(homeFragment.typeFilter, homeFragment.categoryFilter, homeFragment.subCategoryFilter, homeFragment.yearFilter, homeFragment.sortFilter).equals(s)) {
                        // Passed as the third argument of finishLoadMore; it is true when not
                        // appending or when nothing arrived.
                        final boolean keepExisting3 = !this.keepExisting || arrayList.isEmpty();
                        if (this.index == 1) {
                            videoList.clear();
                            videoList.addAll(arrayList);
                            homeFragment.videoAdapter.notifyDataSetChanged();
                            if (homeFragment.refreshLayout != null) {
                                homeFragment.refreshLayout.finishRefresh(true);
                                // No-more-data is set only when keepExisting is false and fewer
                                // than 24 items arrived. Example: 10 items with keepExisting false
                                // sets it.
                                homeFragment.refreshLayout.setNoMoreData(!this.keepExisting && arrayList.size() < 24);
                            }
                        }
                        else {
                            // New items go after the old end. Example: an old size of 24 with 24
                            // new items notifies the range starting at 24 with a count of 24.
                            final int size = videoList.size();
                            if (!arrayList.isEmpty()) {
                                videoList.addAll(arrayList);
                                homeFragment.videoAdapter.notifyItemRangeInserted(size, arrayList.size());
                            }
                            if (homeFragment.refreshLayout != null) {
                                homeFragment.refreshLayout.finishLoadMore(0, true, keepExisting3);
                            }
                        }
                    }
                }
                return;
            default:
                final XbwyxjActivity xbwyxjActivity = (XbwyxjActivity)this.target;
                final String content = (String)this.payload;
                final ArrayList list2 = (ArrayList)this.extra;
                // Passes the stored position, result type, flag, content and chunks straight to
                // the activity.
                xbwyxjActivity.onPageLoaded(this.requestId, this.index, this.keepExisting, content, list2);
                return;
        }
    }
}
