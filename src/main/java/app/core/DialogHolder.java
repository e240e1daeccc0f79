package app.core;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/** The alert dialog that AlertBuilder makes. */
public class DialogHolder extends AlertDialog {

    public DialogHolder(Context context, int theme) {
        super(context, theme);
    }
}
