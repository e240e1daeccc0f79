/*
 * Self-repeating task on a player view's main handler, with the job chosen by mode. Mode 0 samples
 * the device's total received bytes, shows a download rate and repeats each second while the
 * loading panel is visible. Any other mode refreshes progress and repeats each half second while
 * the player is playing. One post keeps the loop going until its condition fails.
 */
package app.core;

import android.net.TrafficStats;
import android.view.View;
import android.widget.TextView;

import com.garbetro.android.video.play.AzPlayerView;

import java.util.Locale;
import java.util.concurrent.ExecutorService;

public final class PlayerUpdateTask implements Runnable {
   public final int mode;
   public final AzPlayerView view;

   public PlayerUpdateTask(AzPlayerView view, int mode) {
      this.mode = mode;
      this.view = view;
   }

   @Override
   public final void run() {
      switch (mode) {
         case 0:
            ExecutorService executor = AzPlayerView.backgroundExecutor;
            // Shows the download speed measured since the previous sample.
            long totalRxBytes = TrafficStats.getTotalRxBytes();
            long now = System.currentTimeMillis();
            long elapsed = now - this.view.lastRxTime;
            // elapsed > 0 avoids dividing by zero, and lastRx > 0 skips the first sample, which
            // has no baseline.
            if (elapsed > 0L) {
               long lastRx = this.view.lastRxBytes;
               if (lastRx > 0L) {
                  long bytesPerSecond = (totalRxBytes - lastRx) * 1000L / elapsed;
                  TextView speedText = this.view.loadingText;
                  if (speedText != null) {
                     // Below 1 MiB/s the rate is shown as whole KiB with a decoded suffix, and
                     // otherwise as MiB through a decoded format. For example, 3,000,000 bytes in
                     // 2000 ms gives 1,500,000 B/s, which is shown as about 1.43.
                     if (bytesPerSecond < 1048576L) {
                        speedText.setText(bytesPerSecond / 1024L + AppUtils2.decodeText(1541053388, ""));
                     } else {
                        speedText.setText(String.format(Locale.US, AppUtils2.decodeText(844902028, ""), bytesPerSecond / 1.048576E06F));
                     }
                  }
               }
            }
            // The baseline moves on every run, even when no rate was shown.
            this.view.lastRxBytes = totalRxBytes;
            this.view.lastRxTime = now;
            View controls = this.view.loadingPanel;
            if (controls != null && controls.getVisibility() == View.VISIBLE) {
               this.view.mainHandler.postDelayed(this, 1000L);
            }
            break;
         default:
            AzPlayerView.updateProgress(this.view);
            if (this.view.player != null && this.view.player.isPlaying()) {
               this.view.mainHandler.postDelayed(this, 500L);
            }
            break;
      }

   }

}
