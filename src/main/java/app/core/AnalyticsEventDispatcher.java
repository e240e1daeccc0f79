/*
 * Captures an event time, a window index and two long values so they can be replayed to each
 * listener of a ListenerSet. invoke casts the listener to AnalyticsListener and hands everything
 * to one of two static DefaultAnalyticsCollector methods chosen by kind.
 */
package app.core;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

/**
 * Forwards an event with an index and two long values to an
 * {@link AnalyticsListener}.
 */

public final class AnalyticsEventDispatcher 
	implements ListenerSet.Event
{
	public final int kind;
	public final AnalyticsListener.EventTime 
																eventTime;
	
	public final int windowIndex;
	public final long positionMs;
	public final long totalMs;
	
	public AnalyticsEventDispatcher(
			AnalyticsListener.EventTime eventTime, 
			int windowIndex,
			long positionMs,
			long totalMs, 
			int kind)
	{
		this.kind = kind;
		this.eventTime = eventTime;
		
		this.windowIndex = windowIndex;
		this.positionMs = positionMs;
		this.totalMs = totalMs;
	}
	
	@Override
	public void invoke(Object listener)
	{
		// kind 0 calls DefaultAnalyticsCollector.OoO0 and any other value calls o00O, with the
		// same arguments in the same order.
		switch(kind)
		{
			case 0:
				AnalyticsListener.EventTime eventTime = 
						this.eventTime;
				int windowIndex = this.windowIndex;
				long positionMs = this.positionMs;
				long totalMs = this.totalMs;
				// The cast throws ClassCastException if the ListenerSet holds a listener that is
				// not an AnalyticsListener.
				AnalyticsListener analyticsListener = 
						(AnalyticsListener) listener;
				DefaultAnalyticsCollector.OoO0(
						eventTime,
						windowIndex, 
						positionMs, 
						totalMs, 
						analyticsListener);
				break;
			default:
				// Reuses the locals declared under case 0, since all cases share one switch scope;
				// each must be assigned again here because that assignment did not run on this
				// path.
				eventTime = 
				this.eventTime;
				windowIndex = this.windowIndex;
				positionMs = this.positionMs;
				totalMs = this.totalMs;
				analyticsListener = 
						(AnalyticsListener) listener;
				DefaultAnalyticsCollector.o00O(
						eventTime, 
						windowIndex, 
						positionMs, 
						totalMs, 
						analyticsListener);
				break;
		}
		return;
	}
}
