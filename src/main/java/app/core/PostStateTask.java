/*
 * Dismisses the loading dialog first, even when the activity is gone, so the dialog never stays
 * up. It then stops if the activity was destroyed in the meantime. Kind 2 puts the prepared bitmap
 * into the preview and shows its card. Every other kind shows the save-failed toast.
 */
package app.core;

import android.view.View;
import android.widget.Toast;

import com.garbetro.android.R;
import com.garbetro.android.tools.MbltpActivity;

/** Back on the Mbltp screen: kind 2 shows the picked picture, kind 3 tells that the blur failed. */
public final class PostStateTask implements Runnable {
    public final MbltpActivity activity;
    public final int kind;

    public PostStateTask(MbltpActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        LoadingDialog.dismiss();
        // Keeps views and toasts away from an activity that has already been destroyed.
        if (activity.isDestroyed()) {
            return;
        }
        if (kind == 2) {
            activity.previewImage.setImageBitmap(activity.previewBitmap);
            activity.previewCard.setVisibility(View.VISIBLE);
        } else {
            Toast.makeText(activity, R.string.ah_save_failed, Toast.LENGTH_SHORT).show();
        }
    }
}
