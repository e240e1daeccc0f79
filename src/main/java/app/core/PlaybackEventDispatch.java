/*
 * Wraps one playback error event as a `ListenerSet.Event` so the same event time and
 * `PlaybackException` can be delivered to each registered listener. The `type` field chooses which
 * of two static `DefaultAnalyticsCollector` handlers receives them.
 */
package app.core;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

public final class PlaybackEventDispatch implements ListenerSet.Event {
    public final AnalyticsListener.EventTime eventTime;
    public final PlaybackException error;
    public final int type;

    public PlaybackEventDispatch(AnalyticsListener.EventTime eventTime, PlaybackException error, int type) {
        this.type = type;
        this.eventTime = eventTime;
        this.error = error;
    }

    @Override
    public void invoke(Object listener) {
        // Type 0 goes to `O0OoO` and any other value goes to `O00o`. A listener that is not an
        // `AnalyticsListener` throws `ClassCastException` at the cast.
        switch (this.type) {
            case 0: {
                DefaultAnalyticsCollector.O0OoO(this.eventTime, this.error, (AnalyticsListener) listener);
                break;
            }
            default: {
                DefaultAnalyticsCollector.O00o(this.eventTime, this.error, (AnalyticsListener) listener);
                break;
            }
        }
    }
}
