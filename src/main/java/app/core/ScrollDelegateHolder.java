package app.core;

import android.os.Build;

import androidx.core.widget.NestedScrollView;

/**
 * Picks the {@link ScrollDelegate} for a {@link NestedScrollView} by platform version.
 */
public final class ScrollDelegateHolder {

    public final ScrollDelegate delegate;

    public ScrollDelegateHolder(NestedScrollView scrollView) {
        if (Build.VERSION.SDK_INT >= 35) {
            delegate = new ScrollFeedbackAdapter(scrollView);
        } else {
            delegate = new Logger2(29);
        }
    }
}
