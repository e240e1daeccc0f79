/*
 * Drawing screen built around a PaletteView: onCreate styles the window, resolves three theme
 * colors, pushes the default pen color and size, and gives each toolbar and tool button an
 * ActionClickListener10 built with this activity and its own index. setPenMode records pen versus
 * eraser and recolors the two tool cards to mark the chosen one. saveBitmapToDownloads writes a
 * PNG to the public Downloads area, through MediaStore on Android 10 and later or a plain file
 * before that, then posts the outcome to the main thread as a BackgroundTask. onDestroy shuts the
 * executor down and discards pending main-thread posts.
 */
package com.garbetro.android.tools;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.garbetro.android.R;
import com.google.android.material.card.MaterialCardView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.core.WindowInsetsHelper;
import app.core.AppUtils;
import app.core.EdgeToEdgeHelper;
import app.core.AppUtils2;
import app.core.ViewHelpers;
import app.core.ActionClickListener10;
import app.core.BackgroundTask;
import app.core.WindowFlagsController;
import app.core.ImmersiveStatusBarHelper;
import app.core.MathUtils;
import app.core.WindowInsetsControllerImpl;
import app.core.Api35InsetsController;
import app.core.FavoritesStore;

public class HhbActivity extends AppCompatActivity {

    public static final int ZERO_VALUE = 0;
    /**
     * A single thread, so tasks submitted here run one at a time in submission order.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Bound to the main looper, so anything posted here, such as the save result, runs on the UI
     * thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public Toolbar toolbar;
    public PaletteView paletteView;
    public ImageView colorMenuButton;
    public ImageView sizeMenuButton;
    public ImageView saveMenuButton;
    public ImageView undoButton;
    public ImageView redoButton;
    public ImageView clearButton;
    public MaterialCardView penCard;
    public MaterialCardView eraserCard;
    public ImageView penIcon;
    public ImageView eraserIcon;
    /**
     * Theme colors resolved in onCreate and read by setPenMode to style the selected and
     * unselected tool.
     */
    public int primaryContainerColor;
    public int onPrimaryContainerColor;
    public int onSurfaceVariantColor;
    /**
     * Defaults pushed into paletteView in onCreate; penSize goes through setPenRawSize.
     */
    public int penColor = Color.BLACK;
    public int penSize = 6;
    public boolean isPenMode = true;
    /**
     * Declared volatile so a write on one thread is seen by reads on any other without locking.
     */
    public volatile boolean isBusy = false;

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
        setContentView(R.layout.activity_hhb);
        // These colors have to be resolved before setPenMode(true) below, since until then the
        // fields hold 0, which is fully transparent; each data value is copied out before the
        // shared TypedValue is reused.
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.colorPrimaryContainer, typedValue, true);
        primaryContainerColor = typedValue.data;
        getTheme().resolveAttribute(R.attr.colorOnPrimaryContainer, typedValue, true);
        onPrimaryContainerColor = typedValue.data;
        getTheme().resolveAttribute(R.attr.colorOnSurfaceVariant, typedValue, true);
        onSurfaceVariantColor = typedValue.data;
        toolbar = findViewById(R.id.toolbar);
        paletteView = findViewById(R.id.paletteView);
        colorMenuButton = findViewById(R.id.btn_menu_color);
        sizeMenuButton = findViewById(R.id.btn_menu_size);
        saveMenuButton = findViewById(R.id.btn_menu_save);
        undoButton = findViewById(R.id.btn_undo);
        redoButton = findViewById(R.id.btn_redo);
        clearButton = findViewById(R.id.btn_clear);
        penCard = findViewById(R.id.card_pen);
        eraserCard = findViewById(R.id.card_eraser);
        penIcon = findViewById(R.id.iv_pen);
        eraserIcon = findViewById(R.id.iv_eraser);
        toolbar.setNavigationOnClickListener(new ActionClickListener10(this, 0));
        // Color and size are applied before the first setPenMode call, so the view starts in pen
        // mode with the defaults.
        paletteView.setPenColor(penColor);
        paletteView.setPenRawSize(penSize);
        setPenMode(true);
        undoButton.setOnClickListener(new ActionClickListener10(this, 1));
        redoButton.setOnClickListener(new ActionClickListener10(this, 2));
        penCard.setOnClickListener(new ActionClickListener10(this, 3));
        eraserCard.setOnClickListener(new ActionClickListener10(this, 4));
        clearButton.setOnClickListener(new ActionClickListener10(this, 5));
        sizeMenuButton.setOnClickListener(new ActionClickListener10(this, 6));
        colorMenuButton.setOnClickListener(new ActionClickListener10(this, 7));
        saveMenuButton.setOnClickListener(new ActionClickListener10(this, 8));
    }
    
    @Override
    public final void onDestroy() {
        super.onDestroy();
        AppUtils.dismissLoadingDialog();
        // shutdownNow interrupts a running task and drops queued ones; the next line then removes
        // every pending post on mainHandler, including a save result that has not run yet.
        executor.shutdownNow();
        mainHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Sets the flag and styles both cards in one pass: the chosen tool gets the primary container
     * background and an on-primary icon tint, the other a transparent background and the
     * on-surface-variant tint. The views and colors from onCreate must already be in place.
     */
    public final void setPenMode(boolean isPen) {
        isPenMode = isPen;
        penCard.setCardBackgroundColor(isPen ? primaryContainerColor : Color.TRANSPARENT);
        penIcon.setColorFilter(isPen ? onPrimaryContainerColor : onSurfaceVariantColor);
        eraserCard.setCardBackgroundColor(!isPen ? primaryContainerColor : Color.TRANSPARENT);
        eraserIcon.setColorFilter(!isPen ? onPrimaryContainerColor : onSurfaceVariantColor);
    }

    /**
     * Because the result is delivered through mainHandler, this can run off the main thread. A
     * missing Uri, a null stream or any exception leaves the result false, and after either branch
     * the prefix and result are posted together.
     */
    public static void saveBitmapToDownloads(HhbActivity context, String fileName, Bitmap bitmap) {
        // Built from fileName before any I/O and handed to the result task unchanged.
        String messagePrefix = MathUtils.appendDecoded("", 1236168023, new StringBuilder(), fileName);

        boolean savedSuccessfully = false;
        try {
            // Android 10 and later insert into MediaStore.Downloads; older versions write a file
            // directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentValues contentValues = new ContentValues();
                contentValues.put(AppUtils2.decodeText(954151888, ""), fileName);
                contentValues.put(AppUtils2.decodeText(778844786, ""), AppUtils2.decodeText(296422754, ""));
                contentValues.put(AppUtils2.decodeText(607690671, ""),
                        Environment.DIRECTORY_DOWNLOADS + AppUtils2.decodeText(493340768, ""));
                // This decoded key is 1 on insert and reset to 0 by the update after the stream
                // closes; that update runs whenever a Uri was obtained, even if compress returned
                // false.
                contentValues.put(AppUtils2.decodeText(1786899861, ""), 1);

                Uri uri = context.getContentResolver().insert(
                        MediaStore.Downloads.EXTERNAL_CONTENT_URI, contentValues);
                if (uri != null) {
                    // try-with-resources accepts a null stream, which simply leaves the result
                    // false.
                    try (OutputStream outputStream = context.getContentResolver().openOutputStream(uri)) {
                        if (outputStream != null) {
                            // Quality 100 is passed, but PNG is lossless and ignores the quality
                            // value.
                            savedSuccessfully = bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                            outputStream.flush();
                        }
                    }
                    contentValues.clear();
                    contentValues.put(AppUtils2.decodeText(1786899861, ""), 0);
                    context.getContentResolver().update(uri, contentValues, null, null);
                }
            } else {
                // The target folder is a decoded subfolder of the public Downloads directory.
                File downloadDir = new File(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS), AppUtils2.decodeText(1425435487, ""));
                // The mkdirs result is ignored; if the folder still does not exist,
                // FileOutputStream throws and the catch sets the result false.
                if (!downloadDir.exists()) {
                    //noinspection ResultOfMethodCallIgnored
                    downloadDir.mkdirs();
                }
                File file = new File(downloadDir, fileName);
                // An existing file with the same name is truncated and overwritten.
                try (FileOutputStream fos = new FileOutputStream(file)) {
                    savedSuccessfully = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.flush();
                }
                // Only a successful write goes to the media scanner, with the same decoded MIME
                // string used on the MediaStore path.
                if (savedSuccessfully) {
                    MediaScannerConnection.scanFile(context.getApplicationContext(),
                            new String[]{file.getAbsolutePath()},
                            new String[]{AppUtils2.decodeText(296422754, "")}, null);
                }
            }
        } catch (Exception e) {
            savedSuccessfully = false;
        }

        boolean finalSaveResult = savedSuccessfully;
        // If onDestroy runs before this post executes, its removeCallbacksAndMessages call
        // discards it.
        context.mainHandler.post(new BackgroundTask(7, context, messagePrefix, finalSaveResult));
    }
}
