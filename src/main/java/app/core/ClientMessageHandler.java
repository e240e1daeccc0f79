package app.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs a service client's connection steps on its looper. A message of an older connection attempt (its arg1
 * is not the client's current generation) is dropped; a pending task runs once, when it is still wanted, or is
 * told that it failed; any other runnable just runs.
 */
public class ClientMessageHandler extends Handler {
    public final ServiceClient client;

    public ClientMessageHandler(ServiceClient client, Looper looper) {
        super(looper);
        this.client = client;
    }

    @Override
    public void handleMessage(Message msg) {
        if ((msg.what == 1 || msg.what == 7) && msg.arg1 != client.generation.get()) {
            return;
        }
        Object obj = msg.obj;
        if (obj instanceof AbstractRequestTask) {
            AbstractRequestTask task = (AbstractRequestTask) obj;
            synchronized (task) {
                if (task.ready == null || task.done) {
                    return;
                }
                task.done = true;
            }
            if (!task.canRun()) {
                client.updateState(1, null);
                task.execute(new ConnectionResult(task.requestCode == 0 ? 8 : task.requestCode, null, null));
            }
            synchronized (client.pendingTasks) {
                client.pendingTasks.remove(task);
            }
        } else if (obj instanceof Runnable) {
            ((Runnable) obj).run();
        }
    }
}
