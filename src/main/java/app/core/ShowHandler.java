/*
 * When the dialog appears, restyles its bottom sheet container and configures the sheet's
 * behaviour; each step is skipped on its own when the dialog has no sheet view or no behaviour.
 */
package app.core;

import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.widget.FrameLayout;

import com.garbetro.android.MainActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

/** The update sheet is shown: it opens fully on the surface colour; a forced update can't be dragged away. */
public final class ShowHandler implements DialogInterface.OnShowListener {
    public final SheetDialog dialog;
    public final MainActivity activity;
    public final int surfaceColor;
    public final boolean force;

    public ShowHandler(SheetDialog dialog, MainActivity activity, int surfaceColor, boolean force) {
        this.dialog = dialog;
        this.activity = activity;
        this.surfaceColor = surfaceColor;
        this.force = force;
    }

    @Override
    public void onShow(DialogInterface d) {
        FrameLayout sheet = dialog.bottomSheet;
        if (sheet != null) {
            GradientDrawable background = new GradientDrawable();
            // 24 dp turned into pixels for the top corners.
            float radius = UpdateUtils.dpToPx(activity, 24);
            // Radii come in x/y pairs clockwise from top-left, so only the two top corners are
            // rounded and the bottom edge stays square.
            background.setCornerRadii(new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
            background.setColor(surfaceColor);
            sheet.setBackground(background);
        }
        BottomSheetBehavior behavior = dialog.behavior;
        if (behavior != null) {
            // No collapsed stop, so the sheet moves straight between expanded and its other
            // states.
            behavior.setSkipCollapsed(true);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            // Dragging is off only for a forced update; otherwise the user can drag the sheet.
            behavior.setDraggable(!force);
        }
    }
}
