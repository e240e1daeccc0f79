/*
 * Runs one fixed action on a CallbackHost: operation 0 calls setActive(false), and any other value
 * calls refresh().
 */
package app.core;

/**
 * 主机绑定的回调任务
 */
public final class HostActionTask implements Runnable {

    public final int operation;
    public final CallbackHost targetHost;

    public HostActionTask(CallbackHost host, int operationType) {
        this.operation = operationType;
        this.targetHost = host;
    }

    @Override
    public void run() {
        switch (operation) {
            case 0:
                targetHost.setActive(false);
                break;
            default:
                targetHost.refresh();
                break;
        }
    }
}
