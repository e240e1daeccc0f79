/*
 * A PingTask that, when run, calls execute on its HttpCall delegate.
 */
package app.core;

public final class ActionWrapper extends PingTask {
    public final HttpCall delegate;

    public ActionWrapper(HttpCall call) {
        this.delegate = call;
    }

    @Override
    public final void run() {
        delegate.execute();
    }
}
