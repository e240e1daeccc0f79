/*
 * Sets up a screen with three selectable cards stacked as one block, a result card with an image,
 * and generate and save buttons. onCreate prepares the system bars and binds views, then attaches
 * an ActionClickListener11 variant that receives this activity to the toolbar (0) and to each card
 * and button (1 to 5). Activity results come back through resultLauncher to a MultiCallback. The
 * payload strings, selectedIndex and qrBitmap are public state that these callbacks can reach, and
 * onDestroy releases the bitmap and stops the executor.
 */
package com.garbetro.android.tools;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.garbetro.android.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.shape.ShapeAppearanceModel;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.core.ActionClickListener11;
import app.core.MultiCallback;
import app.core.Api35InsetsController;
import app.core.AppBarColorListener;
import app.core.EdgeToEdgeHelper;
import app.core.FavoritesStore;
import androidx.activity.result.ActivityResultLauncher;
import app.core.ImmersiveStatusBarHelper;
import app.core.PickImageContract;
import app.core.ViewHelpers;
import app.core.WindowFlagsController;
import app.core.WindowInsetsControllerImpl;
import app.core.WindowInsetsHelper;

public class SkmshyActivity extends AppCompatActivity {
    public static final int DEFAULT_FLAG = 0;
    /**
     * Both aliases equal DEFAULT_FLAG, which is 0.
     */
    public static final int DEFAULT_MODE = DEFAULT_FLAG;
    public static final int defaultFlag = DEFAULT_FLAG;

    // 状态变量
    public final ActivityResultLauncher resultLauncher = registerForActivityResult(new PickImageContract(0), new MultiCallback(2, this));
    /**
     * All three payloads start empty.
     */
    public String qqPayload = "";
    public String alipayPayload = "";
    public String wechatPayload = "";
    public int selectedIndex = 0;
    /**
     * Null until a bitmap is assigned; onDestroy recycles it only when it is set and not already
     * recycled.
     */
    public Bitmap qrBitmap = null;

    /**
     * A single worker, shut down in onDestroy.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public MaterialCardView alipayCard, wechatCard, qqCard, resultCard;
    public TextView alipayStatusText, wechatStatus, qqStatusText;
    public ImageView resultQrImage;
    public MaterialButton generateButton, saveButton;
    public AppBarLayout appBar;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        EdgeToEdgeHelper.enableEdgeToEdge(this);
        super.onCreate(savedInstanceState);
        FavoritesStore.setLightStatusBar(getWindow(), false);
        getWindow().setStatusBarColor(0);
        getWindow().setNavigationBarColor(0);
        Window window = getWindow();
        View decorView = window.getDecorView();
        WindowInsetsHelper insetsHelper = new WindowInsetsHelper(decorView);
        ViewHelpers controller = Build.VERSION.SDK_INT >= 35
                ? new Api35InsetsController(window, insetsHelper)
                : Build.VERSION.SDK_INT >= 30
                ? new WindowInsetsControllerImpl(window, insetsHelper)
                : Build.VERSION.SDK_INT >= 26
                ? new ImmersiveStatusBarHelper(window, insetsHelper)
                : new WindowFlagsController(window, insetsHelper);
        // Only the value 32 of the masked uiMode counts as night; both controller calls then
        // receive false.
        int nightModeFlags = getResources().getConfiguration().uiMode & 0x30;
        boolean isNightMode = (nightModeFlags == 32);
        controller.setEdgeToEdge(!isNightMode);
        controller.onStateChanged(!isNightMode);
        setContentView(R.layout.activity_skmshy);

        appBar = findViewById(R.id.appbar);
        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new ActionClickListener11(this, 0));

        alipayCard = findViewById(R.id.card_alipay);
        wechatCard = findViewById(R.id.card_wechat);
        qqCard = findViewById(R.id.card_qq);
        resultCard = findViewById(R.id.card_result);

        alipayStatusText = findViewById(R.id.tv_status_alipay);
        wechatStatus = findViewById(R.id.tv_status_wechat);
        qqStatusText = findViewById(R.id.tv_status_qq);
        resultQrImage = findViewById(R.id.iv_result_qr);
        generateButton = findViewById(R.id.btn_generate);
        saveButton = findViewById(R.id.btn_save);


        // 16dp converted to pixels, for example 48px at density 3; used only by the first and last
        // card shapes.
        float radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0F, getResources().getDisplayMetrics());

        // First card: two corners use the radius, the other two are square
        ShapeAppearanceModel shapeAlipay = ShapeAppearanceModel.builder()
                .setTopLeftCornerSize(radius).setTopRightCornerSize(radius)
                .setBottomRightCornerSize(0.0F).setBottomLeftCornerSize(0.0F).build();

        // Middle card: all corners square
        ShapeAppearanceModel shapeWechat = ShapeAppearanceModel.builder().setAllCornerSizes(0.0F).build();

        // Last card: the opposite pair of corners uses the radius
        ShapeAppearanceModel shapeQQ = ShapeAppearanceModel.builder()
                .setTopLeftCornerSize(0.0F).setTopRightCornerSize(0.0F)
                .setBottomRightCornerSize(radius).setBottomLeftCornerSize(radius).build();

        // Rounded top, square middle and rounded bottom make the three adjacent cards read as one
        // block.
        alipayCard.setShapeAppearanceModel(shapeAlipay);
        wechatCard.setShapeAppearanceModel(shapeWechat);
        qqCard.setShapeAppearanceModel(shapeQQ);
        // The TypedValue is reused, so each color is copied out before the next lookup overwrites
        // it.
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.colorSurfaceContainerHigh, typedValue, true);
        int colorTo = typedValue.data;
        getTheme().resolveAttribute(R.attr.colorSurface, typedValue, true);
        int colorFrom = typedValue.data;

        final boolean[] isCollapsed = {false};
        final ValueAnimator[] colorAnimator = {null};

        // colorFrom is the surface color and colorTo the higher surface-container color; the two
        // one-element holders carry collapse state and the running animator between offset
        // callbacks.
        appBar.addOnOffsetChangedListener(new AppBarColorListener(
                this,
                isCollapsed,
                colorAnimator,
                colorFrom,
                colorTo,
                8
        ));

        // Variants 1 to 3 go to the three cards in order and 4 and 5 to the generate and save
        // buttons, each with this activity as context.
        alipayCard.setOnClickListener(new ActionClickListener11(this, 1));
        wechatCard.setOnClickListener(new ActionClickListener11(this, 2));
        qqCard.setOnClickListener(new ActionClickListener11(this, 3));
        generateButton.setOnClickListener(new ActionClickListener11(this, 4));
        saveButton.setOnClickListener(new ActionClickListener11(this, 5));
    }



    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The isRecycled check keeps recycle from being called twice on the same bitmap.
        if (qrBitmap != null && !qrBitmap.isRecycled()) {
            qrBitmap.recycle();
        }
        // shutdown lets tasks already submitted finish but refuses new ones.
        executor.shutdown();
    }
}
