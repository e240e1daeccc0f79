package app.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.garbetro.android.MineFragment;

/**
 * Clears the app's caches off the main thread (kind 0: the internal and external cache folders), then closes
 * the loading dialog and shows the new cache size on the mine screen.
 */
public final class ProfileLoader implements Runnable {
    public final MineFragment fragment;
    public final Context context;
    public final int kind;

    public ProfileLoader(MineFragment fragment, Context context, int kind) {
        this.fragment = fragment;
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
        MineFragment.clearDirectory(context.getCacheDir());
        MineFragment.clearDirectory(context.getExternalCacheDir());
        new Handler(Looper.getMainLooper()).post(() -> {
            AppUtils.dismissLoadingDialog();
            if (fragment.isAdded()) {
                fragment.updateCacheSize();
            }
        });
    }
}
