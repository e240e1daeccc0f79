/*
 * Bundles three captured values and a type code into one object that serves as several unrelated
 * callbacks. Each callback casts arg1 to arg3 to the types it needs, so the values must match the
 * callback the instance is registered for. A date pick fills a Calendar and shows the formatted
 * date, and accept forwards an upstream-discard media event. A menu click stores a navigation
 * choice and rebuilds the navigation view. onMessage either plays an alert or submits an action,
 * depending on type.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.media3.common.util.Consumer;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.MediaSourceEventListener;

import com.garbetro.android.MainActivity;
import com.garbetro.android.R;
import com.garbetro.android.tools.CkglActivity;
import com.google.android.material.navigation.NavigationView;

import java.util.Calendar;

public final class ClickHandler3 implements Callback, MessageCallback2, Consumer, Listener {
    /**
     * Only onMessage reads this: 1 plays an alert, and any other value takes the submit path.
     */
    public final int type;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;

    public ClickHandler3(Object arg1, Object arg2, Object arg3, int type) {
        this.type = type;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }

    @Override
    public void onDateSet(int year, int month, int day) {
        CkglActivity ckglActivity = (CkglActivity) this.arg1;
        Calendar calendar = (Calendar) this.arg2;
        TextView textView = (TextView) this.arg3;
        int i = CkglActivity.defaultMode;
        ckglActivity.getClass();
        // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH; month is stored as given,
        // and Calendar months are zero-based.
        calendar.set(1, year);
        calendar.set(2, month);
        calendar.set(5, day);
        textView.setText(ckglActivity.dateFormat.format(calendar.getTime()) + AppUtils2.decodeText(1513928585, ""));
    }

    @Override
    public void accept(Object obj) {
        ((MediaSourceEventListener) obj).onUpstreamDiscarded(((MediaSourceEventListener.EventDispatcher) this.arg1).windowIndex,
                (MediaSource.MediaPeriodId) this.arg2, (MediaLoadData) this.arg3);
    }

    public void onMenuItemClick(MenuItem menuItem) {
        SharedPreferences sharedPreferences = (SharedPreferences) this.arg1;
        MainActivity mainActivity = (MainActivity) this.arg2;
        NavigationView navigationView = (NavigationView) this.arg3;
        int itemId = menuItem.getItemId();
        // Starts from a default value and replaces it only for the two known menu ids, so any
        // other item stores the default.
        String decodeText = AppUtils2.decodeText(1510763208, "");
        if (itemId == R.id.nav_features) {
            decodeText = AppUtils2.decodeText(881883690, "");
        } else if (itemId == R.id.nav_mine) {
            decodeText = AppUtils2.decodeText(1510980164, "");
        }
        // One key is set and another removed in the same edit, and apply writes asynchronously
        // before the navigation is rebuilt.
        sharedPreferences.edit().putString(AppUtils2.decodeText(2030368928, ""), decodeText)
                .remove(AppUtils2.decodeText(1528711124, "")).apply();
        EdgeToEdgeHelper.setupNavigation(mainActivity, navigationView);
    }

    @Override
    public void onMessage(String message) {
        switch (this.type) {
            case 1:
                String str = (String) this.arg1;
                Context context = (Context) this.arg2;
                String str2 = (String) this.arg3;
                // A null or empty message is dropped with no alert; otherwise the message replaces
                // a placeholder in the template held in arg1.
                if (message != null && !message.isEmpty()) {
                    PushMessageHelper.playAlert(context, str2, str.replace(AppUtils2.decodeText(104033080, ""), message));
                    break;
                }
                break;
            default:
                Activity activity = (Activity) this.arg1;
                Context context2 = (Context) this.arg2;
                Runnable runnable = (Runnable) this.arg3;
                // The loading dialog is shown only for a live activity, but the action is
                // submitted even when the activity is null or finishing.
                if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                    AppUtils.showLoadingDialog(activity);
                }
                SessionUtils.submitAction(context2, message, new AppServices(9, context2, runnable));
                break;
        }
    }
}
