/*
 * Configures a bottom sheet dialog when it is shown, with one variant per mode given to the
 * constructor. Every branch looks up the design_bottom_sheet view inside the dialog, which must be
 * a BottomSheetDialog or the cast fails, and does nothing when that view is absent. Each branch
 * sets skipCollapsed, and some also make the sheet's background transparent with color 0. The
 * sheet is then either put into state 3, the expanded state, at once, or an ExpandSheetRunnable
 * carrying the behavior and a variant index is posted to the sheet.
 */
package app.core;

import android.content.DialogInterface;
import android.view.View;

import com.garbetro.android.R;
import com.garbetro.android.tools.AkxsReaderActivity;
import com.garbetro.android.tools.BzdqActivity;
import com.garbetro.android.tools.CkglActivity;
import com.garbetro.android.tools.HgdjActivity;
import com.garbetro.android.tools.HmdjActivity;
import com.garbetro.android.tools.LssdjtActivity;
import com.garbetro.android.tools.SmartEduPracticeActivity;
import com.garbetro.android.tools.TxdqActivity;
import com.garbetro.android.tools.WzyxtjActivity;
import com.garbetro.android.tools.WzyybActivity;
import com.garbetro.android.tools.YsxsActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class BottomSheetExpander implements DialogInterface.OnShowListener {
    /**
     * Selects the branch in onShow: values 0 to 12 have their own cases, and any other value,
     * negative included, takes the default branch.
     */
    public final int mode;

    public BottomSheetExpander(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        switch(this.mode) {
            // Mode 0 keeps the sheet's own background and defers to ExpandSheetRunnable variant 0.
            case 0: {
                int initialValue = AkxsReaderActivity.DEFAULT_MODE;
                // findViewById returns null when the dialog's layout has no view with this id, so
                // every branch checks before touching it.
                View sheet = ((BottomSheetDialog)dialog).findViewById(R.id.design_bottom_sheet);
                if(sheet != null) {
                    BottomSheetBehavior behavior = BottomSheetBehavior.from(sheet);
                    // skipCollapsed makes a downward drag from expanded hide the sheet instead of
                    // resting at its peek height.
                    behavior.setSkipCollapsed(true);
                    // Posting queues the runnable on the UI thread, so it runs after onShow
                    // returns rather than inside it.
                    sheet.post(new ExpandSheetRunnable(behavior, 0));
                }
                break;
            }
            // Mode 1 expands at once instead of posting, on a transparent sheet, and sets the
            // state before skipCollapsed.
            case 1: {
                int defaultMode = BzdqActivity.DEFAULT_MODE;
                View sheet = ((BottomSheetDialog)dialog).findViewById(R.id.design_bottom_sheet);
                if(sheet != null) {
                    // Color 0 is fully transparent, so only the sheet's content is drawn.
                    sheet.setBackgroundColor(0);
                    BottomSheetBehavior behavior = BottomSheetBehavior.from(sheet);
                    // State 3 is STATE_EXPANDED; with skipCollapsed set right after, a dismissing
                    // drag goes to hidden rather than stopping at collapsed.
                    behavior.setState(3);
                    behavior.setSkipCollapsed(true);
                }
                break;
            }
            // Mode 2 is mode 0 with a transparent background and runnable variant 1.
            case 2: {
                int defaultValue = CkglActivity.defaultMode;
                View sheet = ((BottomSheetDialog)dialog).findViewById(R.id.design_bottom_sheet);
                if(sheet != null) {
                    sheet.setBackgroundColor(0);
                    BottomSheetBehavior behavior = BottomSheetBehavior.from(sheet);
                    behavior.setSkipCollapsed(true);
                    sheet.post(new ExpandSheetRunnable(behavior, 1));
                }
                break;
            }
            // Modes 3 and 4 match mode 0 except for the posted variant, 2 and 3 respectively.
            case 3: {
                String[] tabNames = HgdjActivity.TAB_NAMES;
                View sheet = ((BottomSheetDialog)dialog).findViewById(R.id.design_bottom_sheet);
                if(sheet != null) {
                    BottomSheetBehavior behavior = BottomSheetBehavior.from(sheet);
                    behavior.setSkipCollapsed(true);
                    sheet.post(new ExpandSheetRunnable(behavior, 2));
                }
                break;
            }
            case 4: {
                String[] tabTitles = HmdjActivity.tabTitles;
                View sheet = ((BottomSheetDialog)dialog).findViewById(R.id.design_bottom_sheet);
                if(sheet != null) {
                    BottomSheetBehavior behavior = BottomSheetBehavior.from(sheet);
                    behavior.setSkipCollapsed(true);
                    sheet.post(new ExpandSheetRunnable(behavior, 3));
                }
                break;
            }
            // Modes 5 and 6 make the sheet transparent and post variants 4 and 5.
            case 5: {
                HttpClient httpClient = LssdjtActivity.HTTP_CLIENT;
                View sheet = ((BottomSheetDialog)dialog).findViewById(R.id.design_bottom_sheet);
                if(sheet != null) {
                    sheet.setBackgroundColor(0);
                    BottomSheetBehavior behavior = BottomSheetBehavior.from(sheet);
                    behavior.setSkipCollapsed(true);
                    sheet.post(new ExpandSheetRunnable(behavior, 4));
                }
                break;
            }
            case 6: {
                View sheet = ((BottomSheetDialog)dialog).findViewById(R.id.design_bottom_sheet);
                if(sheet != null) {
                    sheet.setBackgroundColor(0);
                    BottomSheetBehavior behavior = BottomSheetBehavior.from(sheet);
                    behavior.setSkipCollapsed(true);
                    sheet.post(new ExpandSheetRunnable(behavior, 5));
                }
                break;
            }
            // Mode 7 leaves the background as it is and posts variant 6.
            case 7: {
                int defaultValue = SmartEduPracticeActivity.DEFAULT_STATE;
                View sheet = ((BottomSheetDialog)dialog).findViewById(R.id.design_bottom_sheet);
                if(sheet != null) {
                    BottomSheetBehavior behavior = BottomSheetBehavior.from(sheet);
                    behavior.setSkipCollapsed(true);
                    sheet.post(new ExpandSheetRunnable(behavior, 6));
                }
                break;
            }
            // Mode 8 behaves the same as mode 1: a transparent sheet, expanded at once.
            case 8: {
                int defaultValue = TxdqActivity.DEFAULT_VALUE;
                View sheet = ((BottomSheetDialog)dialog).findViewById(R.id.design_bottom_sheet);
                if(sheet != null) {
                    sheet.setBackgroundColor(0);
                    BottomSheetBehavior behavior = BottomSheetBehavior.from(sheet);
                    behavior.setState(3);
                    behavior.setSkipCollapsed(true);
                }
                break;
            }
            // Modes 9 and 10 run the same steps. The peek height is set to the sheet's height from
            // its last layout before expanding, so a collapse still shows the whole sheet; a sheet
            // not yet laid out reports height 0 here.
            case 9: {
                int defaultFlag = WzyxtjActivity.defaultFlag;
                View sheet = ((BottomSheetDialog)dialog).findViewById(R.id.design_bottom_sheet);
                if(sheet != null) {
                    sheet.setBackgroundColor(0);
                    BottomSheetBehavior behavior = BottomSheetBehavior.from(sheet);
                    int height = sheet.getHeight();
                    behavior.setPeekHeight(height);
                    behavior.setSkipCollapsed(true);
                    behavior.setState(3);
                }
                break;
            }
            case 10: {
                int defaultFlag = WzyxtjActivity.defaultFlag;
                View sheet = ((BottomSheetDialog)dialog).findViewById(R.id.design_bottom_sheet);
                if(sheet != null) {
                    sheet.setBackgroundColor(0);
                    BottomSheetBehavior behavior = BottomSheetBehavior.from(sheet);
                    int height = sheet.getHeight();
                    behavior.setPeekHeight(height);
                    behavior.setSkipCollapsed(true);
                    behavior.setState(3);
                }
                break;
            }
            // Mode 11 matches modes 1 and 8.
            case 11: {
                int defaultFlag = WzyybActivity.defaultFlag;
                View sheet = ((BottomSheetDialog)dialog).findViewById(R.id.design_bottom_sheet);
                if(sheet != null) {
                    sheet.setBackgroundColor(0);
                    BottomSheetBehavior behavior = BottomSheetBehavior.from(sheet);
                    behavior.setState(3);
                    behavior.setSkipCollapsed(true);
                }
                break;
            }
            // Mode 12 and the default branch differ only in the posted variant, 7 versus 8.
            case 12: {
                String baseUrl = YsxsActivity.baseUrl;
                View sheet = ((BottomSheetDialog)dialog).findViewById(R.id.design_bottom_sheet);
                if(sheet != null) {
                    BottomSheetBehavior behavior = BottomSheetBehavior.from(sheet);
                    behavior.setSkipCollapsed(true);
                    sheet.post(new ExpandSheetRunnable(behavior, 7));
                }
                break;
            }
            default: {
                String baseUrl = YsxsActivity.baseUrl;
                View sheet = ((BottomSheetDialog)dialog).findViewById(R.id.design_bottom_sheet);
                if(sheet != null) {
                    BottomSheetBehavior behavior = BottomSheetBehavior.from(sheet);
                    behavior.setSkipCollapsed(true);
                    sheet.post(new ExpandSheetRunnable(behavior, 8));
                }
            }
        }

    }
}
