package app.core;

import android.content.Context;

/** Watches the image loads of a screen: when one fails, the screen's loading dialog closes and it says so. */
public class RequestListener {
    public final Context context;

    public RequestListener(Context context) {
        this.context = context;
    }
}
