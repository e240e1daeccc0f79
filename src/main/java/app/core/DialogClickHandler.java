/*
 * One dialog button listener reused across several screens: kind picks the branch, and target and
 * payload are cast to the types that branch expects. A mismatched pair therefore fails with
 * ClassCastException only when the button is clicked. Depending on kind, it hides the keyboard for
 * a text field, queues background work on the screen's executor, saves a new entry, toggles a
 * favorite, or does nothing.
 */
package app.core;

import android.content.DialogInterface;
import android.net.Uri;


import com.garbetro.android.FeaturesFragment;
import com.garbetro.android.tools.AjzActivity;
import com.garbetro.android.tools.CkglActivity;
import com.garbetro.android.tools.JjbActivity;
import com.garbetro.android.tools.SmartEduActivity;
import com.garbetro.android.tools.YsxsActivity;
import com.google.android.material.textfield.TextInputEditText;

public final class DialogClickHandler implements DialogInterface.OnClickListener {
    public final Object target;
    public final Object payload;
    public final int kind;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Object obj = this.payload;
        Object obj2 = this.target;
        // The pressed button index is ignored; behavior depends on kind alone.
        switch (this.kind) {
            case 0:
                AjzActivity ajzActivity = (AjzActivity) obj2;
                TextInputEditText textInputEditText = (TextInputEditText) obj;
                int zero = AjzActivity.ZERO;
                ajzActivity.hideKeyboard(textInputEditText);
                return;
            case 1:
                CkglActivity ckglActivity = (CkglActivity) obj2;
                Uri uri = (Uri) obj;
                int debug = CkglActivity.defaultMode;
                // The loading dialog is shown before the task is queued, so it is already visible
                // while the Uri is processed off the click thread.
                AppUtils.showLoadingDialog(ckglActivity);
                ckglActivity.executor.execute(new DispatchRunnable2(14, ckglActivity, uri));
                return;
            case 2:
                FeaturesFragment featuresFragment = (FeaturesFragment) obj2;
                String str = (String) obj;
                featuresFragment.worker.execute(new FeatureTask(featuresFragment, str, 4));
                return;
            case 3:
                JjbActivity jjbActivity = (JjbActivity) obj2;
                TextInputEditText textInputEditText2 = (TextInputEditText) obj;
                int defaultFlags = JjbActivity.DEFAULT_FLAGS;
                jjbActivity.hideKeyboard(textInputEditText2);
                return;
            case 4:
                SmartEduActivity smartEduActivity = (SmartEduActivity) obj2;
                FieldBundle bundle = (FieldBundle) obj;
                String[] subjectNames = SmartEduActivity.allTabs;
                FieldBundle itemData = bundle;
                String entryName = bundle.second;
                // Duplicate guard: an entry is added only when indexOfEntry reports a negative
                // index. For example, a new name gives -1 and is added, while a name found at
                // index 2 leaves the list unchanged and skips the save.
                if (smartEduActivity.indexOfEntry(entryName) < 0) {
                    // Inserting at index 0 puts the newest entry first, and saveEntries persists
                    // the list right after.
                    smartEduActivity.savedEntries.add(0, new ItemData(entryName, itemData.third));
                    smartEduActivity.saveEntries();
                    return;
                }
                return;
            case 5:
                // TrackSelectionDialogBuilder's own OK listener (its private callback field); the builder sets its own
                return;
            // Every kind other than 0 to 5 lands here, so target must be a GridHolder whose
            // activity is a YsxsActivity.
            default:
                GridHolder holder = (GridHolder) obj2;
                LabelSet item = (LabelSet) obj;
                YsxsActivity ysxsActivity = (YsxsActivity) holder.activity;
                String str2 = item.mimeType;
                String str3 = item.name;
                String str4 = item.label;
                String dataDir = YsxsActivity.baseUrl;
                ysxsActivity.toggleFavorite(str2, str3, str4);
                return;
        }
    }

    /**
     * Arguments are taken in the order kind, target, payload.
     */
    public DialogClickHandler(int kind, Object arg0, Object ob) {
        this.kind = kind;
        this.target = arg0;
        this.payload = ob;
    }

}
