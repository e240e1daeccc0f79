package app.core;

import android.graphics.Typeface;

/** Gets a typeface once it is loaded (MessageRunnable's last kind). */
public interface TypefaceListener {
    void onTypefaceReady(Typeface typeface);
}
