package app.core;

import java.util.ArrayList;

/** The outcome of checking a set of signatures: the pending, verified and failed records and the backlog. */
public final class RecordStore {
    public final ArrayList pending = new ArrayList();
    public final ArrayList failed = new ArrayList();
    public final ArrayList entries = new ArrayList();
    public final ArrayList backlog = new ArrayList();

    public ArrayList getBacklog() {
        return backlog;
    }

    public ArrayList getEntries() {
        return entries;
    }
}
