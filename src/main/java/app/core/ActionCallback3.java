/*
 * Callback that casts its argument to ne1, requires it non-null, marks the shared EntryState as
 * loaded and then has the ActionQueue load the stored entry data and bundle with that argument and
 * j90.OoO0.
 */
package app.core;

import android.os.Bundle;

import app.core.j90;
import app.core.ne1;

public final class ActionCallback3 implements UnaryFunction {
    public final EntryState state;
    public final ActionQueue queue;
    public final EntryData entryData;
    public final Bundle bundle;

    public ActionCallback3(EntryState state, ActionQueue queue, EntryData entryData, Bundle bundle) {
        this.state = state;
        this.queue = queue;
        this.entryData = entryData;
        this.bundle = bundle;
    }

    @Override
    public final Object invoke(Object obj) {
        ne1 ne = (ne1) obj;
        Preconditions2.checkNotNullParameter("it", ne);
        // The flag is set before the load call, so it is already true while the queue runs.
        this.state.isLoaded = true; // completion flag set
        j90 j = j90.OoO0;
        this.queue.load(this.entryData, this.bundle, ne, j);
        return PlatformKind.kindNine;
    }
}
