/*
 * Starts a media player as soon as it finishes preparing.
 */
package app.core;

import android.media.MediaPlayer;

public final class PreparedStarter implements MediaPlayer.OnPreparedListener {
   @Override
   public final void onPrepared(MediaPlayer player) {
      // A MessageTask is queued on the main handler before playback begins.
      PushMessageHelper.mainHandler.post(new MessageTask(2));
      player.start();
   }
}
