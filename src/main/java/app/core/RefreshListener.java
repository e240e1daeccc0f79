/*
 * Forwards a refresh layout's pull and load-more gestures to whichever screen created the
 * listener, and pads a view for the status bar. A CmsHomeFragment reloads its list from the start
 * on refresh and appends on load-more. An EmmActivity refreshes its data, while load-more is
 * simply reported as finished.
 */
package app.core;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.garbetro.android.CmsHomeFragment;
import com.garbetro.android.video.live.EmmActivity;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * Pull-to-refresh and load-more of a list screen (the CMS home or an EmmActivity); for an
 * EmmActivity it also pads its top bar below the status bar.
 */
public final class RefreshListener implements OnRefreshListener, OnLoadMoreListener, OnApplyWindowInsetsListener {
    /**
     * Holds either a CmsHomeFragment or an EmmActivity; each callback picks its branch with
     * instanceof.
     */
    public final Object host;

    public RefreshListener(CmsHomeFragment fragment) {
        this.host = fragment;
    }

    public RefreshListener(EmmActivity activity) {
        this.host = activity;
    }

    @Override
    public final void onRefresh(@NonNull RefreshLayout layout) {
        if (host instanceof CmsHomeFragment) ((CmsHomeFragment) host).loadVodList(true);
        else ((EmmActivity) host).refreshData();
    }

    @Override
    public final void onLoadMore(@NonNull RefreshLayout layout) {
        // An EmmActivity has no further pages, so the footer is closed at once as a success;
        // without this call the load-more spinner would keep running.
        if (host instanceof CmsHomeFragment) ((CmsHomeFragment) host).loadVodList(false);
        else layout.finishLoadMore(true);
    }

    @NonNull
    @Override
    public final WindowInsetsCompat onApplyWindowInsets(@NonNull View view, @NonNull WindowInsetsCompat insets) {
        // Only valid for an EmmActivity host; attached to a CmsHomeFragment listener this cast
        // throws ClassCastException.
        EmmActivity activity = (EmmActivity) host;
        int top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top;
        // Top padding is recomputed from the inset each time, so repeated insets do not stack. For
        // example, a 63 px status bar and dpToPx(12) giving 36 yields 99 px.
        view.setPadding(view.getPaddingLeft(), top + activity.dpToPx(12), view.getPaddingRight(), view.getPaddingBottom());
        // Insets are returned unconsumed, so child views still receive them.
        return insets;
    }
}
