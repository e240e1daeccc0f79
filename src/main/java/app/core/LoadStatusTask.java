package app.core;

import android.widget.Toast;

import com.garbetro.android.R;
import com.garbetro.android.tools.HgdjActivity;

/**
 * A failed Hgdj list request (0 blocked, 1 no answer, 2 an error): unless a newer request replaced it,
 * ends the refresh or load-more as failed and says so.
 */
public final class LoadStatusTask implements Runnable {
    public final HgdjActivity activity;
    public final int requestToken;
    public final boolean refresh;
    public final int kind;

    public LoadStatusTask(HgdjActivity activity, int requestToken, boolean refresh, int kind) {
        this.activity = activity;
        this.requestToken = requestToken;
        this.refresh = refresh;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (activity.isFinishing() || activity.isDestroyed() || requestToken != activity.requestToken.get()) return;
        if (refresh) activity.refreshLayout.finishRefresh(false);
        else activity.refreshLayout.finishLoadMore(false);
        Toast.makeText(activity, kind == 1 ? R.string.ah_no_results : R.string.ah_load_failed, Toast.LENGTH_SHORT).show();
    }
}
