/*
 * Runnable that performs one of several actions on a home fragment, chosen by the action code
 * fixed at construction, so one class can be posted to a handler for each case. Codes 0 to 4
 * reload the source, end loading, start a refresh, lay out banners or refresh banner items; any
 * other code restarts the auto-scroll.
 */
package app.core;

import android.graphics.drawable.ColorDrawable;

import com.garbetro.android.CmsHomeFragment;

public final class CmsHomeFragmentTask implements Runnable {
    public final int action;
    public final CmsHomeFragment fragment;

    public CmsHomeFragmentTask(CmsHomeFragment homeFragment, int actionCode) {
        action = actionCode;
        fragment = homeFragment;
    }

    @Override
    public final void run() {
        int code = action;
        CmsHomeFragment home = fragment;
        switch (code) {
            case 0:
                {
                    ColorDrawable drawable = CmsHomeFragment.posterPlaceholder;
                    // Reload happens only when the fragment is ready, has a host context and its
                    // view is active; otherwise the task does nothing.
                    if (home.isFragmentReady() && home.getHostContext() != null && home.isViewActive) {
                        home.reloadSource(home.getHostContext());
                    }
                    return;
                }
            case 1:
                // The loading flag is cleared before finishing the refresh.
                home.isLoading = false;
                home.finishRefreshing(false, true, true);
                return;
            case 2:
                {
                    home.refreshLayout.autoRefresh();
                    return;
                }
            case 3:
                {
                    ColorDrawable drawable = CmsHomeFragment.posterPlaceholder;
                    home.applyBannerLayout();
                    return;
                }
            case 4:
                home.refreshBannerItems();
                return;
            default:
                // Removing before posting leaves exactly one pending auto-scroll callback, which
                // fires after 3500 ms.
                home.mainHandler.removeCallbacks(home.autoScrollTask);
                home.mainHandler.postDelayed(home.autoScrollTask, 3500);
                return;
        }
    }
}
