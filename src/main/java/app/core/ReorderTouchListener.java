/*
 * Drag-to-reorder for the rows of a Search screen's tab list. The one-element arrays are state
 * shared with the code that starts a drag: the grab offset, a dragging flag, the view being
 * dragged and the row index it currently occupies. While a move is in progress, the dragged view
 * follows the finger and swaps places with the row under its center, keeping sourceItems, row
 * labels and selectedTab in step. On release or cancel, the view animates into its final slot.
 */
package app.core;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garbetro.android.R;
import com.garbetro.android.video.play.Search;

import java.util.ArrayList;
import java.util.Collections;

public final class ReorderTouchListener implements View.OnTouchListener {
    public final Search search;
    public final float[] startY;
    public final boolean[] dragging;
    public final View[] dragViews;
    public final int[] positions;

    public ReorderTouchListener(Search search, float[] fArr, boolean[] zArr, View[] viewArr, int[] iArr) {
        this.search = search;
        this.startY = fArr;
        this.dragging = zArr;
        this.dragViews = viewArr;
        this.positions = iArr;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        Search videoPlayerActivity = this.search;
        ArrayList arrayList = videoPlayerActivity.sourceItems;
        // Action 0 is ACTION_DOWN. It only records the touch y within the row and returns false,
        // so the event still reaches other handlers.
        if (motionEvent.getAction() == 0) {
            this.startY[0] = motionEvent.getY();
            return false;
        }
        boolean[] zArr = this.dragging;
        // The remaining logic runs only after other code has set dragging[0] and dragViews[0];
        // otherwise the event is left unconsumed.
        if (zArr[0]) {
            View[] viewArr = this.dragViews;
            if (viewArr[0] != null) {
                int[] iArr = this.positions;
                // Action 2 is ACTION_MOVE.
                if (motionEvent.getAction() == 2) {
                    int[] iArr2 = new int[2];
                    View view2 = videoPlayerActivity.loadingIndicator;
                    if (view2 != null) {
                        view2.getLocationInWindow(iArr2);
                    }
                    // Raw screen y, minus the window y of loadingIndicator, minus the grab offset,
                    // keeps the same point of the view under the finger. If loadingIndicator is
                    // null, iArr2 stays {0,0} and no window offset is subtracted.
                    viewArr[0].setY((motionEvent.getRawY() - iArr2[1]) - this.startY[0]);
                    // The row under the dragged view's vertical center becomes the target. If no
                    // row's interior contains it, i keeps the current index and nothing is
                    // swapped.
                    float y = viewArr[0].getY() + (viewArr[0].getHeight() / 2.0f);
                    int i = iArr[0];
                    int i2 = 0;
                    while (true) {
                        if (i2 >= videoPlayerActivity.tabListLayout.getChildCount()) {
                            break;
                        }
                        View childAt = videoPlayerActivity.tabListLayout.getChildAt(i2);
                        if (y > childAt.getTop() && y < childAt.getBottom()) {
                            i = i2;
                            break;
                        }
                        i2++;
                    }
                    // Moves that stay in the same row, or land on an index with no sourceItems
                    // entry, are consumed without changes.
                    if (i == iArr[0] || i < 0 || i >= arrayList.size()) {
                        return true;
                    }
                    LinearLayout linearLayout = (LinearLayout) videoPlayerActivity.tabListLayout.getChildAt(iArr[0]);
                    LinearLayout linearLayout2 = (LinearLayout) videoPlayerActivity.tabListLayout.getChildAt(i);
                    // Only the first TextView in each row is swapped, so the labels change places
                    // while the row views stay in their slots.
                    TextView textView = (TextView) linearLayout.getChildAt(0);
                    TextView textView2 = (TextView) linearLayout2.getChildAt(0);
                    CharSequence text = textView.getText();
                    textView.setText(textView2.getText());
                    textView2.setText(text);
                    Collections.swap(arrayList, iArr[0], i);
                    // 4 is View.INVISIBLE and 0 is View.VISIBLE: the target row is hidden as the
                    // gap under the dragged view, and the row just left shows its new label.
                    linearLayout2.setVisibility(4);
                    linearLayout.setVisibility(0);
                    // The selection follows the moved items. For example, dragging from 2 to 1
                    // with selectedTab 2 makes it 1; if selectedTab was 1, it becomes 2.
                    int i3 = videoPlayerActivity.selectedTab;
                    if (i3 == iArr[0]) {
                        videoPlayerActivity.selectedTab = i;
                    } else if (i3 == i) {
                        videoPlayerActivity.selectedTab = iArr[0];
                    }
                    iArr[0] = i;
                    return true;
                }
                // Action 1 is ACTION_UP and action 3 is ACTION_CANCEL; any other action is
                // consumed with no change.
                if (motionEvent.getAction() != 1 && motionEvent.getAction() != 3) {
                    return true;
                }
                zArr[0] = false;
                ViewGroup viewGroup = (ViewGroup) videoPlayerActivity.findViewById(R.id.left_menu_scroll);
                if (viewGroup != null) {
                    // Lets the enclosing left_menu_scroll intercept touches again after the drag.
                    viewGroup.requestDisallowInterceptTouchEvent(false);
                }
                View childAt2 = videoPlayerActivity.tabListLayout.getChildAt(iArr[0]);
                // Slides the view to the top of its final row and restores scale 1 over 160 ms.
                // UiTask2 then runs with the final index.
                viewArr[0].animate().y(childAt2 != null ? childAt2.getTop() : 0).scaleX(1.0f).scaleY(1.0f).setDuration(160L).setInterpolator(new DecelerateInterpolator()).withEndAction(new UiTask2(videoPlayerActivity, iArr[0], viewArr, 10)).start();
                return true;
            }
        }
        return false;
    }
}
