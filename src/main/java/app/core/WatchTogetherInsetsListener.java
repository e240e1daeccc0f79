/*
 * Adapts window insets for the watch-together screen and forwards player seeks to the room. The
 * mode fixed at construction picks the insets branch: mode 0 pads a panel above the bottom insets,
 * and any other mode passes the top inset to the activity's player view. Seeks are pushed only
 * when the activity is host of a room with a non-empty id.
 */
package app.core;

import android.text.TextUtils;
import android.view.View;

import com.garbetro.android.video.play.WatchTogetherActivity;

public final class WatchTogetherInsetsListener implements OnApplyWindowInsetsListener, InsetsListener {
   public final int mode;
   public final WatchTogetherActivity activity;

   public WatchTogetherInsetsListener(WatchTogetherActivity activity, int mode) {
      this.mode = mode;
      this.activity = activity;
   }

   /**
    * Forwards the seek position and the fromUser flag to pushState. Guests, or a host whose roomId
    * is null or empty, push nothing.
    */
   public void onPlayerSeek(long position, boolean fromUser) {
      if (this.activity.isHost && !TextUtils.isEmpty(this.activity.roomId)) {
         this.activity.pushState(fromUser, position, null, null);
      }
   }

   @Override
   public WindowInsetsHolder onApplyWindowInsets(View view, WindowInsetsHolder insets) {
    switch (this.mode) {
        case 0: {
            WatchTogetherActivity watchActivity = this.activity;
            InsetsCompat impl = insets.impl;
            // Uses whichever of the two inset types reaches higher at the bottom, so the padding
            // clears both.
            int bottomInset = Math.max(impl.getInsets(519).bottom, impl.getInsets(8).bottom);
            // Example: on a density of 2 with a 40px bottom inset, the padding is 24, 16, 24 and
            // 20+40=60 px.
            view.setPadding(watchActivity.dpToPx(12.0F), watchActivity.dpToPx(8.0F), watchActivity.dpToPx(12.0F), watchActivity.dpToPx(10.0F) + bottomInset);
            // Returns the insets unchanged, so they still reach later listeners.
            return insets;
        }
        default: {
            WatchTogetherActivity watchActivity = this.activity;
            int topInset = insets.impl.getInsets(519).top;
            watchActivity.playerView.setTopInset(topInset);
            return insets;
        }
     }
   }
}
