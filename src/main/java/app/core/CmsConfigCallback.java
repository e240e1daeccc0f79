package app.core;

import com.garbetro.android.MainActivity;

/** Gets the CMS configuration for the main screen, which shows its notice (MessageRunnable kind 12). */
public final class CmsConfigCallback {
    public final MainActivity activity;

    public CmsConfigCallback(MainActivity activity) {
        this.activity = activity;
    }
}
