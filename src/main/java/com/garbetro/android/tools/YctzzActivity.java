/*
 * Lets the user pick two images, one for each card, and generates a combined image from them.
 * pickImage records which slot is being filled in selectedMode and then launches the system
 * picker. The shared MultiCallback receives the pick result, and decodeScaledBitmap is the
 * downscaling decoder on this class. generate only starts once both bitmaps are set, showing a
 * loading dialog and running YctzzTask on a single background thread. updateTask is posted once at
 * creation and removed in onDestroy together with the executor shutdown.
 */
package com.garbetro.android.tools;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.garbetro.android.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.button.MaterialButton;

import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.core.Api35InsetsController;
import app.core.AppBarColorListener2;
import app.core.AppUtils;
import app.core.AppUtils2;
import app.core.DispatchRunnable;
import app.core.EdgeToEdgeHelper;
import app.core.FavoritesStore;
import app.core.ImmersiveStatusBarHelper;
import app.core.MultiCallback;
import app.core.NetworkUtil;
import app.core.ViewHelpers;
import app.core.WindowFlagsController;
import app.core.WindowInsetsControllerImpl;
import app.core.WindowInsetsHelper;
import app.core.YctzzTask;

// 选两张图：第一张在白底上显出，第二张在黑底上显出；合成一张带透明度的 PNG 存进相册
public class YctzzActivity extends AppCompatActivity {

    public static final int DEFAULT_INDEX = 0;
    public static final int DEFAULT_MODE = DEFAULT_INDEX;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Posted to the main handler at the end of onCreate and removed in onDestroy, so it cannot run
     * after the activity is destroyed.
     */
    public final DispatchRunnable updateTask = new DispatchRunnable(11, this);
    /**
     * Registered in a field initializer, so the registration happens while the activity is being
     * constructed, before it is started, as registerForActivityResult requires.
     */
    public final ActivityResultLauncher<Intent> pickLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new MultiCallback(15, this));

    /**
     * generate does nothing until both bitmaps are non-null.
     */
    public Bitmap firstBitmap;
    public Bitmap secondBitmap;
    public ImageView firstImage;
    public ImageView secondImage;
    public TextView hint1Text;
    public TextView hint2Text;
    public MaterialButton generateButton;
    /**
     * Set to 1 or 2 just before the picker opens, so the pick result can be matched to the card
     * that was tapped.
     */
    public int selectedMode = 1;

    /**
     * Returns exactly what NetworkUtil.isDetected reports; nothing else is checked.
     */
    public static boolean isEnvironmentUnsafe() {
        return NetworkUtil.isDetected();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Before super.onCreate, matching the window setup order used in the other tool screens.
        EdgeToEdgeHelper.enableEdgeToEdge(this);
        super.onCreate(savedInstanceState);

        FavoritesStore.setLightStatusBar(getWindow(), false);
        getWindow().setStatusBarColor(android.graphics.Color.TRANSPARENT);
        getWindow().setNavigationBarColor(android.graphics.Color.TRANSPARENT);
        Window window = getWindow();
        WindowInsetsHelper insetsHelper = new WindowInsetsHelper(window.getDecorView());
        ViewHelpers edgeToEdgeImpl;
        // The bar controller depends on API level: 35 and up, 30 to 34, 26 to 29, or older.
        if (Build.VERSION.SDK_INT >= 35) {
            edgeToEdgeImpl = new Api35InsetsController(window, insetsHelper);
        } else if (Build.VERSION.SDK_INT >= 30) {
            edgeToEdgeImpl = new WindowInsetsControllerImpl(window, insetsHelper);
        } else if (Build.VERSION.SDK_INT >= 26) {
            edgeToEdgeImpl = new ImmersiveStatusBarHelper(window, insetsHelper);
        } else {
            edgeToEdgeImpl = new WindowFlagsController(window, insetsHelper);
        }
        // Light unless the night bits are exactly UI_MODE_NIGHT_YES, so undefined night mode
        // counts as light.
        boolean isLightTheme = (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_YES;
        edgeToEdgeImpl.setEdgeToEdge(isLightTheme);
        edgeToEdgeImpl.onStateChanged(isLightTheme);

        setContentView(R.layout.activity_yctzz);

        Toolbar toolbar = findViewById(R.id.toolbar);
        CollapsingToolbarLayout collapsingToolbar = findViewById(R.id.toolbar_layout);
        firstImage = findViewById(R.id.image_first);
        secondImage = findViewById(R.id.image_second);
        hint1Text = findViewById(R.id.tv_hint1);
        hint2Text = findViewById(R.id.tv_hint2);
        generateButton = findViewById(R.id.btn_generate);

        String title = getIntent().getStringExtra(AppUtils2.decodeText(1563351519, ""));
        if (!TextUtils.isEmpty(title)) {
            collapsingToolbar.setTitle(title);
        }
        toolbar.setNavigationOnClickListener(v -> finish());
        findViewById(R.id.card_first).setOnClickListener(v -> pickImage(1));
        findViewById(R.id.card_second).setOnClickListener(v -> pickImage(2));
        // The button starts disabled; this class never enables it, so that happens in the code
        // that handles results.
        generateButton.setEnabled(false);
        generateButton.setOnClickListener(v -> generate());

        AppBarLayout appBarLayout = findViewById(R.id.app_bar);
        appBarLayout.addOnOffsetChangedListener(new AppBarColorListener2(new boolean[]{false}, new ValueAnimator[1],
                resolveColor(R.attr.colorSurface), resolveColor(R.attr.colorSurfaceContainer), 3));
        mainHandler.post(updateTask);
    }

    public final void pickImage(int mode) {
        selectedMode = mode;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        pickLauncher.launch(intent);
    }

    // 两张都选了才合成；合成与保存在后台做，结果由 YctzzTask 提示
    public final void generate() {
        if (firstBitmap == null || secondBitmap == null) {
            return;
        }
        // The dialog is shown on the main thread before the task is queued; YctzzTask then reports
        // the outcome.
        AppUtils.showLoadingDialog(this);
        executor.execute(new YctzzTask(this, 1));
    }

    // 按长边不超过 1080 像素读入图片
    public final Bitmap decodeScaledBitmap(Uri uri) throws Exception {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // The first pass reads only the image size and allocates no pixels.
        bounds.inJustDecodeBounds = true;
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        int sample = 1;
        // Doubles the power-of-two sample size until the long side divided by it is at most 1080:
        // for 4000x3000, 4000 and then 2000 are too large, and 4000 / 4 = 1000 stops at 4. If the
        // size could not be read, the -1 bounds leave the sample at 1.
        while (Math.max(bounds.outWidth, bounds.outHeight) / sample > 1080) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        // The stream is opened a second time because the first one was consumed and closed by the
        // bounds pass. decodeStream can still return null for data it cannot decode.
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }

    public final int resolveColor(int attr) {
        TypedValue typedValue = new TypedValue();
        // Resolves through references, so a theme attribute that points at a color resource still
        // yields the final color value in data.
        getTheme().resolveAttribute(attr, typedValue, true);
        return typedValue.data;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        mainHandler.removeCallbacks(updateTask);
        // shutdownNow interrupts a running YctzzTask and discards any task still queued.
        executor.shutdownNow();
    }
}
