package app.core;

/** A telemetry record queued for sending, with the time it was made. */
public class WorkItem {
    public final Object record;
    public final long createdAt;

    public WorkItem(Object record, long createdAt) {
        this.record = record;
        this.createdAt = createdAt;
    }
}
