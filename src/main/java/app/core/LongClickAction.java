/*
 * Long-press handler for a chip in a FlexboxLayout inside a sheet dialog; kind selects which
 * screen owns the item and how that screen removes it. Each branch removes the chip, dismisses the
 * dialog once the container has no children left, and returns true so the long press counts as
 * handled.
 */
package app.core;

import android.view.View;
import android.widget.TextView;

import com.garbetro.android.FeaturesFragment;
import com.garbetro.android.tools.SmartEduActivity;
import com.garbetro.android.tools.YsxsActivity;
import com.google.android.flexbox.FlexboxLayout;

public final class LongClickAction implements View.OnLongClickListener {

    public final int kind;
    public final Object target;
    public final Object item;
    public final FlexboxLayout container;
    public final TextView chip;
    public final SheetDialog dialog;
    public LongClickAction(Object target,Object item,FlexboxLayout fl, TextView t, SheetDialog dialog,int kind) { this.kind=kind;this.target = target; this.item = item;this.container=fl;this.chip=t;this.dialog=dialog; }

    @Override public boolean onLongClick(View v) {
        switch (kind){
            case 0:
                FeaturesFragment ff = (FeaturesFragment) target;
                // The FeatureTask runs on the fragment's worker with the item as a string, and the
                // chip is removed right away without waiting for the task.
                ff.worker.execute(new FeatureTask(ff, (String) item,1));
                container.removeView(chip);
                /* 列表空了就自动关掉窗 */
                if (container.getChildCount() == 0) dialog.dismiss();
                return true;
            case 1:
                SmartEduActivity sea = (SmartEduActivity) target;
                ItemData d = (ItemData) item;
                int idx = sea.indexOfEntry(d.title);
                // If no saved entry matches the title (a negative index), nothing is removed or
                // saved, but the chip is still taken out.
                if (idx >= 0) {
                    sea.savedEntries.remove(idx);
                    sea.saveEntries();
                }
                container.removeView(chip);
                if (container.getChildCount() == 0) dialog.dismiss();
                return true;
            default:
                YsxsActivity activity= (YsxsActivity) target;
                LabelSet labelSet = (LabelSet) item;
                // The favorite is cleared by the label set's name.
                activity.clearFavorite(labelSet.name);
                container.removeView(chip);
                if (container.getChildCount() == 0) dialog.dismiss();
                return true;

        }
    }
}
