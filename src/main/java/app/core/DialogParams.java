package app.core;

import android.content.DialogInterface;
import android.view.View;

/** The params an alert dialog is built from (AlertDialog.Builder's AlertParams); AlertBuilder and Alert read them. */
public class DialogParams {
    public CharSequence title;
    public CharSequence message;
    public View customTitleView;
    public View view;
    public CharSequence[] items;
    public DialogInterface.OnClickListener itemsListener;
    public CharSequence positiveText;
    public DialogInterface.OnClickListener positiveListener;
    public CharSequence negativeText;
    public DialogInterface.OnClickListener negativeListener;
    public CharSequence neutralText;
    public DialogInterface.OnClickListener neutralListener;
    public boolean cancelable = true;
}
