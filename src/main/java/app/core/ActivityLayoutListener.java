/*
 * One listener bound to a LssdjtActivity that reacts to size changes, window insets and
 * pull-to-refresh. A size change shrinks or extends dateFab by the direction of change. Insets pad
 * a header view for kind 0, or listContainer and dateFab for any other kind, so content is offset
 * by the reported inset. A refresh updates the subtitle and queues a background TaskRunnable
 * tagged with a fresh request id.
 */
package app.core;

import android.view.View;
import android.view.ViewGroup;

import com.garbetro.android.tools.LssdjtActivity;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.Locale;

public final class ActivityLayoutListener implements InsetsListener,
        OnSizeChangedListener, OnRefreshListener {
    public final int kind;
    public final LssdjtActivity activity;

    public ActivityLayoutListener(LssdjtActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onSizeChanged(int oldValue, int newValue) {
        // A drop of more than 10 shrinks an extended button, and a rise of more than 10 extends a
        // shrunk one. For example, 300 to 280 gives delta 20 and shrinks it, while changes of 10
        // or less leave it as it is.
        int delta = oldValue - newValue;
        LssdjtActivity activity = this.activity;
        if (delta > 10 && activity.dateFab.isExtended()) {
            activity.dateFab.shrink();
        } else if (delta < -10 && !activity.dateFab.isExtended()) {
            activity.dateFab.extend();
        } else {
            HttpClient nj = LssdjtActivity.HTTP_CLIENT;
        }
    }

    @Override
    public final WindowInsetsHolder onApplyWindowInsets(View view, WindowInsetsHolder insets) {
        switch (this.kind) {
            case 0: {
                HttpClient nj = LssdjtActivity.HTTP_CLIENT;
                // The top inset is added to the fixed 12dp top padding; the other three sides keep
                // fixed values.
                int topInset = insets.impl.getInsets(519).top;
                LssdjtActivity lssdjtActivity = this.activity;
                view.setPadding(lssdjtActivity.dp(12.0f), lssdjtActivity.dp(12.0f) + topInset,
                        lssdjtActivity.dp(12.0f), lssdjtActivity.dp(10.0f));
                return insets;
            }
            default: {
                HttpClient nj = LssdjtActivity.HTTP_CLIENT;
                int bottomInset = insets.impl.getInsets(519).bottom;
                LssdjtActivity lssdjtActivity2 = this.activity;
                // The bottom inset is stored on the activity in accentColor. It is also added to
                // the list's 88dp bottom padding and to dateFab's 24dp bottom margin, so both move
                // by the same amount.
                lssdjtActivity2.accentColor = bottomInset;
                View listContainer = lssdjtActivity2.listContainer;
                listContainer.setPadding(listContainer.getPaddingLeft(),
                        lssdjtActivity2.listContainer.getPaddingTop(),
                        lssdjtActivity2.listContainer.getPaddingRight(),
                        lssdjtActivity2.dp(88.0f) + bottomInset);
                // A margin can be set only when the parent supplies MarginLayoutParams; otherwise
                // the button keeps its layout and only the list padding changes.
                if (lssdjtActivity2.dateFab.getLayoutParams()
                        instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams margins =
                            (ViewGroup.MarginLayoutParams) lssdjtActivity2.dateFab.getLayoutParams();
                    margins.bottomMargin = lssdjtActivity2.dp(24.0f) + bottomInset;
                    lssdjtActivity2.dateFab.setLayoutParams(margins);
                }
                return insets;
            }
        }
    }

    @Override
    public final void onRefresh(RefreshLayout refreshLayout) {
        LssdjtActivity lssdjtActivity = this.activity;
        String monthText = lssdjtActivity.monthText;
        String dayText = lssdjtActivity.dayText;
        // Each refresh takes a new, larger id from requestCounter. The month and day are read
        // before the task is queued, so the task carries the values current at refresh time.
        int requestId = lssdjtActivity.requestCounter.incrementAndGet();
        lssdjtActivity.subtitleView.setText(String.format(Locale.ROOT,
                AppUtils2.decodeText(1102193762, ""),
                monthText, dayText));
        lssdjtActivity.executor.execute(new TaskRunnable(lssdjtActivity, requestId, monthText,
                dayText, 2));
    }
}
