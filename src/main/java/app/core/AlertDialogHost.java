package app.core;

import android.content.Context;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatDialog;

/** A dialog with an AppCompat delegate (the base of the app's sheet dialogs). */
public class AlertDialogHost extends AppCompatDialog {

    public AlertDialogHost(Context context) {
        super(context);
    }

    public AlertDialogHost(Context context, int theme) {
        super(context, theme);
    }

    /** The dialog's own key handling (before the AppCompat delegate's). */
    public boolean handleKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }
}
