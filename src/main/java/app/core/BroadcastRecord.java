package app.core;

import android.content.Intent;

import java.util.ArrayList;

/**
 * A local broadcast waiting for delivery, with the receivers that matched it.
 */
public final class BroadcastRecord {
    public final int kind;
    public final Intent intent;
    public final ArrayList<ReceiverRecord> receivers;

    public BroadcastRecord(int kind, Intent intent, ArrayList<ReceiverRecord> receivers) {
        this.kind = kind;
        this.intent = intent;
        this.receivers = receivers;
    }
}
