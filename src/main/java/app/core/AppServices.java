/*
 * Closes the loading dialog once an action answers. On success it then runs the optional next
 * step; on failure it shows a short load-failed toast instead.
 */
package app.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.garbetro.android.R;

/** The answer to an action sent with SessionUtils.submitAction (kind 9): the loading dialog closes, then the next step runs. */
public final class AppServices implements ResultCallback {
    public final int kind;
    public final Context context;
    public final Runnable next;

    public AppServices(int kind, Context context, Runnable next) {
        this.kind = kind;
        this.context = context;
        this.next = next;
    }

    @Override
    public void onSuccess(Object result) {
        // Posting to the main looper lets this callback be called from any thread while the dialog
        // and toast are handled on the UI thread.
        new Handler(Looper.getMainLooper()).post(() -> {
            AppUtils.dismissLoadingDialog();
            // When next is null, only the dialog closes.
            if (next != null) {
                next.run();
            }
        });
    }

    @Override
    public void onFailure(Throwable error) {
        new Handler(Looper.getMainLooper()).post(() -> {
            AppUtils.dismissLoadingDialog();
            Toast.makeText(context, R.string.ah_load_failed, Toast.LENGTH_SHORT).show();
        });
    }
}
