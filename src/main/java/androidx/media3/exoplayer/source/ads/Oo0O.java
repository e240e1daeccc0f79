/*
 * A Runnable that holds an AdsMediaSource and its ComponentListener, and when run passes both to
 * one of two static AdsMediaSource helpers picked by a kind code.
 */
package androidx.media3.exoplayer.source.ads;

public final class Oo0O implements Runnable {
  // Selects the branch taken in run().
  public final int OoO0;
  public final AdsMediaSource Ooo0;
  public final AdsMediaSource.ComponentListener O0oO;
  public Oo0O(AdsMediaSource source, AdsMediaSource.ComponentListener listener, int kind) {
    this.OoO0 = kind;
    this.Ooo0 = source;
    this.O0oO = listener;
  }
  @Override
  public final void run() {
    switch (OoO0) {
      case 0:
        AdsMediaSource.Oo0o(Ooo0, O0oO);
        return;
      // Every kind other than 0 lands here.
      default:
        AdsMediaSource.OoO0(Ooo0, O0oO);
        return;
    }
  }
}
