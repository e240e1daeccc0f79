/*
 * Runnable that ends a pull-to-refresh cycle on the CpdqActivity held as the callback's target.
 * For each kind it finishes both refresh and load-more with 0, then passes an AppUtils2.decodeText
 * message to AppUtils3.postToMainThread. The kind only chooses which encoded message is used; 0, 1
 * and every other value each have their own.
 */
package app.core;

import com.garbetro.android.tools.CpdqActivity;

public final class RefreshFinishTask implements Runnable {
    public final int kind;
    public final MultiCallback callback;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // The cast requires the callback's target to be a CpdqActivity; any other target
                // throws ClassCastException.
                CpdqActivity cpdqActivity = (CpdqActivity) this.callback.target;
                cpdqActivity.refreshLayout.finishRefresh(0);
                cpdqActivity.refreshLayout.finishLoadMore(0);
                AppUtils3.postToMainThread(cpdqActivity, AppUtils2.decodeText(197410760, ""));
                break;
            case 1:
                CpdqActivity cpdqActivity2 = (CpdqActivity) this.callback.target;
                cpdqActivity2.refreshLayout.finishRefresh(0);
                cpdqActivity2.refreshLayout.finishLoadMore(0);
                AppUtils3.postToMainThread(cpdqActivity2, AppUtils2.decodeText(1635640518, ""));
                break;
            default:
                CpdqActivity cpdqActivity3 = (CpdqActivity) this.callback.target;
                cpdqActivity3.refreshLayout.finishRefresh(0);
                cpdqActivity3.refreshLayout.finishLoadMore(0);
                AppUtils3.postToMainThread(cpdqActivity3, AppUtils2.decodeText(614607037, ""));
                break;
        }
    }

    public RefreshFinishTask(MultiCallback multiCallback, int i) {
        this.kind = i;
        this.callback = multiCallback;
    }
}
