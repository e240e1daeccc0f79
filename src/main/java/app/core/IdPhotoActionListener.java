package app.core;

import android.graphics.Bitmap;
import android.view.View;

import com.garbetro.android.tools.IdPhotoActivity;

public final class IdPhotoActionListener implements View.OnClickListener {
    public final int action;
    public final IdPhotoActivity activity;

    public IdPhotoActionListener(IdPhotoActivity idPhotoActivity, int i) {
        this.action = i;
        this.activity = idPhotoActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        IdPhotoActivity idPhotoActivity = this.activity;
        switch (i) {
            case 0:
                int i2 = IdPhotoActivity.DEFAULT_BG_COLOR;
                idPhotoActivity.finish();
                return;
            case 1:
                idPhotoActivity.imagePickerLauncher.launch(AppUtils2.decodeText(734616161, ""));
                return;
            default:
                Bitmap bitmap = idPhotoActivity.resultBitmap;
                if (bitmap == null || bitmap.isRecycled()) {
                    AppUtils3.postToMainThread(idPhotoActivity, AppUtils2.decodeText(1295202374, ""));
                    idPhotoActivity.imagePickerLauncher.launch(AppUtils2.decodeText(734616161, ""));
                    return;
                } else {
                    final Bitmap bitmap2 = idPhotoActivity.resultBitmap;
                    final int i3 = idPhotoActivity.photoWidth;
                    final int i4 = idPhotoActivity.photoHeight;
                    idPhotoActivity.hintText.setText(AppUtils2.decodeText(165069915, ""));
                    idPhotoActivity.processExecutor.execute(() -> IdPhotoActivity.saveBitmapToGallery(idPhotoActivity, bitmap2, i3, i4));
                    return;
                }
        }
    }
}
