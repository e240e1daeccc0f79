/*
 * Stops a running clean on the activity with stopClean(false). Code 0 first posts a decoded
 * message to the main thread through FavoritesStore; every other code stops without a message.
 */
package app.core;

import com.garbetro.android.tools.SpeakerCleanActivity;

public final class SpeakerCleanRunnable implements Runnable {
    public final int action;
    public final SpeakerCleanActivity activity;

    public SpeakerCleanRunnable(SpeakerCleanActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int current;
        switch (action) {
            case 0:
                current = SpeakerCleanActivity.STATE_IDLE;
                FavoritesStore.postToMainThread(activity, StringDecoder.decodeText(1361925883, ""));
                activity.stopClean(false);
                return;
            default:
                current = SpeakerCleanActivity.STATE_IDLE;
                activity.stopClean(false);
                return;
        }
    }
}
