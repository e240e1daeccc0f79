package app.core;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

/**
 * One registration of a local broadcast receiver with its filter.
 */
public final class ReceiverRecord {
    public final BroadcastReceiver receiver;
    public final IntentFilter filter;
    /** Set while one broadcast is being matched, so a record listed twice is queued once. */
    public boolean broadcasting;
    public boolean dead;

    public ReceiverRecord(BroadcastReceiver receiver, IntentFilter filter) {
        this.receiver = receiver;
        this.filter = filter;
    }

    @Override
    public String toString() {
        return "Receiver{" + receiver + " filter=" + filter + (dead ? " DEAD}" : "}");
    }
}
