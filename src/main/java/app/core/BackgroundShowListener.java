/*
 * When a dialog shows, sets the given drawable as the background of its bottom-sheet view. The
 * lookup happens at show time, on the shown dialog.
 */
package app.core;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.garbetro.android.R;

/** Gives a bottom sheet its own rounded background once it shows (kind 1). */
public final class BackgroundShowListener implements DialogInterface.OnShowListener {
    public final int kind;
    public final Drawable background;

    public BackgroundShowListener(int kind, Drawable background) {
        this.kind = kind;
        this.background = background;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        View sheet = ((Dialog) dialog).findViewById(R.id.design_bottom_sheet);
        // A dialog without a design_bottom_sheet view is left as it is.
        if (sheet != null) {
            sheet.setBackground(background);
        }
    }
}
