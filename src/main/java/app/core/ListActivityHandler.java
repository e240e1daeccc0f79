/*
 * Sends toolbar menu clicks, window inset changes and pull-to-refresh events to one list activity.
 * Insets set the list view's padding. Menu item 1001 either shows a toast when the list is empty
 * or opens a confirmation dialog. A refresh queues one background task on the activity's executor,
 * guarded by the activity's dataLoaded flag.
 */
package app.core;

import android.graphics.drawable.ColorDrawable;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.garbetro.android.video.UnifiedListActivity;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public final class ListActivityHandler implements MenuItemClickListener, androidx.appcompat.widget.Toolbar.OnMenuItemClickListener, OnApplyWindowInsetsListener, OnRefreshListener {
    public final UnifiedListActivity activity;

    public ListActivityHandler(UnifiedListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final WindowInsetsHolder onApplyWindowInsets(View view, WindowInsetsHolder insets) {
        ColorDrawable drawable = UnifiedListActivity.placeholderDrawable;
        // The bottom inset for type mask 519 is added on top of the 16 dp bottom padding, so the
        // end of the list is not covered by that inset.
        int bottom = insets.impl.getInsets(519).bottom;
        UnifiedListActivity activity = this.activity;
        view.setPadding(0, activity.dpToPx(8.0f), 0, activity.dpToPx(16.0f) + bottom);
        return insets;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        ColorDrawable drawable = UnifiedListActivity.placeholderDrawable;
        // Returning false for any other id leaves the click unhandled here.
        if (menuItem.getItemId() != 1001) {
            return false;
        }
        UnifiedListActivity activity = this.activity;
        if (activity.items.isEmpty()) {
            Toast.makeText(activity, AppUtils2.decodeText(1107534334, ""), 0).show();
        } else {
            AlertBuilder builder = new AlertBuilder(activity, 0).setTitle(AppUtils2.decodeText(1776809256, ""));
            String message = AppUtils2.decodeText(1165127120, "");
            builder.params.message = message;
            // The confirm button gets a ClickHandler bound to the activity; the negative button
            // gets no listener.
            builder.setPositiveButton(AppUtils2.decodeText(1513181954, ""), new ClickHandler(8, activity));
            builder.setNegativeButton(AppUtils2.decodeText(1513491045, ""), null);
            builder.show();
        }
        return true;
    }

    @Override
    public final void onRefresh(RefreshLayout refreshLayout) {
        ColorDrawable drawable = UnifiedListActivity.placeholderDrawable;
        UnifiedListActivity activity = this.activity;
        // The flag is set before the task is queued, so while it stays true every later refresh
        // returns at once without starting another load.
        if (activity.dataLoaded) {
            return;
        }
        activity.dataLoaded = true;
        activity.executor.execute(new ReleaseTask(22, activity));
    }
}
