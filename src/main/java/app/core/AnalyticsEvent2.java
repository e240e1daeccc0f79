/*
 * Used as a ListenerSet event: when the set calls invoke for each listener, it passes its stored
 * event time and string, together with that listener, to one of two static
 * DefaultAnalyticsCollector methods. The kind value picks which method.
 */
package app.core;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

public final class AnalyticsEvent2 implements ListenerSet.Event {
    public final int kind;
    public final AnalyticsListener.EventTime eventTime;
    public final String name;

    public AnalyticsEvent2(AnalyticsListener.EventTime eventTime, String name, int kind) {
        this.kind = kind;
        this.eventTime = eventTime;
        this.name = name;
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public final void invoke(Object obj) {
        // Only kind 0 selects o0OO0. Every other value, not only 1, falls through to oO00O.
        switch (kind) {
            case 0:
                String str = this.name;
                // The cast expects the ListenerSet to hold only AnalyticsListener instances; any
                // other object would throw ClassCastException here.
                AnalyticsListener listener = (AnalyticsListener) obj;
                DefaultAnalyticsCollector.o0OO0(this.eventTime, str, listener);
                return;
            default:
                String str2 = this.name;
                AnalyticsListener listener2 = (AnalyticsListener) obj;
                DefaultAnalyticsCollector.oO00O(this.eventTime, str2, listener2);
                return;
        }
    }
}
