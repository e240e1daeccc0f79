/*
 * Attaches a tagged er1 fragment to a framework Activity at most once, and forwards lifecycle
 * events to activities that implement AsyncSource through the SvgParser their getConfig returns.
 */
package app.core;

import android.app.Activity;
import android.app.FragmentManager;
import android.os.Build;

public abstract class ActivityLifecycleUtils {
    public static void injectLifecycleFragment(Activity activity) {
        if (Build.VERSION.SDK_INT >= 29) {
            // Runs only on API level 29 and above; the fragment below is added on every level.
            dr1.Oo0O(activity);
        }
        FragmentManager fm = activity.getFragmentManager();
        // The fixed tag makes repeated calls idempotent, because a second call finds the fragment
        // and adds nothing.
        if (fm.findFragmentByTag("androidx.lifecycle.LifecycleDispatcher.report_fragment_tag") == null) {
            fm.beginTransaction()
                    .add(new er1(), "androidx.lifecycle.LifecycleDispatcher.report_fragment_tag")
                    .commit();
            // Runs the commit at once, so the fragment is attached before this method returns.
            fm.executePendingTransactions();
        }
    }

    public static void dispatchEvent(Activity activity, LifecycleEvent event) {
        Preconditions2.requireNonNull("event", event);
        // The event is dropped without error when the activity does not implement AsyncSource or
        // its getConfig returns null.
        if (activity instanceof AsyncSource) {
            SvgParser lifecycle = ((AsyncSource) activity).getConfig();
            if (lifecycle != null) {
                lifecycle.dispatch(event);
            }
        }
    }
}
