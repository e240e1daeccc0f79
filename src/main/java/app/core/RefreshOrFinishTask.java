/*
 * Runnable that acts on a ShortVideoHubActivity by action code: 0 triggers autoRefresh on the
 * activity's refreshLayout, and any other value finishes the activity.
 */
package app.core;

import com.garbetro.android.tools.ShortVideoHubActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.concurrent.ConcurrentHashMap;

public final class RefreshOrFinishTask implements Runnable {

    public final ShortVideoHubActivity activity;
    public final int action;

    public RefreshOrFinishTask(ShortVideoHubActivity activity,int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.action) {
            default: {
                this.activity.finish();
            break;
            }
            case 0: {
                final ConcurrentHashMap<?,?>  videoCache0 = ShortVideoHubActivity.videoCache;
                // State is checked when run executes, so a task posted earlier does nothing once
                // the activity is finishing or destroyed, or when refreshLayout is null.
                if (this.activity.isFinishing()||this.activity.isDestroyed()){
                    break;
                }
                final SmartRefreshLayout  l = this.activity.refreshLayout;
                if (l==null){
                    break;
                }
                l.autoRefresh();
                break;
            }
        }
    }
}
