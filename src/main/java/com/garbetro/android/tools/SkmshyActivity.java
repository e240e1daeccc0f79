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

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.core.AbsoluteCornerSize;
import app.core.ActionClickListener11;
import app.core.ActivityDispatcher;
import app.core.Api35InsetsController;
import app.core.AppBarColorListener;
import app.core.EdgeToEdgeHelper;
import app.core.FavoritesStore;
import app.core.ImagePickerLauncher;
import app.core.ImmersiveStatusBarHelper;
import app.core.PickImageContract;
import app.core.RoundedCornerTreatment;
import app.core.ShapeAppearanceBuilder;
import app.core.ShapeAppearanceModel;
import app.core.ShapeEdge;
import app.core.ViewHelpers;
import app.core.WindowFlagsController;
import app.core.WindowInsetsControllerImpl;
import app.core.WindowInsetsHelper;

public class SkmshyActivity extends AppCompatActivity {

    // 状态变量
    public final ImagePickerLauncher resultLauncher = oOO0(new ActivityDispatcher(2, this), new PickImageContract(0));
    public String qqPayload = "";
    public String alipayPayload = "";
    public String wechatPayload = "";
    public int selectedIndex = 0;
    public Bitmap qrBitmap = null;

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


        float radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0F, getResources().getDisplayMetrics());

        // First card: two corners use the radius, the other two are square
        ShapeAppearanceModel shapeAlipay = new ShapeAppearanceModel(0);
        shapeAlipay.Oo0O = new RoundedCornerTreatment();
        shapeAlipay.Oo0o = new RoundedCornerTreatment();
        shapeAlipay.OoO0 = new RoundedCornerTreatment();
        shapeAlipay.Ooo0 = new RoundedCornerTreatment();
        shapeAlipay.O0oO = new AbsoluteCornerSize(radius);
        shapeAlipay.O0Oo = new AbsoluteCornerSize(radius);
        shapeAlipay.O00o = new AbsoluteCornerSize(0.0F);
        shapeAlipay.O00O = new AbsoluteCornerSize(0.0F);
        shapeAlipay.OO0o = new ShapeEdge(0);
        shapeAlipay.OOo0 = new ShapeEdge(0);
        shapeAlipay.oO0O = new ShapeEdge(0);
        shapeAlipay.oO0o = new ShapeEdge(0);

        // Middle card: all corners square
        ShapeAppearanceBuilder wechatBuilder = new ShapeAppearanceBuilder(0);
        wechatBuilder.topLeftCorner = new RoundedCornerTreatment();
        wechatBuilder.topRightCorner = new RoundedCornerTreatment();
        wechatBuilder.bottomRightCorner = new RoundedCornerTreatment();
        wechatBuilder.bottomLeftCorner = new RoundedCornerTreatment();
        wechatBuilder.topLeftCornerSize = new AbsoluteCornerSize(0.0F);
        wechatBuilder.topRightCornerSize = new AbsoluteCornerSize(0.0F);
        wechatBuilder.bottomRightCornerSize = new AbsoluteCornerSize(0.0F);
        wechatBuilder.bottomLeftCornerSize = new AbsoluteCornerSize(0.0F);
        wechatBuilder.topEdge = new ShapeEdge(0);
        wechatBuilder.rightEdge = new ShapeEdge(0);
        wechatBuilder.bottomEdge = new ShapeEdge(0);
        wechatBuilder.leftEdge = new ShapeEdge(0);
        wechatBuilder.setAllCornerSizes(0.0F);
        ShapeAppearanceModel shapeWechat = wechatBuilder.build();

        // Last card: the opposite pair of corners uses the radius
        ShapeAppearanceModel shapeQQ = new ShapeAppearanceModel(0);
        shapeQQ.Oo0O = new RoundedCornerTreatment();
        shapeQQ.Oo0o = new RoundedCornerTreatment();
        shapeQQ.OoO0 = new RoundedCornerTreatment();
        shapeQQ.Ooo0 = new RoundedCornerTreatment();
        shapeQQ.O0oO = new AbsoluteCornerSize(0.0F);
        shapeQQ.O0Oo = new AbsoluteCornerSize(0.0F);
        shapeQQ.O00o = new AbsoluteCornerSize(radius);
        shapeQQ.O00O = new AbsoluteCornerSize(radius);
        shapeQQ.OO0o = new ShapeEdge(0);
        shapeQQ.OOo0 = new ShapeEdge(0);
        shapeQQ.oO0O = new ShapeEdge(0);
        shapeQQ.oO0o = new ShapeEdge(0);

        alipayCard.setShapeAppearanceModel(shapeAlipay);
        wechatCard.setShapeAppearanceModel(shapeWechat);
        qqCard.setShapeAppearanceModel(shapeQQ);
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.colorSurfaceContainerHigh, typedValue, true);
        int colorTo = typedValue.data;
        getTheme().resolveAttribute(R.attr.colorSurface, typedValue, true);
        int colorFrom = typedValue.data;

        final boolean[] isCollapsed = {false};
        final ValueAnimator[] colorAnimator = {null};

        appBar.addOnOffsetChangedListener(new AppBarColorListener(
                this,
                isCollapsed,
                colorAnimator,
                colorFrom,
                colorTo,
                8
        ));

        alipayCard.setOnClickListener(new ActionClickListener11(this, 1));
        wechatCard.setOnClickListener(new ActionClickListener11(this, 2));
        qqCard.setOnClickListener(new ActionClickListener11(this, 3));
        generateButton.setOnClickListener(new ActionClickListener11(this, 4));
        saveButton.setOnClickListener(new ActionClickListener11(this, 5));
    }



    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (qrBitmap != null && !qrBitmap.isRecycled()) {
            qrBitmap.recycle();
        }
        executor.shutdown();
    }
}
