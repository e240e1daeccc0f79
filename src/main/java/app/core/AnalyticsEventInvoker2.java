/*
 * Packages one analytics callback as a ListenerSet.Event. The constructor stores an event time, a
 * window index and an eventType code. invoke casts the listener to AnalyticsListener and passes
 * the time, the index and the listener to one of six static DefaultAnalyticsCollector methods,
 * chosen by eventType.
 */
package app.core;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

public final class AnalyticsEventInvoker2 implements ListenerSet.Event {
   public final int eventType;
   public final AnalyticsListener.EventTime eventTime;
   public final int windowIndex;

   public AnalyticsEventInvoker2(AnalyticsListener.EventTime eventTime, int windowIndex, int eventType) {
      this.eventType = eventType;
      this.eventTime = eventTime;
      this.windowIndex = windowIndex;
   }

   // eventType selects which collector callback receives the listener.
   @Override
   public void invoke(Object listener) {
      switch (this.eventType) {
         case 0:
            // The cast throws ClassCastException for a listener that is not an AnalyticsListener;
            // every branch casts the same way.
            DefaultAnalyticsCollector.O0o0o(this.eventTime, this.windowIndex, (AnalyticsListener)listener);
            break;
         case 1:
            DefaultAnalyticsCollector.O0oOO(this.eventTime, this.windowIndex, (AnalyticsListener)listener);
            break;
         case 2:
            DefaultAnalyticsCollector.o00o(this.eventTime, this.windowIndex, (AnalyticsListener)listener);
            break;
         case 3:
            DefaultAnalyticsCollector.Ooo0(this.eventTime, this.windowIndex, (AnalyticsListener)listener);
            break;
         case 4:
            DefaultAnalyticsCollector.O0OOO(this.eventTime, this.windowIndex, (AnalyticsListener)listener);
            break;
         // Codes 0 to 4 each have their own method; every other code, negative ones included,
         // lands here in o0OOo.
         default:
            DefaultAnalyticsCollector.o0OOo(this.eventTime, this.windowIndex, (AnalyticsListener)listener);
      }

   }
}
