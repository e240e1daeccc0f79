/*
 * Request task tied to a ServiceClient that reports its outcomes through the client's connection
 * callback rather than through a return value.
 */
package app.core;

import android.os.Bundle;

public final class ServiceRequestTask extends AbstractRequestTask
{
    public final ServiceClient controller;

    public ServiceRequestTask(final ServiceClient controller, final int code, final Bundle args)
    {
        super(controller, code, args);
        this.controller = controller;
    }

    @Override
    public boolean canRun() {
        controller.connectionCallback.onResult(ConnectionResult.SUCCESS);
        return true;
    }

    @Override
    public void execute(final ConnectionResult result) {
        controller.getClass();
        // The given result is forwarded to the callback unchanged.
        controller.connectionCallback.onResult(result);
        System.currentTimeMillis();
    }
}
