/*
 * Deferred listener notification for an analytics event that carries an exception. It stores the
 * event time, the exception and a kind code. When ListenerSet delivers it to each
 * AnalyticsListener, the kind picks which static DefaultAnalyticsCollector method receives the
 * stored values.
 */
package app.core;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

public final class AnalyticsEvent3 implements ListenerSet.Event {
    public final int eventKind;
    public final AnalyticsListener.EventTime eventTime;
    public final Exception exception;

    /**
     * The kind code comes last in the argument list, after the exception.
     */
    public AnalyticsEvent3(AnalyticsListener.EventTime eventTime, Exception exc, int i) {
        this.eventKind = i;
        this.eventTime = eventTime;
        this.exception = exc;
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public final void invoke(Object listener) {
        switch (this.eventKind) {
            case 0:
                DefaultAnalyticsCollector.oO0O(this.eventTime, this.exception, (AnalyticsListener) listener);
                return;
            case 1:
                DefaultAnalyticsCollector.OO0oo(this.eventTime, this.exception, (AnalyticsListener) listener);
                return;
            case 2:
                DefaultAnalyticsCollector.OO0o0(this.eventTime, this.exception, (AnalyticsListener) listener);
                return;
            // Any kind other than 0, 1 or 2 takes this branch, so an unknown code still notifies
            // instead of being dropped.
            default:
                DefaultAnalyticsCollector.oO0OO(this.eventTime, this.exception, (AnalyticsListener) listener);
                return;
        }
    }
}
