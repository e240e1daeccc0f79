package app.core;

import android.view.View;
import android.widget.Toast;

import com.garbetro.android.tools.FzxActivity;

import java.util.concurrent.CopyOnWriteArrayList;

public final class ActionClickListener2 implements View.OnClickListener {
    public final int action;
    public final FzxActivity activity;

    public ActionClickListener2(FzxActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        FzxActivity activity2 = this.activity;
        switch (i) {
            case 0:
                activity2.finish();
                return;
            case 1: {
                CopyOnWriteArrayList entries = FzxActivity.entries;
                // At most ten entries may exist
                if (entries.size() >= 10) {
                    Toast.makeText(activity2, StringPool.get(28844750, ""), Toast.LENGTH_SHORT).show();
                } else {
                    ListEntry entry = new ListEntry(StringPool.get(1533879691, "") + activity2.entryCounter++);
                    int selected = activity2.selectedIndex;
                    if (selected >= 0 && selected < entries.size()) {
                        // New entry starts as a copy of the selected one
                        ListEntry source = (ListEntry) entries.get(activity2.selectedIndex);
                        entry.settings = source.settings;
                        entry.options = source.options;
                        entry.params = source.params;
                        entry.state = source.state;
                        entry.extras = source.extras;
                    }
                    entries.add(entry);
                    activity2.selectedIndex = entries.size() - 1;
                    activity2.refreshList();
                    activity2.refreshControls();
                }
                return;
            }
            default: {
                CopyOnWriteArrayList entries = FzxActivity.entries;
                // The last remaining entry cannot be removed
                if (entries.size() <= 1) {
                    Toast.makeText(activity2, StringPool.get(204905266, ""), Toast.LENGTH_SHORT).show();
                } else {
                    entries.remove(activity2.selectedIndex);
                    activity2.selectedIndex = Math.max(0, activity2.selectedIndex - 1);
                    activity2.refreshList();
                    activity2.refreshControls();
                }
                return;
            }
        }
    }
}
