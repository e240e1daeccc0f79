/*
 * Holds an event time, decoder counters and an integer type so that a ListenerSet can later
 * deliver them to each AnalyticsListener. invoke casts the listener and passes all three to one of
 * four static DefaultAnalyticsCollector methods, chosen by eventType.
 */
package app.core;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.DecoderCounters;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

public final class AnalyticsEvent implements ListenerSet.Event {
    public final int eventType;
    public final AnalyticsListener.EventTime eventTime;
    public final DecoderCounters counters;

    public AnalyticsEvent(AnalyticsListener.EventTime eventTime, DecoderCounters eventData, int eventType) {
        this.eventType = eventType;
        this.eventTime = eventTime;
        this.counters = eventData;
    }

    @Override
    public final void invoke(Object obj) {
        AnalyticsEvent analyticsEvent = this;
        int eventType = analyticsEvent.eventType;
        AnalyticsListener.EventTime eventTime = analyticsEvent.eventTime;
        DecoderCounters eventData = analyticsEvent.counters;
        // The cast throws ClassCastException if the ListenerSet holds any other kind of listener.
        AnalyticsListener listener = (AnalyticsListener) obj;
        // Types 0, 1 and 2 each have their own method; every other value, negative ones included,
        // goes to Oo0OO.
        switch (eventType) {
            case 0:
                DefaultAnalyticsCollector.O0o00(eventTime, eventData, listener);
                return;
            case 1:
                DefaultAnalyticsCollector.Oo0oo(eventTime, eventData, listener);
                return;
            case 2:
                DefaultAnalyticsCollector.O0O00(eventTime, eventData, listener);
                return;
            default:
                DefaultAnalyticsCollector.Oo0OO(eventTime, eventData, listener);
                return;
        }
    }
}
