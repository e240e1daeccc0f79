package androidx.media3.exoplayer.source.ads;

import androidx.media3.common.AdPlaybackState;
import androidx.media3.exoplayer.source.MediaSource;

/**
 * A Runnable that holds a kind code, a target and an argument, and when run passes both to a
 * static AdsMediaSource listener helper picked by the kind.
 */
public final class O0oO implements Runnable {
  // Selects the branch taken in run().
  public final int OoO0;
  public final Object Ooo0;
  public final Object O0oO;
  public O0oO(int kind, Object target, Object argument) {
    this.OoO0 = kind;
    this.Ooo0 = target;
    this.O0oO = argument;
  }
  @Override
  public final void run() {
    // The kind fixes how both objects are cast. Kind 0 needs an AdPrepareListener with a
    // MediaPeriodId, and any other kind needs a ComponentListener with an AdPlaybackState.
    switch (OoO0) {
      case 0:
        AdsMediaSource.AdPrepareListener.Oo0o((AdsMediaSource.AdPrepareListener) Ooo0,
            (MediaSource.MediaPeriodId) O0oO);
        return;
      default:
        AdsMediaSource.ComponentListener.Oo0O((AdsMediaSource.ComponentListener) Ooo0,
            (AdPlaybackState) O0oO);
        return;
    }
  }
}
