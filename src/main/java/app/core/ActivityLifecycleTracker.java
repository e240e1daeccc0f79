/*
 * Lifecycle callback that, whenever an activity is created, rejects a null activity and then
 * injects a lifecycle fragment into it.
 */
package app.core;

import android.app.Activity;
import android.os.Bundle;

public final class ActivityLifecycleTracker extends ActivityLifecycleAdapter {
    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        Preconditions2.checkNotNull("activity", activity);
        int i = LifecycleInjector.flags;
        ActivityLifecycleUtils.injectLifecycleFragment(activity);
    }
}
