/*
 * When the dropdown of an AutoCompleteTextView is dismissed, marks the owning ConfigRefresher as
 * dismissed, records the uptime of the dismissal and deactivates the refresher.
 */
package app.core;

import android.os.SystemClock;
import android.widget.AutoCompleteTextView;

public final class RefresherDismissListener implements AutoCompleteTextView.OnDismissListener
{
    public final ConfigRefresher owner;

    public RefresherDismissListener(final ConfigRefresher owner)
    {
        this.owner = owner;
    }

    @Override
    public void onDismiss()
    {
        owner.dismissed = true;
        // uptimeMillis stops during deep sleep, so this stamp can only be compared with other
        // uptime readings.
        owner.dismissedAt = SystemClock.uptimeMillis();
        owner.setActive(false);
    }
}
