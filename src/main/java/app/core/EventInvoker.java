/*
 * Adapts one analytics event to Media3's ListenerSet.Event so that a ListenerSet can deliver it to
 * each of its listeners. The event time and an integer type are fixed at construction. invoke
 * casts each listener to AnalyticsListener and forwards both values to the
 * DefaultAnalyticsCollector static method that the type selects.
 */
package app.core;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

public final class EventInvoker implements ListenerSet.Event {
  public final int eventType;
  public final AnalyticsListener.EventTime eventTime;

  public EventInvoker(AnalyticsListener.EventTime eventTime, int eventType) {
    this.eventType = eventType;
    this.eventTime = eventTime;
  }

  @Override
  public final void invoke(Object listener) {
    // Types 0 to 4 each select their own method, and any other value, negatives included, falls to
    // the default branch.
    switch (this.eventType) {
      case 0 :
         // The cast throws ClassCastException if the set holds a listener that is not an
         // AnalyticsListener.
         DefaultAnalyticsCollector.OO000(this.eventTime, (AnalyticsListener)listener);
         return ;
      case 1 :
         DefaultAnalyticsCollector.oOO0(this.eventTime, (AnalyticsListener)listener);
         return ;
      case 2 :
         DefaultAnalyticsCollector.oO0Oo(this.eventTime, (AnalyticsListener)listener);
         return ;
      case 3 :
         DefaultAnalyticsCollector.Oo0o(this.eventTime, (AnalyticsListener)listener);
         return ;
      case 4 :
         DefaultAnalyticsCollector.ooO0(this.eventTime, (AnalyticsListener)listener);
         return ;
      default :
         DefaultAnalyticsCollector.OO0O0(this.eventTime, (AnalyticsListener)listener);
    }
  }
}
