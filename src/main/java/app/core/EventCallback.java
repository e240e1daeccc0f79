/*
 * Callback receiving a ChannelSegment together with an int value.
 */
package app.core;

public interface EventCallback {
   void onEvent(ChannelSegment channelSegment, int value);
}
