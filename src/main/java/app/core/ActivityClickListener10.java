/*
 * Handles clicks for a CpdqActivity: mode 0 submits the search field, and any other mode finishes
 * the activity.
 */
package app.core;

import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.garbetro.android.tools.CpdqActivity;

public final class ActivityClickListener10 implements View.OnClickListener
{
    public final int mode;
    public final CpdqActivity activity;

    public ActivityClickListener10(final CpdqActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final View view) {
        final int mode = this.mode;
        final CpdqActivity activity = this.activity;
        switch (mode) {
            default: {
                final int marker = CpdqActivity.DEFAULT_MODE;
                activity.finish();
                return;
            }
            case 0: {
                final int marker = CpdqActivity.DEFAULT_MODE;
                final View currentFocus = activity.getCurrentFocus();
                if (currentFocus != null) {
                    // The keyboard is hidden only when some view has focus and the service lookup
                    // returns a manager.
                    final InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(AppUtils2.decode(1660641505, ""));
                    if (inputMethodManager != null) {
                        inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                    }
                }
                String text;
                // A null Editable is treated as an empty keyword.
                if (activity.inputEditText.getText() != null) {
                    text = ViewUtils.textOf(activity.inputEditText);
                } else {
                    text = "";
                }
                // keyword is stored before validation, so an empty entry still overwrites the
                // previous keyword.
                activity.keyword = text;
                // Empty input sets an error on the layout and returns without refreshing.
                if (TextUtils.isEmpty(text)) {
                    activity.inputLayout.setError(AppUtils2.decode(582892954, ""));
                    activity.inputLayout.setErrorEnabled(true);
                    return;
                }
                // A non-empty keyword expands the app bar, scrolls the result list to its first
                // position and then starts a refresh.
                activity.appBar.setExpanded(true, true);
                activity.resultList.scrollToPosition(0);
                activity.refreshLayout.autoRefresh();
            }
        }
    }
}
