package app.core;

import androidx.media3.common.Player;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

/**
 * Captures the event time, the old and new Player.PositionInfo and an int index, so a ListenerSet
 * can later deliver one position change to each listener. invoke casts the listener to
 * AnalyticsListener and passes it with all captured values to a static DefaultAnalyticsCollector
 * method. A listener of any other type therefore throws ClassCastException.
 */
public final class PositionChangedEvent implements ListenerSet.Event {
   public final AnalyticsListener.EventTime eventTime;
   public final int index;
   public final Player.PositionInfo oldPosition;
   public final Player.PositionInfo newPosition;

   public PositionChangedEvent(AnalyticsListener.EventTime eventTime, Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int index) {
      this.eventTime = eventTime;
      this.index = index;
      this.oldPosition = oldPosition;
      this.newPosition = newPosition;
   }

   @Override
   public final void invoke(Object listener) {
      Player.PositionInfo position = this.newPosition;
      DefaultAnalyticsCollector.O0OO0(this.eventTime, this.index, this.oldPosition, position, (AnalyticsListener)listener);
   }
}
