/*
 * Handles clicks for one AkxsActivity according to the action code fixed at construction. Code 0
 * shows a confirmation dialog whose confirm step runs AkxsConfirmAction. Code 1 opens an alert
 * whose positive button runs a ClickHandler. Any other code finishes the activity.
 */
package app.core;

import android.view.View;
import android.widget.Toast;

import com.garbetro.android.tools.AkxsActivity;

public final class ActivityClickListener7 implements View.OnClickListener
{
    public final int action;
    public final AkxsActivity activity;
    
    public ActivityClickListener7(final AkxsActivity activity, final int action) { this.action = action; this.activity = activity; }
    
    @Override
    public final void onClick(final View view) {
        final int action = this.action;
        final AkxsActivity activity = this.activity;
        switch (action) {
            case 0: {
                final int defaultInt = AkxsActivity.defaultInt;
                final String one = AppUtils2.decodeText(1969216220, "");
                final String message = AppUtils2.decodeText(2105341275, "");
                final String name = AppUtils2.decodeText(683135913, "");
                Preconditions2.showConfirmDialog(activity, one, message, name, new AkxsConfirmAction(activity));
                break;
            }
            case 1: {
                // With no items there is nothing to act on, so a toast is shown and no alert
                // opens; a duration of 0 is Toast.LENGTH_SHORT.
                if (activity.items.isEmpty()) {
                    Toast.makeText(activity, AppUtils2.decodeText(1352111111, ""), 0).show(); return;
                }
                final AlertBuilder alertBuilder = new AlertBuilder(activity, 0).setTitle(AppUtils2.decodeText(1991960248, ""));
                final String message2 = AppUtils2.decodeText(1040807289, "");
                // The message is written straight into the builder's params, since no setter is
                // used for it here.
                alertBuilder.params.message = message2;
                alertBuilder.setPositiveButton(AppUtils2.decodeText(1513181954, ""), new ClickHandler(0, activity));
                alertBuilder.setNegativeButton(AppUtils2.decodeText(1513491045, ""), null);
                alertBuilder.show();
                break;
            }
            // Every code other than 0 and 1 ends up here, so an unrecognised action closes the
            // activity.
            default: {
                final int defaultInt2 = AkxsActivity.defaultInt;
                activity.finish();
                break;
            }
        }
    }
}
