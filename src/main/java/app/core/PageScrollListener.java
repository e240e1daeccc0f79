/*
 * Keeps a page label in step with a paging RecyclerView. Once scrolling settles, it finds the
 * snapped view through the snap finder and turns it into a layout position. If that position is
 * within the activity's page count, it stores the position in the shared one-element array and
 * rewrites the label as current page over total.
 */
package app.core;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garbetro.android.tools.SmartEduReaderActivity;

public final class PageScrollListener extends BaseScrollListener {
    public final SmartEduReaderActivity activity;
    public final SnapViewFinder wk;
    public final LinearLayoutManager layoutManager;
    /**
     * One-element array shared with whoever created this listener, so the current page index can
     * be read outside the listener.
     */
    public final int[] pageHolder;
    public final TextView pageLabel;

    public PageScrollListener(
            final SmartEduReaderActivity activity,
            final SnapViewFinder wk,
            final LinearLayoutManager layoutManager,
            final int[] pageHolder,
            final TextView pageLabel
    ) {
        this.activity = activity;
        this.wk = wk;
        this.layoutManager = layoutManager;
        this.pageHolder = pageHolder;
        this.pageLabel = pageLabel;
    }

    @Override
    public void onScrollStateChanged(final RecyclerView recyclerView, final int state) {
        // Only the idle state is handled, so the label updates once per settled scroll rather than
        // on every frame of a drag or fling.
        if (state != RecyclerView.SCROLL_STATE_IDLE)
            return;
        final View snapView = wk.findSnapView(layoutManager);
        if (snapView == null)
            return;
        final int position = layoutManager.getPosition(snapView);
        // Positions outside 0 to pageCount-1, including a negative no-position value, are ignored,
        // and the previous page index and label stay as they were.
        if (position < 0 || position >= activity.pageCount)
            return;
        pageHolder[0] = position;
        // The label is one-based. For example, position 4 with a pageCount of 10 shows 5, then the
        // decoded separator, then 10.
        pageLabel.setText(
                (position + 1) + TextDecoder.decodeText(1513939942, "xioE") + activity.pageCount
        );
    }
}
