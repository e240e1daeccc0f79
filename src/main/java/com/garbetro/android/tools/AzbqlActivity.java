/*
 * Sets up an edge-to-edge list screen: a toolbar, a subtitle, a clear-all button, an empty-state
 * layout and a vertical RecyclerView backed by a MultiTypeAdapter. Once the views are wired, it
 * shows a loading dialog, sets the subtitle text and submits an ApkScanTask to a single-thread
 * executor, so that work runs off the UI thread. onDestroy shuts the executor down so no further
 * tasks can be submitted.
 */
package com.garbetro.android.tools;

import android.animation.ValueAnimator;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garbetro.android.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.core.WindowInsetsHelper;
import app.core.AppUtils;
import app.core.EdgeToEdgeHelper;
import app.core.AppUtils2;
import app.core.AppBarColorListener;
import app.core.MultiTypeAdapter;
import app.core.ActivityClickListener3;
import app.core.ViewHelpers;
import app.core.ApkScanTask;
import app.core.FavoritesStore;
import app.core.WindowFlagsController;
import app.core.ImmersiveStatusBarHelper;
import app.core.WindowInsetsControllerImpl;
import app.core.Api35InsetsController;

public class AzbqlActivity extends AppCompatActivity {
    public MaterialToolbar toolbar;
    public TextView subtitle;
    public AppBarLayout appBar;
    public RecyclerView recyclerView;
    public LinearLayout emptyLayout;
    public ImageView clearAllButton;
    public MultiTypeAdapter adapter;
    public final ArrayList apps = new ArrayList();
    /**
     * One worker thread, so submitted tasks run one at a time in submission order.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public static final int DEFAULT_FLAG = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Called ahead of super.onCreate so the edge-to-edge setup is in place before the
        // framework restores state.
        EdgeToEdgeHelper.enableEdgeToEdge(this);
        super.onCreate(savedInstanceState);

        // --- Status Bar and Navigation Bar Configuration ---
        FavoritesStore.setLightStatusBar(getWindow(), false);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setNavigationBarColor(Color.TRANSPARENT);

        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        WindowInsetsHelper insetsHelper = new WindowInsetsHelper(decorView);
        ViewHelpers windowController;

        // Chooses the controller by API level: 35 and up, 30–34, 26–29, or older.
        if (Build.VERSION.SDK_INT >= 35) {
            windowController = new Api35InsetsController(window, insetsHelper);
        } else if (Build.VERSION.SDK_INT >= 30) {
            windowController = new WindowInsetsControllerImpl(window, insetsHelper);
        } else if (Build.VERSION.SDK_INT >= 26) {
            windowController = new ImmersiveStatusBarHelper(window, insetsHelper);
        } else {
            windowController = new WindowFlagsController(window, insetsHelper);
        }
        
        boolean isDarkMode = (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;

        // Light theme passes true to both calls, and night mode passes false.
        windowController.setEdgeToEdge(!isDarkMode);
        windowController.onStateChanged(!isDarkMode);
        
        // Inflating the layout must precede the findViewById calls, which return null before it.
        setContentView(R.layout.activity_azbql);
        
        // View finding
        this.appBar = (AppBarLayout) findViewById(R.id.appbar);
        this.toolbar = (MaterialToolbar) findViewById(R.id.toolbar);
        this.subtitle = (TextView) findViewById(R.id.tv_subtitle);
        this.clearAllButton = (ImageView) findViewById(R.id.iv_clear_all);
        this.emptyLayout = (LinearLayout) findViewById(R.id.layout_empty);
        this.recyclerView = (RecyclerView) findViewById(R.id.recycler_apk);

        this.toolbar.setNavigationOnClickListener(new ActivityClickListener3(this, 0));

        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.adapter = new MultiTypeAdapter(1, this);
        this.recyclerView.setAdapter(this.adapter);

        // The shared TypedValue is read right after each resolve, because the next resolve
        // overwrites its data.
        TypedValue typedValue = new TypedValue();
        // The scrolled state uses colorSurfaceContainerHigh, and the unscrolled state uses
        // colorSurface.
        getTheme().resolveAttribute(R.attr.colorSurfaceContainerHigh, typedValue, true);
        final int scrolledColor = typedValue.data;
        
        getTheme().resolveAttribute(R.attr.colorSurface, typedValue, true);
        final int unscrolledColor = typedValue.data;

        // Final one-element holders let the listener change the switch flag and keep the current
        // animator between offset callbacks.
        final boolean[] isColorChanged = {false};
        final ValueAnimator[] colorAnimator = {null};

        this.appBar.addOnOffsetChangedListener(new AppBarColorListener(this, isColorChanged, colorAnimator, unscrolledColor, scrolledColor, 1));
        
        this.clearAllButton.setOnClickListener(new ActivityClickListener3(this, 1));
        // The dialog is shown before the task is queued. The task then runs on the executor's own
        // thread, so the UI thread stays free to draw the dialog.
        AppUtils.showLoadingDialog(this);
        this.subtitle.setText(AppUtils2.decodeText(924701828, ""));
        this.executor.execute(new ApkScanTask(this, 0));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // shutdown stops new submissions but does not interrupt a task that is already running, so
        // a scan in progress may still finish after the activity is destroyed.
        this.executor.shutdown();
    }
}
