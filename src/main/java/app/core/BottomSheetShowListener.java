/*
 * When the dialog appears, finds Material's bottom-sheet container inside it and makes its
 * background transparent. It opens the sheet fully expanded with the collapsed state skipped, so
 * dragging it down goes straight to hidden.
 */
package app.core;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/** A bottom sheet has appeared (kind 0: DzpActivity's label editor): it opens fully, with the keyboard room it needs. */
public final class BottomSheetShowListener implements DialogInterface.OnShowListener {
    public final int kind;
    public final Dialog dialog;

    public BottomSheetShowListener(int kind, Dialog dialog) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onShow(DialogInterface shown) {
        View sheet = dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
        // A dialog without the Material sheet view is left unchanged.
        if (sheet != null) {
            sheet.setBackgroundColor(0);
            BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(sheet);
            behavior.setSkipCollapsed(true);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }
}
