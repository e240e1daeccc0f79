/*
 * Runs one of three actions on a HomeFragment, chosen by the action code given at construction;
 * codes other than 0 and 1 take the same path as 2. Each action reads the fragment's fields when
 * it runs, not when the task is built.
 */
package app.core;

import androidx.viewpager2.widget.ViewPager2;

import com.garbetro.android.HomeFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Runnable posted by HomeFragment.
 * Modes:
 *   0 = refresh the carousel items
 *   1 = update the carousel pager, if any
 *   2 and others = trigger a SmartRefreshLayout refresh once the view is created
 */
public final class HomeFragmentTask implements Runnable {

    public final int action;
    public final HomeFragment fragment;

    public HomeFragmentTask(HomeFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    public final void run() {
        switch (action) {
            case 0:
                fragment.refreshCarouselItems();
                break;
            case 1:
                ViewPager2 viewPager = fragment.carouselPager;
                // The pager field may be null, and then the task does nothing.
                if (viewPager != null) {
                    viewPager.requestTransform();
                }
                break;
            case 2:
                HomeFragment frag = fragment;
                // The action needs both the viewCreated flag and a non-null refreshLayout, so a
                // task run before the view exists does nothing.
                if (frag.viewCreated) {
                    SmartRefreshLayout refreshLayout = frag.refreshLayout;
                    if (refreshLayout != null) {
                        refreshLayout.autoRefresh();
                    }
                }
                break;
            default:
                HomeFragment frag2 = fragment;
                if (frag2.viewCreated) {
                    SmartRefreshLayout refreshLayout2 = frag2.refreshLayout;
                    if (refreshLayout2 != null) {
                        refreshLayout2.autoRefresh();
                    }
                }
                break;
        }
    }
}
