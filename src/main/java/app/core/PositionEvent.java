/*
 * Packs the arguments of one listener notification and replays them on each listener when invoked.
 * The kind decides the target: kind 0 forwards an analytics event time, a media item and an index
 * to the analytics listener's media item transition, and any other kind treats the fields as old and
 * new position info plus a reason for the player listener's position discontinuity.
 */
package app.core;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;

public final class PositionEvent implements ListenerSet.Event {
   public final int kind;

   public final Object first;

   public final Object second;

   public final int index;

   /**
    * The old position goes into second and the new one into first; kind 2 sends invoke to the
    * default branch.
    */
   public PositionEvent(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
      this.kind = 2;
      this.index = reason;
      this.second = oldPosition;
      this.first = newPosition;
   }

   public PositionEvent(Object primary, Object secondary, int index, int kind) {
      this.kind = kind;
      // Same swap as above: primary lands in second, which invoke passes as the event time or as
      // the old position.
      this.second = primary;
      this.first = secondary;
      this.index = index;
   }

   @Override
   public void invoke(Object listener) {
      switch (kind) {
         case 0 -> ((AnalyticsListener) listener).onMediaItemTransition((AnalyticsListener.EventTime) second, (MediaItem) first, this.index);
         default -> {
            Player.PositionInfo oldPosition = (Player.PositionInfo) second;
            Player.PositionInfo newPosition = (Player.PositionInfo) first;
            Player.Listener playerListener = (Player.Listener)listener;
            playerListener.onPositionDiscontinuity(index);
            playerListener.onPositionDiscontinuity(oldPosition, newPosition, index);
         }
      }
   }
}
