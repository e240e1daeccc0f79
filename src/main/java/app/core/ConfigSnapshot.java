/*
 * Snapshot of an EventScheduler's event count and three lists, taken at construction. The lists
 * are shared references, not copies.
 */
package app.core;

import java.util.ArrayList;

public final class ConfigSnapshot {
  public final int handlerCount;
  public final ArrayList storages;
  public final ArrayList chains;
  public final ArrayList stackGroups;

  public ConfigSnapshot(EventScheduler proto) {
    handlerCount = proto.eventCount;
    storages = proto.paths;
    chains = proto.stopEvents;
    stackGroups = proto.names;
  }
}
