package app.core;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/** Ends a screen's loading dialog when its picture arrives, and says so when it fails. */
public final class ImageLoadListener implements RequestListener<Drawable> {
    public final Activity activity;

    public ImageLoadListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        AppUtils.dismissLoadingDialog();
        if (!activity.isFinishing()) {
            Toast.makeText(activity, AppUtils2.decodeText(1827699180, "") + (e != null ? e.getMessage() : ""), Toast.LENGTH_SHORT).show();
        }
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        AppUtils.dismissLoadingDialog();
        return false;
    }
}
