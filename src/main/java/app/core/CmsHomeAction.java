package app.core;

import com.garbetro.android.CmsHomeFragment;

/** Back on the main thread from a local-source load. kind 1: there is no further page, so loading more ends. */
public final class CmsHomeAction implements Runnable {
    public final CmsHomeFragment fragment;
    public final int kind;

    public CmsHomeAction(CmsHomeFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void run() {
        fragment.isLoading = false;
        if (fragment.isUiReady() && fragment.isViewActive) {
            fragment.finishRefreshing(false, true, true);
        }
    }
}
