/*
 * Runnable that ends a failed refresh or load-more on AkxsActivity: mode 0 ends a refresh, and any
 * other mode ends both the refresh and the load-more. It does nothing if the activity is finishing
 * or destroyed, or if token no longer equals the activity's requestCounter. A newer request
 * therefore makes an older failure report stale and silent.
 */
package app.core;

import android.view.View;
import android.widget.Toast;

import com.garbetro.android.tools.AkxsActivity;

public final class RefreshCompletionTask implements Runnable {
    public final int mode;
    public final int token;
    public final AkxsActivity activity;

    public RefreshCompletionTask(AkxsActivity activity, int token, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.token = token;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                int znull = AkxsActivity.defaultInt;
                if (activity.isFinishing() || activity.isDestroyed() || token != activity.requestCounter.get()) break;
                activity.refreshLayout.finishRefresh(false);
                // The empty-state text appears only when no items remain from earlier loads;
                // otherwise the old list stays and only the toast is shown.
                if (activity.items.isEmpty()) {
                    activity.emptyView.setText(StringDecoder.decodeText(907915972, ""));
                    activity.emptyView.setVisibility(View.VISIBLE);
                }
                Toast.makeText(activity, StringDecoder.decodeText(1303155954, ""), Toast.LENGTH_SHORT).show();
                break;
            }
            default: {
                int zloadnull = AkxsActivity.defaultInt;
                if (!activity.isFinishing() && !activity.isDestroyed() && token == activity.requestCounter.get()) {
                    activity.refreshLayout.finishRefresh(false);
                    activity.refreshLayout.finishLoadMore(false);
                    Toast.makeText(activity, StringDecoder.decodeText(1303155954, ""), Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }
}
