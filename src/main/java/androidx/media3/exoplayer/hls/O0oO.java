/*
 * A Runnable bound to one HlsSampleStreamWrapper that runs one of two static helpers on it, picked
 * by a kind code fixed at construction.
 */
package androidx.media3.exoplayer.hls;

public final class O0oO implements Runnable {
  // Selects the branch taken in run().
  public final int OoO0;
  public final HlsSampleStreamWrapper Ooo0;
  /**
   * The wrapper comes first and the kind second here, the reverse of the field order.
   */
  public O0oO(HlsSampleStreamWrapper wrapper, int kind) {
    this.OoO0 = kind;
    this.Ooo0 = wrapper;
  }
  @Override
  public final void run() {
    switch (OoO0) {
      case 0:
        HlsSampleStreamWrapper.Oo0o(Ooo0);
        return;
      default:
        HlsSampleStreamWrapper.Oo0O(Ooo0);
        return;
    }
  }
}
