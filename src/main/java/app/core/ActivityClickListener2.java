/*
 * One listener type serves both buttons of LearningHallActivity's top bar, and the kind fixed at
 * construction selects the button.
 */
package app.core;

import android.view.View;

import com.garbetro.android.R;
import com.garbetro.android.video.live.LearningHallActivity;

/** The learning hall's top-bar buttons: kind 0 goes back, kind 1 asks for a keyword to filter the lessons by. */
public final class ActivityClickListener2 implements View.OnClickListener {
    public final LearningHallActivity activity;
    public final int kind;

    public ActivityClickListener2(LearningHallActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                activity.finish();
                break;
            // Every kind other than 0 opens the search dialog. The LearningHallListener is given
            // the activity, so the confirmed input can reach that screen.
            default:
                Preconditions2.showDialog(activity, activity.getString(R.string.video_search_title),
                        activity.getString(R.string.video_search_hint), activity.getString(R.string.video_search_ok),
                        new LearningHallListener(activity));
                break;
        }
    }
}
