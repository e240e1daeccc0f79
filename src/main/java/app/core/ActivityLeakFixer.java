/*
 * Tracks one activity through lifecycle callbacks and records whether it was started and
 * destroyed. On a later pause, once that activity is destroyed and was never started, it reads the
 * paused activity's token by reflection. If the token is the same object as cachedToken and the
 * hash codes match, it posts a CallbackTask of kind 4 for that token at the front of the main
 * handler's queue, and it does this at most once.
 */
package app.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public final class ActivityLeakFixer implements Application.ActivityLifecycleCallbacks {
    /**
     * The hash is kept so a paused activity can still be matched after the reference below has
     * been cleared.
     */
    public final int activityHash;
    /**
     * Nulled when the tracked activity is destroyed, so this object stops holding it.
     */
    public Activity activity;
    public boolean started = false;
    public boolean destroyed = false;
    public boolean finished = false;
    /**
     * Compared by identity with the token read in onActivityPaused, and set to null once the
     * CallbackTask is posted.
     */
    public Object cachedToken;

    public ActivityLeakFixer(Activity activity) {
        this.activity = activity;
        this.activityHash = activity.hashCode();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (this.activity == activity) {
            this.started = true;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // The paused activity need not be the tracked instance, because matching relies on the
        // token and the hash code instead.
        if (destroyed && !finished && !started) {
            Object token = cachedToken;
            boolean fix = false;
            // Any reflection failure is swallowed and leaves finished false, so a later pause can
            // try again.
            try {
                Object currentToken = ActivityRecreatorHelper.tokenField.get(activity);
                if (currentToken == token && activity.hashCode() == activityHash) {
                    fix = true;
                }
                if (fix) {
                    Object activityThread = ActivityRecreatorHelper.mainThreadField.get(activity);
                    // postAtFrontOfQueue runs the CallbackTask before other pending main-thread
                    // messages, and setting finished blocks any repeat.
                    ActivityRecreatorHelper.mainHandler.postAtFrontOfQueue(new CallbackTask(4, activityThread, currentToken));
                    finished = true;
                    cachedToken = null;
                }
            } catch (Throwable ignored) {
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (this.activity == activity) {
            this.activity = null;
            destroyed = true;
        }
    }
}
