package app.core;

import android.content.Context;

/** The sheet dialog the tool screens open: Material's BottomSheetDialog. */
public class BottomSheetDialog extends com.google.android.material.bottomsheet.BottomSheetDialog {

    public BottomSheetDialog(Context context) {
        super(context);
    }

    public BottomSheetDialog(Context context, int theme) {
        super(context, theme);
    }
}
