/*
 * Handles a click for an activity screen, branching on the action id given at construction: id 0
 * closes the activity, and any other id starts a new search from the text of the search input, or
 * shows an error on the search layout when that text is empty.
 */
package app.core;

import android.text.TextUtils;
import android.view.View;

import com.garbetro.android.tools.AlytbkActivity;

public final class ActivityClickListener12 implements View.OnClickListener {
    public final int actionId;
    public final AlytbkActivity activity;

    public ActivityClickListener12(AlytbkActivity alytbkActivity, int id) {
        this.actionId = id;
        this.activity = alytbkActivity;
    }

    @Override
    public final void onClick(View view) {
        int id = this.actionId;
        AlytbkActivity activity3 = this.activity;
        switch (id) {
            case 0: {
                int i = AlytbkActivity.DEFAULT_FLAG;
                activity3.finish();
                return;
            }
            default: {
                String query;
                if (activity3.searchInput.getText() != null) {
                    query = ViewUtils.getTrimmedText(activity3.searchInput);
                } else {
                    query = "";
                }
                // An empty query only enables the error, leaving the keyword, page and list as
                // they were.
                if (TextUtils.isEmpty(query)) {
                    activity3.searchLayout.setError(AppUtils2.decodeText(1050974084, ""));
                    activity3.searchLayout.setErrorEnabled(true);
                } else {
                    activity3.keyword = query;
                    // Paging restarts at 1 and the list scrolls to its top before the refresh, so
                    // the new results show from the first page.
                    activity3.page = 1;
                    activity3.appBar.setExpanded(true, true);
                    activity3.recyclerView.scrollToPosition(0);
                    activity3.refreshLayout.autoRefresh();
                }
                return;
            }
        }
    }
}
