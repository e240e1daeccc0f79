package app.core;

import com.garbetro.android.tools.BilliardsLineService;

/**
 * Posted work with two numbers. Kinds 0 and 1: BilliardsLineService (re)starts its screen capture at width x height,
 * on its capture thread (0 when the service starts, 1 when the overlay's size changed).
 * Kind 2 is posted by LoadTask2 for HomeFragment when a list request fails (first and second numbers: request id and type).
 */
public final class ErrorUpdateTask implements Runnable {
    public final Object target;
    public final int first;
    public final int second;
    public final int kind;

    public ErrorUpdateTask(Object target, int first, int second, int kind) {
        this.target = target;
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
            case 1:
                ((BilliardsLineService) target).setupCapture(first, second);
                return;
            default:
        }
    }
}
