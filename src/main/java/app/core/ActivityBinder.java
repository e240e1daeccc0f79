/*
 * Builds a bundle of helpers tied to one Context and, by walking the sequence generated from that
 * context, finds the Activity it belongs to, if any. The constructor creates an action queue,
 * registers two listeners on that queue's event bus and defers one helper behind a synchronized
 * lazy value; initialized starts false and is not set here.
 */
package app.core;

import android.app.Activity;
import android.content.Context;

import java.util.Iterator;

public final class ActivityBinder {
    public final Context context;
    public final ActionQueue controller;
    public final ActivityHelper config;
    public final SynchronizedLazy lazyHelper;
    public final BackPressAction observer;
    public final Activity activity;
    public final boolean enabled;
    public boolean initialized;
    public ActivityBinder(Context context) {
        this.context = context;
        controller = new ActionQueue(this, new ActionSource(this, 0));
        config = new ActivityHelper(context, 13, false);
        // first Activity in the sequence produced from the context, or null
        Iterator iterator = Objects2.generateSequence(context, new ContextPredicate(4)).iterator();
        Object found;
        // The loop stops at the first element that is an Activity; if the iterator runs out first,
        // found is reset to null, so activity is null rather than the last non-Activity element.
        do {
            if (!iterator.hasNext()) {
                found = null;
                break;
            }
            found = iterator.next();
        } while (!(found instanceof Activity));
        this.activity = (Activity) found;
        observer = new BackPressAction(5, this);
        enabled = true;
        // Both registrations go through controller, so they must come after controller is built.
        this.controller.eventBus.register(new EventListener(this.controller.eventBus));
        this.controller.eventBus.register(new ContextReceiver(this.context));
        this.lazyHelper = AppUtils2.createSynchronizedLazy(new ActionSource(this, 1));
    }
}
