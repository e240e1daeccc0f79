/*
 * A Runnable that holds an InputVideoSink, a VideoSink.Listener and a payload, and when run passes
 * all three to a static InputVideoSink helper. The kind code decides both the helper and how the
 * payload is cast: kind 0 reads it as a VideoSize, and any other kind reads it as a
 * VideoFrameProcessingException.
 */
package androidx.media3.exoplayer.video;

import androidx.media3.common.VideoFrameProcessingException;
import androidx.media3.common.VideoSize;

public final class Oo0O implements Runnable {
  // Selects the branch taken in run().
  public final int OoO0;
  public final PlaybackVideoGraphWrapper.InputVideoSink Ooo0;
  public final VideoSink.Listener O0oO;
  public final Object O0Oo;
  /**
   * The payload type must match the kind, or run throws ClassCastException.
   */
  public Oo0O(PlaybackVideoGraphWrapper.InputVideoSink sink, VideoSink.Listener listener, Object payload, int kind) {
    this.OoO0 = kind;
    this.Ooo0 = sink;
    this.O0oO = listener;
    this.O0Oo = payload;
  }
  @Override
  public final void run() {
    switch (OoO0) {
      case 0:
        {
          VideoSize videoSize = (VideoSize) O0Oo;
          PlaybackVideoGraphWrapper.InputVideoSink.Oo0o(Ooo0, O0oO, videoSize);
          return;
        }
      default:
        {
          VideoFrameProcessingException error = (VideoFrameProcessingException) O0Oo;
          PlaybackVideoGraphWrapper.InputVideoSink.Oo0O(Ooo0, O0oO, error);
          return;
        }
    }
  }
}
