/*
 * A Runnable bound to one ProgressiveMediaPeriod that calls one of three static
 * ProgressiveMediaPeriod helpers on it, picked by a kind code.
 */
package androidx.media3.exoplayer.source;

public final class O00o implements Runnable {
  // Selects the branch taken in run().
  public final int OoO0;
  public final ProgressiveMediaPeriod Ooo0;
  public O00o(ProgressiveMediaPeriod period, int kind) {
    this.OoO0 = kind;
    this.Ooo0 = period;
  }
  @Override
  public final void run() {
    switch (OoO0) {
      case 0:
        ProgressiveMediaPeriod.Ooo0(Ooo0);
        return;
      case 1:
        ProgressiveMediaPeriod.Oo0o(Ooo0);
        return;
      // Kinds 0 and 1 have their own branches, and every other value runs this one.
      default:
        ProgressiveMediaPeriod.OoO0(Ooo0);
        return;
    }
  }
}
