package app.core;

import android.app.Dialog;
import android.widget.TextView;

/** The progress dialog being shown, if any, with its message and detail lines (updated by MessageRunnable). */
public final class ProgressDialogHelper {
    public static Dialog dialog;
    public static TextView messageView;
    public static TextView detailView;

    private ProgressDialogHelper() {
    }
}
