/*
 * Runnable that steps the activity's playback: code 0 plays the previous index, code 1 clears
 * coverShown and animates a translation of minus the screen height before chaining a code-2 task,
 * and any other code plays the next index.
 */
package app.core;

import com.garbetro.android.tools.XjjActivity;

public final class XjjActivityTask implements Runnable {
    public final int kind;
    public final XjjActivity activity;

    public XjjActivityTask(XjjActivity activity, int code) {
        kind = code;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                {
                    XjjActivity host = this.activity;
                    host.playIndex(host.currentIndex - 1, -1);
                    return;
                }
            case 1:
                {
                    XjjActivity host = this.activity;
                    host.coverShown = false;
                    // The follow-up uses code 2, which reaches the default branch and so advances
                    // to the next index.
                    host.animateTranslationY(-host.screenHeight, new XjjActivityTask(host, 2));
                    return;
                }
            default:
                {
                    XjjActivity host = this.activity;
                    host.playIndex(host.currentIndex + 1, 1);
                    return;
                }
        }
    }
}
