/*
 * Runs one of five jobs for a TplywzActivity, picked by taskId. Any id other than 0 to 3 loads the
 * image at sourceUri into the activity's resultBitmap. That branch does not touch the views
 * itself; it posts its outcome to the activity's mainHandler as a new ActivityTask5 or an
 * ErrorNotifier. Id 0 follows a successful load and shows the bitmap in the preview. Ids 1 to 3
 * close the loading dialog and show a message, and id 3 also clears the input field.
 */
package app.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.garbetro.android.tools.TplywzActivity;

public final class ActivityTask5 implements Runnable {

    /**
     * Fixed at construction; it picks the branch in run(), and 0, 1, 2 and 3 are the follow-up
     * steps while every other value starts a load.
     */
    public final int taskId;
    public final TplywzActivity activity;

    public ActivityTask5(TplywzActivity activity, int i) {
        this.taskId = i;
        this.activity = activity;
    }

    @Override
    public final void run() {
        TplywzActivity tplywzActivity;
        switch (this.taskId) {
            // Posted by the load branch only after resultBitmap holds a non-null decoded image, so
            // the image view gets that bitmap.
            case 0:
                tplywzActivity = this.activity;
                int flag = TplywzActivity.DEFAULT_FLAG;
                tplywzActivity.getClass();
                AppUtils.dismissLoadingDialog();
                ViewUtils.animateLayoutChange((ViewGroup) this.activity.previewCard.getParent());
                this.activity.emptyHint.setVisibility(View.GONE);
                this.activity.previewImage.setVisibility(View.VISIBLE);
                this.activity.previewImage.setImageBitmap(this.activity.resultBitmap);
                return;
            // Posted when the load throws OutOfMemoryError.
            case 1:
                tplywzActivity = this.activity;
                flag = TplywzActivity.DEFAULT_FLAG;
                tplywzActivity.getClass();
                AppUtils.dismissLoadingDialog();
                FavoritesStore.showMessage(this.activity, AppUtils2.decodeText(2105351620, ""));
                return;
            case 2:
                tplywzActivity = this.activity;
                flag = TplywzActivity.DEFAULT_FLAG;
                tplywzActivity.getClass();
                AppUtils.dismissLoadingDialog();
                FavoritesStore.showMessage(this.activity, AppUtils2.decodeText(1722439541, ""));
                return;
            case 3:
                tplywzActivity = this.activity;
                flag = TplywzActivity.DEFAULT_FLAG;
                tplywzActivity.getClass();
                AppUtils.dismissLoadingDialog();
                // The input is cleared before the message is shown.
                this.activity.inputEdit.setText("");
                FavoritesStore.showMessage(this.activity, AppUtils2.decodeText(1648563697, ""));
                return;
            default:
                Handler handler = this.activity.mainHandler;
                try {
                    // The old bitmap's pixel memory is freed before the new decode starts, so two
                    // full images are not held at the same time; the check skips a bitmap that is
                    // already recycled.
                    if (!(this.activity.resultBitmap == null || this.activity.resultBitmap.isRecycled())) {
                        this.activity.resultBitmap.recycle();
                    }
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // ARGB_8888 uses 4 bytes per pixel, so a 4000 by 3000 image needs about
                    // 48,000,000 bytes; inMutable lets the result be changed after decoding.
                    options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                    options.inMutable = true;
                    // openInputStream can throw for a missing or unreadable uri, and that lands in
                    // the Exception branch below.
                    this.activity.resultBitmap = BitmapFactory.decodeStream(this.activity.getContentResolver().openInputStream(this.activity.sourceUri), null, options);
                    // decodeStream returns null rather than throwing when the data cannot be
                    // decoded, so null is turned into an exception here and reported through the
                    // same error path.
                    if (this.activity.resultBitmap == null) {
                        throw new Exception(AppUtils2.decodeText(653192573, ""));
                    }
                    handler.post(new ActivityTask5(this.activity, 0));
                    return;
                } catch (OutOfMemoryError e) {
                    handler.post(new ActivityTask5(this.activity, 1));
                    return;
                } catch (Exception e2) {
                    handler.post(new ErrorNotifier(this.activity, e2, 0));
                    return;
                }
        }
    }
}
