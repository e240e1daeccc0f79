/*
 * Routes clicks by kind and by the type of target. A Search target gets the video search screen's
 * tab, back, search and search-bar actions. The QR-code activity gets close, save, colour pick and
 * logo pick. As a dialog's positive button, it clears the drawing board or opens install or
 * battery settings. The colour picker started by kind 2 reports back through a second handler of
 * kind 4, whose onValue stores the colour and asks the activity to redraw.
 */
package app.core;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import com.garbetro.android.R;
import com.garbetro.android.tools.EwmscActivity;
import com.garbetro.android.tools.HhbActivity;
import com.garbetro.android.tools.PaletteView;
import com.garbetro.android.video.play.Search;

/**
 * Clicks of the QR-code screen (views, built with the activity first), the colour it picks, and the
 * positive buttons of confirm dialogs (built with the kind first).
 */
public final class ClickHandler implements View.OnClickListener, DialogInterface.OnClickListener, IntCallback {
    /**
     * The same number means different actions per target type: 0 is a tab click for Search but
     * closing for the QR-code activity.
     */
    public final int kind;
    public final Object target;

    public ClickHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public ClickHandler(EwmscActivity activity, int kind) {
        this(kind, activity);
    }

    public ClickHandler(Search search, int kind) {
        this(kind, search);
    }

    @Override
    public final void onClick(View view) {
        // The target's type is checked before kind, so a Search target never reaches the QR-code
        // cases.
        if (target instanceof Search) {
            onSearchClick((Search) target, view);
            return;
        }
        EwmscActivity activity = (EwmscActivity) target;
        // Kinds 0 to 2 are fixed actions; any other kind opens the image picker for the logo.
        switch (kind) {
            case 0:
                activity.finish();
                return;
            case 1:
                // Saves the code at the chosen size, with the logo if one was picked.
                if (activity.qrBitmap == null) {
                    Toast.makeText(activity, R.string.ah_ewmsc_no_code, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The busy flag, set just below before the task is queued, stops a second tap from
                // starting another save while one is running.
                if (activity.isBusy) {
                    return;
                }
                activity.isBusy = true;
                AppUtils.showLoadingDialog(activity);
                // The current millisecond count in the name gives each save its own file name.
                String filename = "QR_" + System.currentTimeMillis() + ".png";
                activity.executor.execute(new UiUpdateTask(activity, activity.qrBitmap, activity.animationDuration,
                        activity.logoBitmap, filename, 1));
                return;
            case 2:
                Preconditions3.showColorPicker(activity, activity.getString(R.string.ah_ewmsc_color_title),
                        activity.backgroundFill, false, new ClickHandler(4, activity));
                return;
            default:
                activity.resultLauncher.launch("image/*");
                return;
        }
    }

    /** Clicks of the video search screen: a source tab, the back icon, the search button, the search bar. */
    private void onSearchClick(Search search, View view) {
        switch (kind) {
            case 0:
                // Taps during a tab animation are dropped. The tab's index is the tapped view's
                // position among the tab layout's children.
                if (!search.tabAnimating) {
                    search.selectTab(search.tabListLayout.indexOfChild(view), true, true);
                }
                return;
            case 1:
                search.finish();
                return;
            case 2:
                // Uses the expanded search view's text while it is showing, otherwise the
                // collapsed bar's.
                search.search(search.searchView.isShowing() ? search.searchView.getText().toString()
                        : String.valueOf(search.searchBar.getText()));
                return;
            default:
                search.searchView.show();
                return;
        }
    }

    /** The colour picked for the code (kind 4). */
    @Override
    public void onValue(int value) {
        EwmscActivity activity = (EwmscActivity) target;
        // The colour is stored first, so the update scheduled below draws with it.
        activity.backgroundFill = value;
        // The indicator is tinted only when its background is a GradientDrawable; other
        // backgrounds keep their look.
        if (activity.colorIndicator.getBackground() instanceof GradientDrawable) {
            ((GradientDrawable) activity.colorIndicator.getBackground()).setColor(value);
        }
        activity.scheduleUpdate();
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 5: {
                // Clear the drawing board.
                PaletteView paletteView = ((HhbActivity) target).paletteView;
                // Clearing both drawn and undone strokes leaves nothing to undo or redo after the
                // board is wiped.
                paletteView.strokes.clear();
                paletteView.undoneStrokes.clear();
                paletteView.redrawStrokes();
                return;
            }
            case 7: {
                // Let the user allow installs from this app; the update installs on return.
                android.app.Activity activity = (android.app.Activity) target;
                // The settings page opens for this app's own package.
                activity.startActivity(new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                        Uri.parse("package:" + activity.getPackageName())));
                return;
            }
            case 10: {
                android.app.Activity activity = (android.app.Activity) target;
                try {
                    // If no screen takes the per-app request, the exception falls through to the
                    // general battery optimisation list.
                    activity.startActivity(new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
                            Uri.parse("package:" + activity.getPackageName())));
                } catch (Exception e) {
                    activity.startActivity(new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS));
                }
                return;
            }
            // Other kinds leave the dialog's click without action.
            default:
                return;
        }
    }
}
