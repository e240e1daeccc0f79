/*
 * Title and buttons go straight to the platform AlertDialog.Builder. The message and cancel flag
 * wait in params and are copied onto the builder when show is called.
 */
package app.core;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/** An alert dialog built step by step; {@link #params} holds the message and whether it can be cancelled. */
public class Alert {
    public final AlertDialog.Builder builder;
    /**
     * show reads only the message and cancelable fields of these params.
     */
    public final DialogParams params = new DialogParams();

    public Alert(Context context, int theme) {
        this.builder = new AlertDialog.Builder(context, theme);
    }

    public final Alert setTitle(CharSequence title) {
        builder.setTitle(title);
        return this;
    }

    public final Alert setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(text, listener);
        return this;
    }

    public final Alert setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    public final AlertDialog show() {
        // Because these values are read only now, callers can set params.message and
        // params.cancelable at any point before show.
        builder.setMessage(params.message);
        builder.setCancelable(params.cancelable);
        // Each call builds and shows a new dialog from the builder's current state.
        return builder.show();
    }
}
