/*
 * Setters only record values into params, and the with* and short button methods simply forward to
 * them. Nothing is built until create, which copies the recorded params onto a new DialogHolder.
 * show is create followed by show on that dialog, so each call yields a separate dialog from the
 * same params.
 */
package app.core;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * Builds an alert dialog from its params (title, message, views, buttons, items), the way
 * AlertDialog.Builder does; callers set some params directly on {@link #params}.
 */
public class AlertBuilder {
    public final Context context;
    public final int theme;
    public final DialogParams params = new DialogParams();

    public AlertBuilder(Context context, int theme) {
        this.context = context;
        this.theme = theme;
    }

    public AlertBuilder setTitle(CharSequence title) {
        params.title = title;
        return this;
    }

    /**
     * This alias behaves exactly like setTitle.
     */
    public AlertBuilder withTitle(CharSequence title) {
        return setTitle(title);
    }

    public AlertBuilder setMessage(CharSequence message) {
        params.message = message;
        return this;
    }

    public AlertBuilder setView(View view) {
        params.view = view;
        return this;
    }

    public AlertBuilder withView(View view) {
        return setView(view);
    }

    public AlertBuilder setCancelable(boolean cancelable) {
        params.cancelable = cancelable;
        return this;
    }

    public AlertBuilder setItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
        params.items = items;
        params.itemsListener = listener;
        return this;
    }

    public AlertBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        params.positiveText = text;
        params.positiveListener = listener;
        return this;
    }

    public AlertBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        params.negativeText = text;
        params.negativeListener = listener;
        return this;
    }

    public AlertBuilder positiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        return setPositiveButton(text, listener);
    }

    public AlertBuilder negativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        return setNegativeButton(text, listener);
    }

    public AlertBuilder setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
        params.neutralText = text;
        params.neutralListener = listener;
        return this;
    }

    /**
     * Each call returns a new dialog. The item-click handler keeps a reference to this same params
     * object, so a later change to itemsListener also reaches dialogs already created.
     */
    public DialogHolder create() {
        DialogParams p = params;
        DialogHolder dialog = new DialogHolder(context, theme);
        // customTitleView has no setter here; it is set directly on params and wins over title
        // when both are set.
        if (p.customTitleView != null) {
            dialog.setCustomTitle(p.customTitleView);
        } else if (p.title != null) {
            dialog.setTitle(p.title);
        }
        if (p.message != null) {
            dialog.setMessage(p.message);
        }
        // A list of items replaces the custom view; when both are set, the view is ignored.
        if (p.items != null) {
            ListView list = new ListView(context);
            list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, p.items));
            // A click passes the dialog and the row position to the listener, then dismisses the
            // dialog even when no listener was given.
            list.setOnItemClickListener((parent, view, position, id) -> {
                if (p.itemsListener != null) p.itemsListener.onClick(dialog, position);
                dialog.dismiss();
            });
            dialog.setView(list);
        } else if (p.view != null) {
            dialog.setView(p.view);
        }
        // A button is added only when its text is set; its listener may be null.
        if (p.positiveText != null) dialog.setButton(DialogInterface.BUTTON_POSITIVE, p.positiveText, p.positiveListener);
        if (p.negativeText != null) dialog.setButton(DialogInterface.BUTTON_NEGATIVE, p.negativeText, p.negativeListener);
        if (p.neutralText != null) dialog.setButton(DialogInterface.BUTTON_NEUTRAL, p.neutralText, p.neutralListener);
        dialog.setCancelable(p.cancelable);
        // A cancelable dialog also closes on an outside touch. When cancelable is false,
        // setCanceledOnTouchOutside is not called.
        if (p.cancelable) dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    public DialogHolder show() {
        DialogHolder dialog = create();
        dialog.show();
        return dialog;
    }
}
