package app.core;

import com.garbetro.android.tools.XbwyxjActivity;

/** A failed book search page (kind: 0 and 2 refused network, 1 and 3 a failed fetch): ends the refresh or load-more. */
public final class LoadFailedTask implements Runnable {
    public final XbwyxjActivity activity;
    public final int requestToken;
    public final boolean refresh;
    public final int kind;

    public LoadFailedTask(XbwyxjActivity activity, int requestToken, boolean refresh, int kind) {
        this.activity = activity;
        this.requestToken = requestToken;
        this.refresh = refresh;
        this.kind = kind;
    }

    @Override
    public final void run() {
        AppUtils.dismissLoadingDialog();
        activity.finishLoading(requestToken, refresh);
    }
}
