/*
 * Sets up a screen with edge-to-edge system bars, a vertical list driven by MultiTypeAdapter in
 * mode 17, a result title, and an app bar whose color is animated by AppBarColorListener as it
 * scrolls. The toolbar and two buttons share WifiActionListener in modes 0–2. An activity-result
 * launcher built from PickImageContract and MultiCallback is registered as the activity is
 * constructed. A single-thread executor is shut down in onDestroy.
 */
package com.garbetro.android.tools;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garbetro.android.R;
import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.core.WifiActionListener;
import app.core.WindowInsetsHelper;
import app.core.EdgeToEdgeHelper;
import app.core.AppBarColorListener;
import app.core.MultiTypeAdapter;
import app.core.PickImageContract;
import app.core.MultiCallback;
import app.core.FavoritesStore;
import app.core.WindowFlagsController;
import app.core.ImmersiveStatusBarHelper;
import app.core.WindowInsetsControllerImpl;
import androidx.activity.result.ActivityResultLauncher;
import app.core.Api35InsetsController;
import app.core.ViewHelpers;

public class WifiActivity extends AppCompatActivity {
    /**
     * The qualified reference reads a compile-time constant, so this is 0 even though
     * DEFAULT_VALUE is declared after it.
     */
    public static final int DEFAULT_MODE = WifiActivity.DEFAULT_VALUE;
    public static final int DEFAULT_VALUE = 0;

    public final ArrayList items = new ArrayList<>();
    public RecyclerView wifiList;
    public TextView resultTitle;
    public MultiTypeAdapter adapter;
    /**
     * A single background thread, so submitted tasks run one at a time and in order.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Registered in a field initializer, so it is in place before the activity starts, which
     * registerForActivityResult requires.
     */
    public final ActivityResultLauncher resultLauncher = registerForActivityResult(new PickImageContract(0), new MultiCallback(14, this));

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        EdgeToEdgeHelper.apply(this);
        super.onCreate(savedInstanceState);

        FavoritesStore.setLightStatusBar(getWindow(), false);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setNavigationBarColor(Color.TRANSPARENT);

        WindowInsetsHelper insetsHelper = new WindowInsetsHelper(getWindow().getDecorView());
        ViewHelpers insetsController;
        // Picks the same API-level chain of bar controllers as the other tool screens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            insetsController = new Api35InsetsController(getWindow(), insetsHelper);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            insetsController = new WindowInsetsControllerImpl(getWindow(), insetsHelper);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            insetsController = new ImmersiveStatusBarHelper(getWindow(), insetsHelper);
        } else {
            insetsController = new WindowFlagsController(getWindow(), insetsHelper);
        }
        boolean isNightMode = (getResources().getConfiguration().uiMode & android.content.res.Configuration.UI_MODE_NIGHT_MASK) == android.content.res.Configuration.UI_MODE_NIGHT_YES;
        insetsController.setLightStatusBars(!isNightMode);
        insetsController.setLightNavigationBars(!isNightMode);

        setContentView(R.layout.activity_wifi);

        AppBarLayout appBar = findViewById(R.id.appbar);

        findViewById(R.id.toolbar).setOnClickListener(new WifiActionListener(this, 0));

        wifiList = findViewById(R.id.recycler_wifi);
        resultTitle = findViewById(R.id.tv_result_title);

        wifiList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MultiTypeAdapter(17, this);
        wifiList.setAdapter(adapter);

        TypedValue outValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.colorSurfaceContainerHigh, outValue, true);
        int containerColor = outValue.data;

        getTheme().resolveAttribute(R.attr.colorSurface, outValue, true);
        int surfaceColor = outValue.data;

        // The scrolled flag and the current color animator live in one-element arrays so the
        // offset listener can keep updating them between callbacks.
        final boolean[] isScrolled = {false};
        final ValueAnimator[] colorAnimator = {null};

        appBar.addOnOffsetChangedListener(new AppBarColorListener(isScrolled, colorAnimator, surfaceColor, containerColor, appBar));

        findViewById(R.id.btn_qr).setOnClickListener(new WifiActionListener(this, 1));

        findViewById(R.id.btn_root).setOnClickListener(new WifiActionListener(this, 2));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // shutdown lets queued tasks finish but rejects any submitted afterwards.
        executor.shutdown();
    }
}
