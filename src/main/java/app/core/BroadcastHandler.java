package app.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;

/**
 * Delivers a local broadcast manager's queued broadcasts on its looper (message 1): the queue is
 * taken under the receivers' lock, then each matched receiver that is still registered gets its
 * intent.
 */
public final class BroadcastHandler extends Handler {
    public final TrueTimeHolder manager;

    public BroadcastHandler(TrueTimeHolder manager, Looper looper) {
        super(looper);
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what != 1) {
            super.handleMessage(message);
            return;
        }
        Context context = (Context) manager.source;
        while (true) {
            BroadcastRecord[] batch;
            synchronized (manager.records) {
                ArrayList<?> pending = (ArrayList<?>) manager.pending;
                if (pending.isEmpty()) {
                    return;
                }
                batch = pending.toArray(new BroadcastRecord[0]);
                pending.clear();
            }
            for (BroadcastRecord record : batch) {
                for (ReceiverRecord receiver : record.receivers) {
                    if (!receiver.dead) {
                        receiver.receiver.onReceive(context, record.intent);
                    }
                }
            }
        }
    }
}
