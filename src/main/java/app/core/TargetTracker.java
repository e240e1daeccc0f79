/*
 * Holds weakly referenced targets and passes the screen's lifecycle calls on to those that
 * implement StartupCallbacks.
 */
package app.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/** The targets of a screen's image requests; they start, stop and resume with the screen. */
public final class TargetTracker {
    /**
     * Backed by a WeakHashMap, so a target that nothing else references drops out without being
     * untracked.
     */
    public final Set targets = Collections.newSetFromMap(new WeakHashMap());

    public void track(Target target) {
        targets.add(target);
    }

    public void onStart() {
        // Loops over a copy, so a callback may track or lose targets without breaking the loop.
        for (Object t : new ArrayList(targets)) {
            if (t instanceof StartupCallbacks) {
                ((StartupCallbacks) t).onStart();
            }
        }
    }

    public void onResume() {
        onStart();
    }

    public void onStop() {
        for (Object t : new ArrayList(targets)) {
            if (t instanceof StartupCallbacks) {
                ((StartupCallbacks) t).onStop();
            }
        }
    }
}
