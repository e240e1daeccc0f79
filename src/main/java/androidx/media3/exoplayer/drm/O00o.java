/*
 * A Runnable that holds a kind code and a target object, and when run hands the target to one of
 * two static DefaultDrmSessionManager helpers picked by that code.
 */
package androidx.media3.exoplayer.drm;

public final class O00o implements Runnable {
  // Selects the branch taken in run().
  public final int OoO0;
  public final Object Ooo0;
  public O00o(int kind, Object target) {
    this.OoO0 = kind;
    this.Ooo0 = target;
  }
  @Override
  public final void run() {
    switch (OoO0) {
      case 0:
        DefaultDrmSessionManager.PreacquiredSessionReference.OoO0(
            (DefaultDrmSessionManager.PreacquiredSessionReference) Ooo0);
        return;
      // Every kind other than 0 lands here, so the target must then be a DefaultDrmSession or the
      // cast throws ClassCastException.
      default:
        DefaultDrmSessionManager.ReferenceCountListenerImpl.Oo0O((DefaultDrmSession) Ooo0);
        return;
    }
  }
}
