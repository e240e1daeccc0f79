/*
 * Holds the state of a screen that composes a code image with an optional centred logo and saves
 * it as a PNG in Downloads. onCreate sets up edge-to-edge window bars, theme-derived colours and
 * the views. It attaches listeners that share this activity's public fields (contentText,
 * logoBitmap, qrBitmap, backgroundFill, the views). Edits go through scheduleUpdate, which
 * debounces work on mainHandler. composeAndSave writes the file and posts its outcome back through
 * mainHandler. onDestroy drops pending main-thread work and shuts down the single-thread executor.
 */
package com.garbetro.android.tools;

import android.animation.ValueAnimator;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.garbetro.android.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.slider.Slider;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.core.Api35InsetsController;
import app.core.AppBarAnimListener;
import app.core.AppUtils;
import app.core.BackgroundTask;
import app.core.ClickHandler;
import app.core.ShowHttpErrorRunnable;
import app.core.EdgeToEdgeHelper;
import app.core.EwmscCallbacks;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import app.core.MultiAdapter;
import app.core.NetworkUtil;
import app.core.QrLongClickListener;
import com.google.android.material.shape.ShapeAppearanceModel;
import app.core.SliderChangeListener3;
import app.core.SwitchingTextWatcher;
import app.core.TextDecoder;
import app.core.UiHelper;
import app.core.ViewCompatHelper;
import app.core.ViewUtils;
import app.core.WindowInsetsControllerImpl;
import app.core.FavoritesStore;
import app.core.ImmersiveStatusBarHelper;
import app.core.ViewHelpers;
import app.core.WindowFlagsController;
import app.core.WindowInsetsHelper;

public class EwmscActivity extends AppCompatActivity {

    public static final int ZERO = 0;

    public int onSurfaceColor;
    public int surfaceColor;
    public int backgroundColor;
    /**
     * Opaque black by default; onCreate reads it once to fill the oval colour preview.
     */
    public int backgroundFill = 0xFF000000;
    public int strokeColor;
    public boolean isDarkTheme;

    public ValueAnimator anim;
    public int animationDuration = 500;

    public String contentText = "";
    public Bitmap logoBitmap = null;
    /**
     * Set elsewhere; composeAndSave receives a bitmap and scales it, but never reads this field
     * directly.
     */
    public Bitmap qrBitmap = null;

    public TextView sizeValueText;
    public TextView logoStatusText;

    public MaterialCardView resultCard;
    public FrameLayout qrFrame;
    public ImageView qrBackgroundView;
    public MaterialCardView logoCard;
    public ImageView logoView;
    public ImageView colorIndicator;

    /**
     * One worker thread, so tasks submitted here run one at a time in submission order.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Kept so scheduleUpdate can cancel the runnable it posted last before posting a new one.
     */
    public ShowHttpErrorRunnable pendingUpdate;
    public int updateCounter = ZERO;
    /**
     * Volatile so a write on the worker thread is visible to the main thread without locking.
     */
    public volatile boolean isBusy = false;

    /**
     * Registered during field initialisation, before onCreate, because registerForActivityResult
     * must be called before the activity reaches STARTED. GetContent takes a MIME-type string when
     * launched and hands the chosen content Uri, or null on cancel, to EwmscCallbacks.
     */
    public final ActivityResultLauncher<String> resultLauncher = registerForActivityResult(
            new ActivityResultContracts.GetContent(),
            new EwmscCallbacks(this));



