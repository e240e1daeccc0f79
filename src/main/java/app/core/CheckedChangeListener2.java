/*
 * Sends a compound button's checked changes to onChecked when it becomes checked and to
 * onUnchecked otherwise.
 */
package app.core;

import android.widget.CompoundButton;

public final class CheckedChangeListener2 implements android.widget.CompoundButton.OnCheckedChangeListener {
    public final boolean[] guard;
    public final WatchTogetherUiUpdater onChecked;
    public final SettingsRowHandlerB onUnchecked;

    public CheckedChangeListener2(boolean[] flag, WatchTogetherUiUpdater action1, SettingsRowHandlerB action2) {
        this.guard = flag;
        this.onChecked = action1;
        this.onUnchecked = action2;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // guard is a one-element array shared with whoever built it; while guard[0] is true,
        // changes run neither action.
        if (guard[0]) return;
        if (isChecked) {
            onChecked.run();
        } else {
            onUnchecked.run();
        }
    }
}
