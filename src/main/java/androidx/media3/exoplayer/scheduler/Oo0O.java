/*
 * A Runnable bound to one RequirementsWatcher.NetworkCallback that calls one of two static
 * NetworkCallback helpers on it, picked by a kind code.
 */
package androidx.media3.exoplayer.scheduler;

public final class Oo0O implements Runnable {
  // Selects the branch taken in run().
  public final int OoO0;
  public final RequirementsWatcher.NetworkCallback Ooo0;
  public Oo0O(RequirementsWatcher.NetworkCallback callback, int kind) {
    this.OoO0 = kind;
    this.Ooo0 = callback;
  }
  @Override
  public final void run() {
    switch (OoO0) {
      case 0:
        RequirementsWatcher.NetworkCallback.Oo0o(Ooo0);
        return;
      // Every kind other than 0 lands here.
      default:
        RequirementsWatcher.NetworkCallback.Oo0O(Ooo0);
        return;
    }
  }
}
