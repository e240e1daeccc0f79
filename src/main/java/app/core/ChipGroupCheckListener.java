/*
 * Holds a ChipGroup and, when a list result arrives, checks a flag reached through the group
 * before reading its checked chip id.
 */
package app.core;

import com.google.android.material.chip.ChipGroup;

import java.util.ArrayList;

public final class ChipGroupCheckListener implements ListCallback{
    public final ChipGroup chipGroup;
    public ChipGroupCheckListener(ChipGroup chipGroup){
        this.chipGroup = chipGroup;
    }

    @Override
    public void onResult(ArrayList result) {
        if(chipGroup.OOo0.Ooo0) {
            chipGroup.getCheckedChipId();
            throw null;
        }
    }
}
