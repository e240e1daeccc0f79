/*
 * Key pool backed by an ArrayDeque with initial capacity 20; type 0 makes SizedArrayKey objects
 * and any other type makes BitmapKey objects, each bound to this pool.
 */
package app.core;

import java.util.ArrayDeque;

public final class TaskQueueFactory extends BaseQueue {
    public final int type;

    public TaskQueueFactory(int type) {
        super();
        this.type = type;
        char[] digits = DefaultValues.HEX_DIGITS;
        queue = new ArrayDeque(20);
    }

    @Override
    public final Poolable createHandler() {
        switch (type) {
            case 0:
                return new SizedArrayKey(this);
            default:
                return new BitmapKey(this);
        }
    }
}
