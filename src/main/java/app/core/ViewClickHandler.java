/*
 * Handles clicks for an XbwyxjActivity: actionId 0 closes the activity, and any other value opens
 * a dialog built from three decoded strings with a SearchListener attached.
 */
package app.core;

import android.view.View;

import com.garbetro.android.tools.XbwyxjActivity;

public final class ViewClickHandler implements View.OnClickListener {
    public final XbwyxjActivity activity;
    public final int actionId;

    public ViewClickHandler(XbwyxjActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (this.actionId) {
            case 0:
                activity.finish();
                break;
            default:
                // showDialog receives the activity, three texts and a SearchListener created with
                // action 0.
                Preconditions2.showDialog(activity, AppUtils2.decodeText(1968821194, ""), AppUtils2.decodeText(2009407320, ""), AppUtils2.decodeText(32201774, ""), new SearchListener(activity, 0));
                break;
        }
    }
}
