package app.core;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

/**
 * The container whose fragments' views run their enter and exit animations, and the main-thread
 * handler the animations' ends are posted to.
 */
public class AnimationOwner {
    public final ViewGroup container;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public AnimationOwner(ViewGroup container) {
        this.container = container;
    }
}
