package app.core;

import android.view.ViewGroup;
import android.widget.EditText;

import androidx.transition.TransitionManager;

import java.util.List;

/** Small helpers of the tool screens and the menu popups. */
public final class CommonUtils {

    private CommonUtils() {
    }

    public static String textOf(EditText input) {
        return String.valueOf(input.getText());
    }

    /** Appends the hidden string id and then the text. */
    public static StringBuilder appendText(String extra, int id, StringBuilder builder, String text) {
        return builder.append(TextDecoder.decodeText(id, extra)).append(text);
    }

    /** Appends the hidden string id and returns the whole text. */
    public static String buildText(String extra, int id, StringBuilder builder) {
        return builder.append(TextDecoder.decodeText(id, extra)).toString();
    }

    /** Animates the next layout change of the container (fade, move, fade). */
    public static void beginTransition(ViewGroup root) {
        TransitionManager.beginDelayedTransition(root);
    }

    /** The n-th element counted from the end (1 is the last). */
    public static Object getFromEnd(int n, List<?> list) {
        return list.get(list.size() - n);
    }
}
