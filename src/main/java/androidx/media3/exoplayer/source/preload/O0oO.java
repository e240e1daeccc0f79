/*
 * A Runnable that holds a PreloadMediaPeriodCallback and a MediaPeriod, and when run passes both
 * to one of two static PreloadMediaPeriodCallback helpers.
 */
package androidx.media3.exoplayer.source.preload;

import androidx.media3.exoplayer.source.MediaPeriod;

public final class O0oO implements Runnable {
  // Selects the branch taken in run().
  public final int OoO0;
  public final PreloadMediaSource.PreloadMediaPeriodCallback Ooo0;
  public final MediaPeriod O0oO;
  /**
   * The kind is the last argument here, though it is stored first. Kind 0 takes the first branch
   * and any other value the second.
   */
  public O0oO(PreloadMediaSource.PreloadMediaPeriodCallback callback, MediaPeriod period, int kind) {
    this.OoO0 = kind;
    this.Ooo0 = callback;
    this.O0oO = period;
  }
  @Override
  public final void run() {
    switch (OoO0) {
      case 0:
        PreloadMediaSource.PreloadMediaPeriodCallback.Oo0o(Ooo0, O0oO);
        return;
      default:
        PreloadMediaSource.PreloadMediaPeriodCallback.Oo0O(Ooo0, O0oO);
        return;
    }
  }
}
