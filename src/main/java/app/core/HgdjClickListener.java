package app.core;

import android.view.View;
import android.widget.EditText;

import com.garbetro.android.tools.HgdjActivity;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/** Clicks of HgdjActivity: 2 asks for a search word and lists what matches it. */
public final class HgdjClickListener implements View.OnClickListener {
    public final HgdjActivity activity;
    public final int mode;

    public HgdjClickListener(HgdjActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        showSearchDialog(activity, new HgdjUiListener(activity, 1));
    }

    /** A one-line input dialog; the typed word goes to callback. */
    public static void showSearchDialog(android.app.Activity activity, MessageCallback2 callback) {
        EditText input = new EditText(activity);
        input.setSingleLine(true);
        new MaterialAlertDialogBuilder(activity)
                .setView(input)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> callback.onMessage(input.getText().toString()))
                .show();
    }
}
