package app.core;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

/** Small view helpers of the tool screens. */
public final class UiUtils {

    private UiUtils() {
    }

    public static String textOf(EditText input) {
        return String.valueOf(input.getText());
    }

    public static void toastDecoded(Context context, String extra, int id, int duration) {
        Toast.makeText(context, TextDecoder.decodeText(id, extra), duration).show();
    }

    /** Pads a view and gives it a fresh background shape that the caller colours and rounds. */
    public static GradientDrawable createPillBackground(View view, int left, int top, int right, int bottom) {
        view.setPadding(left, top, right, bottom);
        GradientDrawable background = new GradientDrawable();
        view.setBackground(background);
        return background;
    }

    /** A toast from any thread. */
    public static void postToMainThread(Activity activity, String text) {
        FavoritesStore.postToMainThread(activity, text);
    }
}
