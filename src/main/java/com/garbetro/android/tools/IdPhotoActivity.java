package com.garbetro.android.tools;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.garbetro.android.R;

import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.core.Api35InsetsController;
import app.core.BackgroundTask;
import app.core.DeferredAction;
import app.core.EdgeToEdgeHelper;
import app.core.FavoritesStore;
import app.core.IdPhotoActionListener;
import app.core.ImmersiveStatusBarHelper;
import app.core.MessageRunnable;
import app.core.MultiAdapter;
import app.core.ViewCompatHelper;
import app.core.ViewHelpers;
import app.core.WindowFlagsController;
import app.core.WindowInsetsControllerImpl;
import app.core.WindowInsetsHelper;

/** 证件照: crops a picked photo to the ID-photo size on a plain background and saves it to the gallery. */
public class IdPhotoActivity extends AppCompatActivity {

    public static final int DEFAULT_BG_COLOR = Color.WHITE;
    public Toolbar toolbar;
    public ImageView previewImage;
    public TextView emptyTipText;
    public TextView hintText;
    public Bitmap originalBitmap;
    public Bitmap resultBitmap;
    public int photoWidth = 295;
    public int photoHeight = 413;
    public final ExecutorService processExecutor = Executors.newSingleThreadExecutor();

    public final ActivityResultLauncher<String> imagePickerLauncher = registerForActivityResult(
            new ActivityResultContracts.GetContent(), this::onImagePicked);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        EdgeToEdgeHelper.apply(this);
        super.onCreate(savedInstanceState);
        FavoritesStore.setDecorFitsSystemWindows(getWindow(), false);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setNavigationBarColor(Color.TRANSPARENT);
        WindowInsetsHelper insetsHelper = new WindowInsetsHelper(getWindow().getDecorView());
        ViewHelpers controller = Build.VERSION.SDK_INT >= 35 ? new Api35InsetsController(getWindow(), insetsHelper) :
                               (Build.VERSION.SDK_INT >= 30 ? new WindowInsetsControllerImpl(getWindow(), insetsHelper) :
                               (Build.VERSION.SDK_INT >= 26 ? new ImmersiveStatusBarHelper(getWindow(), insetsHelper) :
                               new WindowFlagsController(getWindow(), insetsHelper)));
        boolean isLight = (getResources().getConfiguration().uiMode & android.content.res.Configuration.UI_MODE_NIGHT_MASK) != 32;
        controller.setEdgeToEdge(isLight);
        controller.onStateChanged(isLight);
        setContentView(R.layout.activity_id_photo);
        toolbar = findViewById(R.id.toolbar);
        previewImage = findViewById(R.id.iv_preview);
        emptyTipText = findViewById(R.id.tv_empty_tip);
        hintText = findViewById(R.id.tv_hint);
        toolbar.setNavigationOnClickListener(new IdPhotoActionListener(this, 0));
        findViewById(R.id.btn_pick).setOnClickListener(new IdPhotoActionListener(this, 1));
        findViewById(R.id.btn_save).setOnClickListener(new IdPhotoActionListener(this, 2));
        ViewCompatHelper.applyInsetListener(findViewById(R.id.scroll_view), new MultiAdapter(22));
    }

    public final void onImagePicked(Uri uri) {
        if (uri != null) {
            processExecutor.execute(new MessageRunnable(8, this, uri));
        }
    }

    /** Crops the picked photo to the ID-photo size on the background colour; the result is shown on the UI thread. */
    public final void startProcessing() {
        final Bitmap source = originalBitmap;
        if (source == null || source.isRecycled()) {
            return;
        }
        final int width = photoWidth;
        final int height = photoHeight;
        processExecutor.execute(() -> {
            Bitmap result = composePhoto(source, width, height, DEFAULT_BG_COLOR);
            runOnUiThread(new DeferredAction(this, result, (long) width * height, 0));
        });
    }

    /** Centre-crops source to the width:height ratio and scales it onto a canvas filled with bgColor. */
    public static Bitmap composePhoto(Bitmap source, int width, int height, int bgColor) {
        int srcWidth = source.getWidth();
        int srcHeight = source.getHeight();
        Rect crop;
        if ((long) srcWidth * height > (long) srcHeight * width) {
            int cropWidth = (int) ((long) srcHeight * width / height);
            crop = new Rect((srcWidth - cropWidth) / 2, 0, (srcWidth + cropWidth) / 2, srcHeight);
        } else {
            int cropHeight = (int) ((long) srcWidth * height / width);
            crop = new Rect(0, (srcHeight - cropHeight) / 2, srcWidth, (srcHeight + cropHeight) / 2);
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(bgColor);
        canvas.drawBitmap(source, crop, new Rect(0, 0, width, height), new Paint(Paint.FILTER_BITMAP_FLAG));
        return result;
    }

    /** Writes the photo (scaled to width x height) to the gallery; the outcome is reported on the UI thread. */
    public static void saveBitmapToGallery(IdPhotoActivity activity, Bitmap bitmap, int width, int height) {
        String name = "id_photo_" + System.currentTimeMillis() + ".jpg";
        boolean saved = false;
        try {
            Bitmap scaled = bitmap.getWidth() == width && bitmap.getHeight() == height
                    ? bitmap : Bitmap.createScaledBitmap(bitmap, width, height, true);
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
            Uri uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri != null) {
                try (OutputStream out = activity.getContentResolver().openOutputStream(uri)) {
                    saved = out != null && scaled.compress(Bitmap.CompressFormat.JPEG, 95, out);
                }
            }
        } catch (Exception ignored) {
            saved = false;
        }
        activity.runOnUiThread(new BackgroundTask(8, activity, name, saved));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        processExecutor.shutdownNow();
    }
}
