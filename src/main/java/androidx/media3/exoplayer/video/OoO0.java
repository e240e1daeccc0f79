/*
 * A Runnable that holds an InputVideoSink and a VideoSink.Listener, and when run passes both to
 * one of two static InputVideoSink helpers.
 */
package androidx.media3.exoplayer.video;

public final class OoO0 implements Runnable {
  // Selects the branch taken in run().
  public final int OoO0;
  public final PlaybackVideoGraphWrapper.InputVideoSink Ooo0;
  public final VideoSink.Listener O0oO;
  /**
   * Kind 0 takes the first branch, and every other value takes the second.
   */
  public OoO0(PlaybackVideoGraphWrapper.InputVideoSink sink, VideoSink.Listener listener, int kind) {
    this.OoO0 = kind;
    this.Ooo0 = sink;
    this.O0oO = listener;
  }
  @Override
  public final void run() {
    switch (OoO0) {
      case 0:
        PlaybackVideoGraphWrapper.InputVideoSink.Ooo0(Ooo0, O0oO);
        return;
      default:
        PlaybackVideoGraphWrapper.InputVideoSink.OoO0(Ooo0, O0oO);
        return;
    }
  }
}
