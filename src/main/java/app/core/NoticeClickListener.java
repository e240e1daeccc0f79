package app.core;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.garbetro.android.MainActivity;

/**
 * The buttons of the CMS notice: kind 0 remembers the notice so it is not shown again, kind 1 follows the
 * notice's confirm event when it is an address.
 */
public final class NoticeClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final String value;
    public final int kind;

    public NoticeClickListener(MainActivity activity, String value, int kind) {
        this.activity = activity;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (kind == 0) {
            activity.prefs.edit().putString(AppUtils2.decode(1568396040, ""), value).apply();
            return;
        }
        if (!TextUtils.isEmpty(value) && (value.startsWith("http://") || value.startsWith("https://"))) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(value.trim())));
            } catch (Exception ignored) {
            }
        }
    }
}
