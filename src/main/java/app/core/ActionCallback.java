/*
 * Routes an asynchronous result back to the DebugLog that asked for it, with kind choosing the
 * branch. Each branch removes one PendingEntry from the owner's pendingQueue and looks its tag up
 * in the registry. For activity results, the request code, result code and data then go to the
 * matching BaseFragment. Kind 1 takes from the tail of the queue, and kind 0 and every other kind
 * take from the head, so the queue order must match how requests were made.
 */
package app.core;

import java.util.ArrayList;
import java.util.Map;

public final class ActionCallback implements Event {

    public final DebugLog owner;
    public final int kind;

    public ActionCallback(DebugLog activity, int i) {
        this.kind = i;

        this.owner = activity;
    }

    @Override
    public final void onEvent(Object result) {
        switch (this.kind) {
            case 0:
                Map map = (Map) result;
                // Keys and values are read from the same map in two calls, so position i in each
                // refers to the same entry while the map is unchanged.
                String[] keys = (String[]) map.keySet().toArray(new String[0]);
                ArrayList<Boolean> values = new ArrayList<Boolean>(map.values());
                int[] grantResults = new int[values.size()];

                // Granted maps to 0, denied to -1
                for (int i = 0; i < values.size(); i++) {
                    grantResults[i] = ((Boolean) values.get(i)).booleanValue() ? 0 : -1;
                }
                DebugLog permissionOwner = owner;

                // The entry is removed even though nothing further is done with the lookup, so
                // each permission result consumes one queued request.
                PendingEntry entry = (PendingEntry) permissionOwner.pendingQueue.pollFirst();
                if (entry != null) {
                    String tag = entry.tag;
                    permissionOwner.registry.find(tag);
                }
                return;
            case 1:
                ActivityResult image = (ActivityResult) result;
                DebugLog lastOwner = owner;
                PendingEntry imageEntry = (PendingEntry) lastOwner.pendingQueue.pollLast();
                if (imageEntry != null) {
                    String str = imageEntry.tag;
                    int num = imageEntry.code;
                    BaseFragment callback = lastOwner.registry.find(str);
                    // A tag with no registered fragment drops the result without error; its queue
                    // entry is already gone.
                    if (callback != null) {
                        callback.deliverResult(num, image.resultCode, image.data);
                    }
                }
                return;
            default:
                ActivityResult camera = (ActivityResult) result;
                DebugLog firstOwner = owner;
                PendingEntry cameraEntry = (PendingEntry) firstOwner.pendingQueue.pollFirst();
                if (cameraEntry != null) {
                    String str2 = cameraEntry.tag;
                    int num2 = cameraEntry.code;
                    BaseFragment callback2 = firstOwner.registry.find(str2);
                    if (callback2 != null) {
                        callback2.deliverResult(num2, camera.resultCode, camera.data);
                    }
                }
                return;
        }
    }
}
