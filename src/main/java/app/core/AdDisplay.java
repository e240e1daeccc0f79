/*
 * Contract for showing an ad over an activity and dismissing it later.
 */
package app.core;

import android.app.Activity;

public interface AdDisplay {

    void show(Activity activity, DirectExecutor directExecutor, LayoutCallback layoutCallback);

    void dismiss(ValueConsumer valueConsumer);
}
