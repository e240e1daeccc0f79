/*
 * Named task that carries out one stream action on a LoadManager when run. Action 0 sends a ping,
 * action 1 drops a pending push stream, and any other value writes a reset. Write failures call
 * failConnection(2, 2, e) instead of escaping, and every branch returns -1L.
 */
package app.core;

import java.io.IOException;

public final class ThrottledCallTask extends NamedEntry {
  public final LoadManager connection;
  public final int streamId;
  public final int code;
  public final int action;

  @Override
  public final long computeId() {
    switch (action) {
      case 0: {
        LoadManager connection = this.connection;
        try {
          connection.writer.sendPing(streamId, code, true);
        } catch (IOException e) {
          connection.failConnection(2, 2, e);
        }
        return -1L;
      }
      case 1: {
        LoadManager connection = this.connection;
        DrawableUtils.checkParameter(code, "errorCode");
        // The removal runs while holding the connection's monitor.
        synchronized (connection) {
          connection.pendingPushStreams.remove(streamId);
        }
        return -1L;
      }
      default: {
        LoadManager connection = this.connection;
        try {
          // The status code is checked before anything is written for this stream.
          DrawableUtils.checkParameter(code, "statusCode");
          connection.writer.writeReset(streamId, code);
        } catch (IOException e) {
          connection.failConnection(2, 2, e);
        }
        return -1L;
      }
    }
  }

  public ThrottledCallTask(String name, LoadManager connection, int streamId, int code, int action) {
    super(name, true);
    this.action = action;
    this.connection = connection;
    this.streamId = streamId;
    this.code = code;
  }
}
