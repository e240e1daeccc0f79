package app.core;

import com.garbetro.android.video.live.LearningHallActivity;

import java.util.ArrayList;

/** Hands a loaded page of lessons to the learning hall on the main thread (kind 0: list page, 1: playlist page). */
public final class ListUpdateTask implements Runnable {
    public final LearningHallActivity activity;
    public final ArrayList<LearningItem> items;
    public final boolean refresh;
    public final int kind;

    public ListUpdateTask(LearningHallActivity activity, ArrayList<LearningItem> items, boolean refresh, int kind) {
        this.activity = activity;
        this.items = items;
        this.refresh = refresh;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (activity.isFinishing() || activity.isDestroyed()) return;
        activity.onVideosLoaded(items, refresh);
    }
}