    @Override
    public final void onCreate(Bundle savedInstanceState) {
        EdgeToEdgeHelper.apply(this);
        super.onCreate(savedInstanceState);
        // Returns straight after finish() so none of the window or view setup runs for a closing
        // activity.
        if (NetworkUtil.isRestricted()) {
            finish();
            return;
        }

        FavoritesStore.setDecorFitsSystemWindows(getWindow(), false);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setNavigationBarColor(Color.TRANSPARENT);

        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        WindowInsetsHelper keyboardHelper = new WindowInsetsHelper(decorView);
        // Picks one bar controller per API range: 35 and up, 30 to 34, 26 to 29, below 26. Each
        // wraps the same window and keyboard helper, so the light-bar calls below work on every
        // range.
        int sdk = Build.VERSION.SDK_INT;
        ViewHelpers insetsController;
        if (sdk >= 35) {
            insetsController = new Api35InsetsController(window, keyboardHelper);
        } else if (sdk >= 30) {
            insetsController = new WindowInsetsControllerImpl(window, keyboardHelper);
        } else if (sdk >= 26) {
            insetsController = new ImmersiveStatusBarHelper(window, keyboardHelper);
        } else {
            insetsController = new WindowFlagsController(window, keyboardHelper);
        }

        // Masks uiMode down to its night bits. Dark theme is only the explicit NIGHT_YES value;
        // NIGHT_NO and NIGHT_UNDEFINED both give light status and navigation bars.
        int navMode = (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
        isDarkTheme = (navMode == Configuration.UI_MODE_NIGHT_YES);
        boolean lightStatusBar = !isDarkTheme;
        insetsController.setLightStatusBars(lightStatusBar);
        boolean lightNavigationBar = !isDarkTheme;
        insetsController.setLightNavigationBars(lightNavigationBar);

        setContentView(R.layout.activity_ewmsc);

        // One TypedValue is reused for all three lookups, so each tv.data must be copied out
        // before the next resolveAttribute overwrites it.
        TypedValue tv = new TypedValue();
        getTheme().resolveAttribute(R.attr.colorOnSurface, tv, true);
        onSurfaceColor = tv.data;
        getTheme().resolveAttribute(R.attr.colorSurface, tv, true);
        surfaceColor = tv.data;
        getTheme().resolveAttribute(R.attr.colorSurfaceContainerHigh, tv, true);
        // A resolved value of zero falls back to surfaceColor, so the container colour is never
        // fully transparent black.
        backgroundColor = (tv.data != ZERO) ? tv.data : surfaceColor;
        // Translucent hairline: white on dark theme, black on light theme
        strokeColor = (isDarkTheme ? 0x26FFFFFF : 0x1A000000);

        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        AppBarLayout appbar = findViewById(R.id.appbar);
        CollapsingToolbarLayout collapsing = findViewById(R.id.collapsing_toolbar);
        View scrollView = findViewById(R.id.scroll_view);
        TextInputLayout textInputLayout = findViewById(R.id.textInputLayout);
        TextInputEditText editText = findViewById(R.id.textInputEditText);
        MaterialCardView rowColor = findViewById(R.id.row_color);
        MaterialCardView cardSize = findViewById(R.id.card_size);
        MaterialCardView btnLogo = findViewById(R.id.btn_logo);
        resultCard = findViewById(R.id.result_card);
        qrFrame = findViewById(R.id.qr_frame);
        qrBackgroundView = findViewById(R.id.qr_bg_view);
        logoCard = findViewById(R.id.qr_logo_card);
        logoView = findViewById(R.id.qr_logo_view);
        colorIndicator = findViewById(R.id.color_indicator);
        sizeValueText = findViewById(R.id.tv_size_value);
        logoStatusText = findViewById(R.id.tv_logo_status);
        Slider sizeSlider = findViewById(R.id.slider_size);
        ImageView downloadBtn = findViewById(R.id.download_btn);

        // Each ClickHandler gets this activity plus a different integer (0 to 3 across the
        // toolbar, download, colour and logo views), so one listener class serves all four views.
        toolbar.setNavigationOnClickListener(new ClickHandler(this, 0));
        Typeface systemTypeface = Typeface.DEFAULT;
        collapsing.setExpandedTitleTypeface(systemTypeface);
        collapsing.setCollapsedTitleTypeface(systemTypeface);

        // Download arrow icon drawn on a 24dp canvas
        int iconSize = dpToPx(24);
        Bitmap downloadIconBitmap = Bitmap.createBitmap(iconSize, iconSize, Bitmap.Config.ARGB_8888);
        Canvas iconCanvas = new Canvas(downloadIconBitmap);
        Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        iconPaint.setColor(onSurfaceColor);
        iconPaint.setStyle(Paint.Style.STROKE);
        iconPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        iconPaint.setStrokeCap(Paint.Cap.ROUND);
        iconPaint.setStrokeJoin(Paint.Join.ROUND);
        Path iconPath = new Path();
        iconPath.moveTo(dpToPx(12), dpToPx(5));
        iconPath.lineTo(dpToPx(12), dpToPx(16));
        iconPath.moveTo(dpToPx(7), dpToPx(11));
        iconPath.lineTo(dpToPx(12), dpToPx(16));
        iconPath.lineTo(dpToPx(17), dpToPx(11));
        iconPath.moveTo(dpToPx(5), dpToPx(20));
        iconPath.lineTo(dpToPx(19), dpToPx(20));
        iconCanvas.drawPath(iconPath, iconPaint);
        downloadBtn.setImageDrawable(new BitmapDrawable(getResources(), downloadIconBitmap));
        downloadBtn.setOnClickListener(new ClickHandler(this, 1));

        float cornerLarge = dpToPx(18);
        float cornerSmall = dpToPx(4);

        // Grouped cards: large outer corners on the first and last card, small elsewhere
        MaterialCardView[] inputCards = {rowColor, cardSize, btnLogo};
        // Index picks the shape: 0 gets cornerLarge in the first two setCornerSizes slots, 2 gets
        // it in the last two, and 1 stays small. A null card is skipped and does not shift the
        // others.
        for (int i = 0; i < inputCards.length; i++) {
            MaterialCardView card = inputCards[i];
            if (card != null) {
                ShapeAppearanceModel.Builder s = ShapeAppearanceModel.builder();
                if (i == 0) {
                    ViewUtils.setCornerSizes(s, cornerLarge, cornerLarge, cornerSmall, cornerSmall);
                } else if (i == 2) {
                    ViewUtils.setCornerSizes(s, cornerSmall, cornerSmall, cornerLarge, cornerLarge);
                } else {
                    s.setAllCornerSizes(cornerSmall);
                }
                card.setShapeAppearanceModel(s.build());
                card.setSoundEffectsEnabled(false);
            }
        }

        MultiAdapter insetsListener = new MultiAdapter(7);
        WeakHashMap viewMap = ViewCompatHelper.viewMap;
        ViewCompatHelper.setInsetsListener(scrollView, insetsListener);

        // Single-element arrays serve as mutable holders the listener can read and replace across
        // offset callbacks, since a local variable captured by the listener cannot be reassigned.
        final boolean[] expanded = {false};
        final ValueAnimator[] currentAnim = {null};
        appbar.addOnOffsetChangedListener(new AppBarAnimListener(this, expanded, currentAnim, 3));

        // Any exception from styling is swallowed, so the field still works unstyled and setup
        // continues to the watcher below.
        try {
            UiHelper.styleTextField(textInputLayout, editText);
        } catch (Exception ignore) {
        }
        editText.addTextChangedListener(new SwitchingTextWatcher(6, this));
        int previewColor = backgroundFill;
        GradientDrawable previewDrawable = new GradientDrawable();
        previewDrawable.setShape(GradientDrawable.OVAL);
        previewDrawable.setColor(previewColor);
        // The 1dp strokeColor outline keeps the preview visible when the fill matches the card
        // behind it.
        previewDrawable.setStroke(dpToPx(1), strokeColor);
        colorIndicator.setBackground(previewDrawable);
        rowColor.setOnClickListener(new ClickHandler(this, 2));

        sizeSlider.addOnChangeListener(new SliderChangeListener3(this, 1));

        btnLogo.setOnClickListener(new ClickHandler(this, 3));
        btnLogo.setOnLongClickListener(new QrLongClickListener(this));

        // Queues the first debounced run, so the initial content is processed 250 ms after
        // creation without any user input.
        scheduleUpdate();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The animator is cancelled only if it exists and is running, so a null or finished
        // animator needs no handling.
        if (anim != null && anim.isRunning()) anim.cancel();
        AppUtils.dismissLoadingDialog();
        // A null token removes every pending callback and message on the main looper handler,
        // including a debounced update or a posted save result.
        mainHandler.removeCallbacksAndMessages(null);
        // shutdownNow interrupts the running task and discards queued ones, so nothing more runs
        // on the worker after destruction.
        executor.shutdownNow();
    }

    public final int dpToPx(float dp) {
        // Adds 0.5 before truncation to round to the nearest pixel: 24dp at density 2.75 gives 66
        // + 0.5 = 66.5, which truncates to 66.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    // Debounces regeneration: only the latest request runs after 250 ms
    public final void scheduleUpdate() {
        // Cancelling the previous runnable means a burst of calls within 250 ms leaves only the
        // last one posted.
        if (pendingUpdate != null) mainHandler.removeCallbacks(pendingUpdate);
        updateCounter++;
        // Each request gets the next counter value, so every posted runnable carries a distinct
        // number.
        pendingUpdate = new ShowHttpErrorRunnable(this, updateCounter, 3);
        mainHandler.postDelayed(pendingUpdate, 250);
    }

    // Scales the code, overlays the logo on a white rounded plate, saves it as PNG and reports the result on the main thread
    public static void composeAndSave(EwmscActivity s, Bitmap qr, int size, Bitmap logo, String filename) {
        boolean savedFlag = false;
        Bitmap qrScaled = null;
        Bitmap logoScaled = null;
        Bitmap qrCopy = null;
        try {
            // A size of zero or less makes createScaledBitmap throw. The catch below then turns
            // that into a failed save instead of a crash.
            qrScaled = Bitmap.createScaledBitmap(qr, size, size, true);
            // Canvas needs a mutable bitmap, so drawing goes onto an ARGB_8888 mutable copy rather
            // than the scaled bitmap.
            qrCopy = qrScaled.copy(Bitmap.Config.ARGB_8888, true);
            Canvas canvas = new Canvas(qrCopy);
            if (logo != null && !logo.isRecycled()) {
                // The logo takes a fifth of the side by integer division. With size 1000, logoSize
                // is 200 and cx = cy = 400. pad = 22.2 gives a white plate from about 377.8 to
                // 622.2, with corners of radius 33.3. A size below 5 gives logoSize 0, which
                // throws and is reported as a failed save.
                int logoSize = size / 5;
                logoScaled = Bitmap.createScaledBitmap(logo, logoSize, logoSize, true);
                float cx = (size - logoSize) / 2f;
                float cy = (size - logoSize) / 2f;
                Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                bgPaint.setColor(Color.WHITE);
                bgPaint.setStyle(Paint.Style.FILL);
                float pad = size / 45f;
                RectF bgRect = new RectF(cx - pad, cy - pad, cx + logoSize + pad, cy + logoSize + pad);
                float rr = size / 30f;
                canvas.drawRoundRect(bgRect, rr, rr, bgPaint);
                canvas.drawBitmap(logoScaled, cx, cy, null);
            }
            // Android Q and later write through MediaStore.Downloads; older versions write a file
            // under the public Downloads directory.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentValues cv = new ContentValues();
                cv.put(TextDecoder.decodeText(954151888, ""), filename);
                cv.put(TextDecoder.decodeText(778844786, ""), TextDecoder.decodeText(296422754, ""));
                cv.put(TextDecoder.decodeText(607690671, ""),
                        Environment.DIRECTORY_DOWNLOADS + TextDecoder.decodeText(1354163641, ""));
                // The key set to 1 here is set back to 0 after the stream closes (see the update
                // below), so the row is marked only while bytes are being written.
                cv.put(TextDecoder.decodeText(1786899861, ""), 1);
                ContentResolver cr = s.getContentResolver();
                Uri uri = cr.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, cv);
                // A null Uri or null stream leaves savedFlag false; only compress's own return
                // value can set it true.
                if (uri != null) {
                    try (OutputStream os = cr.openOutputStream(uri)) {
                        if (os != null) {
                            boolean ok = qrCopy.compress(Bitmap.CompressFormat.PNG, 100, os);
                            os.flush();
                            savedFlag = ok;
                        }
                    }
                    cv.clear();
                    cv.put(TextDecoder.decodeText(1786899861, ""), 0);
                    cr.update(uri, cv, null, null);
                }
            } else {
                File pictures = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                        TextDecoder.decodeText(571449514, ""));
                // mkdirs result is ignored; if the folder cannot be made, the FileOutputStream
                // throws and the catch reports failure.
                if (!pictures.exists()) pictures.mkdirs();
                File out = new File(pictures, filename);
                try (FileOutputStream fos = new FileOutputStream(out)) {
                    boolean ok = qrCopy.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.flush();
                    savedFlag = ok;
                }
                // The media scan runs only after a successful write, so a failed or partial file
                // is not indexed.
                if (savedFlag)
                    MediaScannerConnection.scanFile(s.getApplicationContext(), new String[]{out.getAbsolutePath()}, new String[]{TextDecoder.decodeText(296422754, "")}, null);
            }
        } catch (Exception e) {
            savedFlag = false;
        } finally {
            // createScaledBitmap can return its source unchanged when no scaling is needed. The
            // identity checks stop the caller's qr and logo from being recycled here. The copy is
            // always this method's own.
            if (logoScaled != null && logoScaled != logo && !logoScaled.isRecycled())
                logoScaled.recycle();
            if (qrScaled != null && qrScaled != qr && !qrScaled.isRecycled())
                qrScaled.recycle();
            if (qrCopy != null && !qrCopy.isRecycled())
                qrCopy.recycle();
        }
        EwmscActivity ref = s;
        String f = filename;
        boolean sa = savedFlag;
        // The outcome is posted through mainHandler whatever thread ran this method, so
        // BackgroundTask sees the filename and result on the main thread.
        ref.mainHandler.post(new BackgroundTask(6, ref, f, sa));
    }

}
