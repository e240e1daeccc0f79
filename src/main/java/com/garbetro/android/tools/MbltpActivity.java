package com.garbetro.android.tools;

import android.animation.ValueAnimator;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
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
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.garbetro.android.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.slider.Slider;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.io.IOException;
import java.io.InputStream;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.core.MbltpClickListener;
import app.core.AppBarAnimListener;
import app.core.AppUtils2;
import app.core.ViewCompatHelper;
import app.core.Api35InsetsController;
import app.core.EdgeToEdgeHelper;
import app.core.FavoritesStore;
import app.core.InsetsPaddingListener;
import app.core.SplashRunnable;
import app.core.NetworkUtil;
import app.core.SliderChangeListener3;
import app.core.CallbackDispatcher;
import app.core.TaskDispatcher2;
import app.core.WindowInsetsControllerImpl;
import app.core.WindowInsetsHelper;
import app.core.ImmersiveStatusBarHelper;
import app.core.ViewHelpers;
import app.core.WindowFlagsController;

public class MbltpActivity extends AppCompatActivity {

    public SmartRefreshLayout refreshLayout;
    public MaterialCardView previewCard;
    public ImageView previewImage;
    public Slider radiusSlider;
    public TextView radiusLabel;
    public MaterialButton selectButton;
    public MaterialButton saveButton;

    public final TaskDispatcher2 updateRunnable = new TaskDispatcher2(23, this);

    public Bitmap previewBitmap = null;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public final ActivityResultLauncher<android.content.Intent> permissionLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new CallbackDispatcher(20, this)::onResult);

    public int surfaceColor, containerColor;

    public final Bitmap decodeScaledBitmap(Uri uri) throws IOException {
        InputStream in = getContentResolver().openInputStream(uri);
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(in, null, opts);
        in.close();
        int h = opts.outHeight;
        int w = opts.outWidth;
        int sampleSize = 1;
        if (h > 1080 || w > 1080) {
            int halfH = h / 2;
            int halfW = w / 2;
            while ((halfH / sampleSize) >= 1080 && (halfW / sampleSize) >= 1080) {
                sampleSize *= 2;
            }
        }
        opts.inSampleSize = sampleSize;
        opts.inJustDecodeBounds = false;
        opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        in = getContentResolver().openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(in, null, opts);
        in.close();
        return bitmap;
    }

    public static boolean isVpnActive() {

        try {
            String p1 = System.getProperty(AppUtils2.decodeText(1693385031, ""));
            String p2 = System.getProperty(AppUtils2.decodeText(1693178942, ""));

            if (p1 != null || p2 != null)
                return true;

            Enumeration<NetworkInterface> ifaces = NetworkInterface.getNetworkInterfaces();

            if (ifaces != null) {
                while (ifaces.hasMoreElements()) {
                    NetworkInterface iface = ifaces.nextElement();

                    if (!iface.isUp())
                        continue;

                    String name = iface.getName();

                    if (AppUtils2.decodeText(1510662612, "").equals(name)
                            || AppUtils2.decodeText(1510475223, "").equals(name)
                            || AppUtils2.decodeText(1510648570, "").equals(name))
                        return true;

                }
            }

            if (NetworkUtil.hasNetwork()) {
                return true;
            }

            return false;
        } catch (Exception ignored) {
        }

        return false;

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        EdgeToEdgeHelper.enableEdgeToEdge(this);
        super.onCreate(savedInstanceState);

        executor.execute(new SplashRunnable(updateRunnable, 0));

        FavoritesStore.setLightStatusBar(getWindow(), false);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setNavigationBarColor(Color.TRANSPARENT);
        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        WindowInsetsHelper insetsHelper = new WindowInsetsHelper(decorView);
        // Pick the insets controller implementation for the running API level
        int sdk = Build.VERSION.SDK_INT;
        ViewHelpers insetsController;
        if (sdk >= 35) {
            insetsController = new Api35InsetsController(window, insetsHelper);
        } else if (sdk >= 30) {
            insetsController = new WindowInsetsControllerImpl(window, insetsHelper);
        } else if (sdk >= 26) {
            insetsController = new ImmersiveStatusBarHelper(window, insetsHelper);
        } else {
            insetsController = new WindowFlagsController(window, insetsHelper);
        }
        boolean isNightMode = (getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        boolean lightBg = !isNightMode;
        insetsController.setLightStatusBars(lightBg);
        insetsController.setLightNavigationBars(lightBg);

        setContentView(R.layout.activity_mbltp);
        TypedValue tv = new TypedValue();
        getTheme().resolveAttribute(R.attr.colorSurface, tv, true);
        surfaceColor = tv.data;
        getTheme().resolveAttribute(R.attr.colorSurfaceContainerHigh, tv, true);
        containerColor = tv.data != 0 ? tv.data : surfaceColor;
        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        AppBarLayout appBar = findViewById(R.id.appbar);
        CollapsingToolbarLayout collapsingToolbar = findViewById(R.id.collapsing_toolbar);
        View scrollView = findViewById(R.id.scroll_view);
        refreshLayout = findViewById(R.id.refreshLayout);
        previewCard = findViewById(R.id.card_preview);
        previewImage = findViewById(R.id.img_preview);
        radiusSlider = findViewById(R.id.slider_radius);
        radiusLabel = findViewById(R.id.tv_radius_label);
        selectButton = findViewById(R.id.btn_select);
        saveButton = findViewById(R.id.btn_save);
        collapsingToolbar.setTitle(AppUtils2.decodeText(2080477595, ""));
        collapsingToolbar.setExpandedTitleTypeface(android.graphics.Typeface.DEFAULT);
        collapsingToolbar.setCollapsedTitleTypeface(android.graphics.Typeface.DEFAULT);
        toolbar.setNavigationOnClickListener(new MbltpClickListener(this, 0));
        refreshLayout.setEnablePureScrollMode(true);
        refreshLayout.setEnableOverScrollDrag(true);
        refreshLayout.setEnableOverScrollBounce(true);
        ViewCompatHelper.setOnApplyWindowInsets(
                scrollView, new InsetsPaddingListener(8));
        selectButton.setOnClickListener(new MbltpClickListener(this, 1));
        saveButton.setOnClickListener(new MbltpClickListener(this, 2));
        radiusSlider.addOnChangeListener(new SliderChangeListener3(this, 3));
        boolean[] expanded = {false};
        ValueAnimator[] animator = {null};
        appBar.addOnOffsetChangedListener(new AppBarAnimListener(this, expanded, animator, 5));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        mainHandler.removeCallbacks(updateRunnable);
    }
}
