/*
 * Acts as a single slot: tryStart claims it when pendingTimestamp is negative and records the
 * item's timestamp, and finish frees it and returns the items for that timestamp. A negative
 * pendingTimestamp marks the slot as free, and finish resets it to -1.
 */
package app.core;

public final class TimestampedTask extends ElementResolver {

  public long pendingTimestamp;
  public ResumeHandle buffer;

  @Override
  public final boolean tryStart(Task data) {
    SizedItem stat = (SizedItem) data;
    if (pendingTimestamp < 0) {
      long ts = stat.timestamp;
      // The item's earliest time only moves backwards: an earliest of 100 and a timestamp of 80
      // give 80.
      if (ts < stat.earliest) {
        stat.earliest = ts;
      }
      pendingTimestamp = ts;
      return true;
    }
    return false;
  }

  @Override
  public final Continuation[] finish(Task pushed) {
    SizedItem stat = (SizedItem) pushed;
    // The claimed timestamp is read before the reset so takeItems gets the right one.
    long ts = pendingTimestamp;
    pendingTimestamp = -1;
    buffer = null;
    return stat.takeItems(ts);
  }
}
