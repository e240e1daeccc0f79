/*
 * Opens a video address in an outside app: run builds a view intent for video content, optionally
 * limited to one package, and starts it on the main thread, showing a short toast when no app can
 * handle it.
 */
package app.core;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/** Opens a video address in another player app (kind 7), its package given; the title goes along. */
public final class LaunchTask implements Runnable {
    public final Context context;
    public final String url;
    public final String title;
    public final String packageName;
    public final int kind;

    public LaunchTask(Context context, String url, String title, String packageName, int kind) {
        this.context = context;
        this.url = url;
        this.title = title;
        this.packageName = packageName;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // A null or empty address does nothing, so no intent is built and no toast appears.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(url), "video/*");
        // The title goes under both the platform's standard title extra and a plain "title" key,
        // so it reaches players that read either key.
        intent.putExtra(Intent.EXTRA_TITLE, title);
        intent.putExtra("title", title);
        // Without a package name, the system picks among all apps that accept video content.
        if (!TextUtils.isEmpty(packageName)) {
            intent.setPackage(packageName);
        }
        // The new-task flag lets the intent start from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The intent is built on the calling thread but started on the main looper, so run may be
        // called from a background thread.
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // ActivityNotFoundException is thrown when no app matches, for example when the
                // named package is not installed.
                Toast.makeText(context, AppUtils2.decodeText(897318834, ""), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
