package app.core;

import android.view.View;

import com.garbetro.android.tools.YsxsActivity;

/** The audio book player's track buttons: 1 previous track, 2 and 3 (mini player) next track. */
public final class ActionClickListener9 implements View.OnClickListener {
    public final int action;

    public ActionClickListener9(int action) {
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        YsxsActivity.playTrack(action == 1 ? YsxsActivity.currentIndex - 1 : YsxsActivity.currentIndex + 1, 0);
    }
}
