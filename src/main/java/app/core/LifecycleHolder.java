/*
 * Pairs a lifecycle object, passed through Preconditions2.checkNotNull, with an observer list that
 * starts empty.
 */
package app.core;

import java.util.ArrayList;

public final class LifecycleHolder {
    public final SvgParser lifecycle;
    public final ArrayList observers;

    public LifecycleHolder(SvgParser lifecycle) {
        Preconditions2.checkNotNull("lifecycle", lifecycle);
        this.lifecycle = lifecycle;
        this.observers = new ArrayList();
    }
}
