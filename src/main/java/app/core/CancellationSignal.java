package app.core;

/**
 * Tells a running operation that it is cancelled: the flag, whether the cancel listener is still
 * running, and the listener.
 */
public class CancellationSignal {
    public boolean canceled;
    public boolean cancelInProgress;
    public CancelListener onCancelListener;

    public final void setOnCancelListener(CancelListener listener) {
        synchronized (this) {
            while (this.cancelInProgress) {
                try {
                    wait();
                } catch (InterruptedException ignored) {
                }
            }
            if (this.onCancelListener == listener) {
                return;
            }
            this.onCancelListener = listener;
            if (!this.canceled || listener == null) {
                return;
            }
        }
        listener.onCancel();
    }
}
