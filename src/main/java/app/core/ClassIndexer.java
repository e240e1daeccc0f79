package app.core;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/** Small shared helpers: messages with a number, closing, and a fragment operation's final view state. */
public final class ClassIndexer {

    private ClassIndexer() {
    }

    /** The message followed by the number. */
    public static String join(int value, String message) {
        return message + value;
    }

    public static String buildMessage(int value, String message) {
        return message + value;
    }

    public static String concat(int value, String message) {
        return message + value;
    }

    public static void closeResource(AutoCloseable closeable) throws Exception {
        closeable.close();
    }

    /** Puts a fragment's view in its operation's final state: 1 removed, 2 visible, 3 gone, 4 invisible. */
    public static void applyState(int state, View view) {
        switch (state) {
            case 1:
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                return;
            case 2:
                view.setVisibility(View.VISIBLE);
                return;
            case 3:
                view.setVisibility(View.GONE);
                return;
            default:
                view.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The throw for a list element that is cast to a listener type nothing implements: a ClassCastException for a
     * non-null element, else a NullPointerException.
     */
    public static RuntimeException throwableAt(int index, ArrayList list) {
        Object element = list.get(index);
        return element != null ? new ClassCastException(element.getClass().getName()) : new NullPointerException();
    }
}
