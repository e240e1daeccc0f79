package app.core;

import android.app.Activity;

/** Short messages from any thread: another name of {@link FavoritesStore#postToMainThread}. */
public final class MessageUtils {

    private MessageUtils() {
    }

    public static void show(Activity activity, String message) {
        FavoritesStore.postToMainThread(activity, message);
    }

    public static void showMessage(Activity activity, String message) {
        FavoritesStore.postToMainThread(activity, message);
    }
}
