/*
 * Weakly references an HttpCall so it can be collected, while holding its tag strongly.
 */
package app.core;

import java.lang.ref.WeakReference;

public final class TaggedWeakReference extends WeakReference<HttpCall> {
    public final Object tag;

    public TaggedWeakReference(HttpCall call, Object tag) {
        super(call);
        this.tag = tag;
    }

}
