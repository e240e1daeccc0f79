package app.core;

import android.view.View;

import com.garbetro.android.tools.ShortVideoHubActivity;
import com.garbetro.android.tools.YsxwActivity;

/**
 * Navigation buttons. Short-video hub: kind 0 goes back, kind 1 (the status tip) loads again.
 * YsxwActivity: kind 0 goes back in its web view, kind 1 closes the web view, kind 2 goes back.
 */
public final class NavClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public NavClickListener(ShortVideoHubActivity activity, int kind) {
        this.target = activity;
        this.kind = kind;
    }

    public NavClickListener(YsxwActivity activity, int kind) {
        this.target = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (target instanceof ShortVideoHubActivity) {
            ShortVideoHubActivity activity = (ShortVideoHubActivity) target;
            if (kind == 0) activity.finish();
            else if (activity.refreshLayout != null) activity.refreshLayout.autoRefresh();
            return;
        }
        YsxwActivity activity = (YsxwActivity) target;
        switch (kind) {
            case 0:
                if (activity.webView != null && activity.webView.canGoBack()) activity.webView.goBack();
                else activity.hideWebView();
                break;
            case 1:
                activity.hideWebView();
                break;
            default:
                activity.onBackPressed();
                break;
        }
    }
}
