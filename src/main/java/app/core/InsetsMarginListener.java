/*
 * One object serves two unrelated callbacks, and target must match the one in use. As a
 * ListenerSet event, it passes target as an event time, along with first and second, to
 * DefaultAnalyticsCollector.O0Oo0 for each listener. As an insets listener, it treats target as
 * margin params and sets the horizontal margins to these bases plus the insets.
 */
package app.core;

import android.view.View;
import android.view.ViewGroup;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

import com.google.android.material.search.SearchView;

public final class InsetsMarginListener implements ListenerSet.Event, OnApplyWindowInsetsListener {
    public final Object target;
    public final int first;
    public final int second;

    public InsetsMarginListener(Object obj, int first, int second) {
        this.target = obj;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void invoke(Object obj) {
        // Throws ClassCastException if target was given as margin params rather than an event
        // time.
        AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime) this.target;
        int i = this.second;
        AnalyticsListener listener = (AnalyticsListener) obj;
        DefaultAnalyticsCollector.O0Oo0(eventTime, this.first, i, listener);
    }

    @Override
    public final WindowInsetsHolder onApplyWindowInsets(View view, WindowInsetsHolder windowInsetsCompat) {
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) this.target;
        int i = SearchView.O0ooO;
        Insets2 insets = windowInsetsCompat.impl.getInsets(647);
        // Margins are rebuilt from the fixed bases on each callback, so repeated callbacks do not
        // add up; first 16 with a left inset of 24 gives leftMargin 40.
        marginLayoutParams.leftMargin = this.first + insets.left;
        marginLayoutParams.rightMargin = this.second + insets.right;
        return windowInsetsCompat;
    }
}
