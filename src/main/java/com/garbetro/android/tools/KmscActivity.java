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
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garbetro.android.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.slider.Slider;

import java.util.ArrayList;
import java.util.HashSet;

import app.core.AppBarColorAnimator;
import app.core.WindowInsetsHelper;
import app.core.SliderValueListener2;
import app.core.EdgeToEdgeHelper;
import app.core.IndexedClickListener;
import app.core.AppUtils2;
import app.core.BackPressAction;
import app.core.ViewHelpers;
import app.core.ImmersiveStatusBarHelper;
import app.core.WindowInsetsControllerImpl;
import app.core.WindowFlagsController;
import app.core.Api35InsetsController;
import app.core.MultiTypeAdapter3;
import app.core.FavoritesStore;

public class KmscActivity extends AppCompatActivity {
    public static final int placeholder = 0;

    /**
     * The same list object is passed to the adapter in onCreate. The select-all label compares its
     * size with selected.size().
     */
    public final ArrayList items = new ArrayList<>();

    public Slider lengthSlider;
    public Slider countSlider;
    public MaterialButtonToggleGroup complexityToggle;
    public ExtendedFloatingActionButton generateFab;
    public RecyclerView recyclerView;
    public MultiTypeAdapter3 adapter;

    public Toolbar toolbar;
    public CollapsingToolbarLayout toolbarLayout;
    public TextView subtitleText;

    public TextView lengthLabel;
    public TextView countLabel;

    public ImageView clearButton;
    public TextView selectAllButton;

    public AppBarLayout appBar;

    /**
     * Created in onCreate. exitSelectionMode dereferences it, so it must not be called before
     * onCreate has run.
     */
    public BackPressAction backCallback;

    // 选择模式变量
    public boolean selectionMode = false;
    /**
     * A set, so adding the same entry twice does not raise the count shown in the title or on the
     * FAB.
     */
    public final HashSet selected = new HashSet<>();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        EdgeToEdgeHelper.apply(this);
        super.onCreate(savedInstanceState);
        FavoritesStore.setDecorFitsSystemWindows(getWindow(), false);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setNavigationBarColor(Color.TRANSPARENT);
        Window window = getWindow();
        WindowInsetsHelper insetsHelper = new WindowInsetsHelper(getWindow().getDecorView());
        int sdkInt = Build.VERSION.SDK_INT;
        // 根据系统版本选择系统栏控制实现
        ViewHelpers controller;
        if (sdkInt >= 35) {
            controller = new Api35InsetsController(window, insetsHelper);
        } else if (sdkInt >= 30) {
            controller = new WindowInsetsControllerImpl(window, insetsHelper);
        } else if (sdkInt >= 26) {
            controller = new ImmersiveStatusBarHelper(window, insetsHelper);
        } else {
            controller = new WindowFlagsController(window, insetsHelper);
        }
        boolean isDark = (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        controller.setLightStatusBars(!isDark);
        controller.setLightNavigationBars(!isDark);
        setContentView(R.layout.activity_kmsc);

        // 初始化控件
        toolbar = findViewById(R.id.toolbar);
        toolbarLayout = findViewById(R.id.toolbar_layout);
        subtitleText = findViewById(R.id.tv_subtitle);

        lengthLabel = findViewById(R.id.tv_length_label);
        countLabel = findViewById(R.id.tv_count_label);
        lengthSlider = findViewById(R.id.slider_length);
        countSlider = findViewById(R.id.slider_count);
        complexityToggle = findViewById(R.id.toggle_complexity);
        clearButton = findViewById(R.id.btn_clear);
        selectAllButton = findViewById(R.id.btn_select_all);
        generateFab = findViewById(R.id.fab_generate);
        recyclerView = findViewById(R.id.recyclerView);
        appBar = findViewById(R.id.app_bar);
        // Indices used on IndexedClickListener: 0 clear, 1 select all, 2 generate, 3 navigation.
        toolbar.setNavigationOnClickListener(new IndexedClickListener(this, 3));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is given this activity twice, plus the shared items list.
        adapter = new MultiTypeAdapter3(this, this, items, 3);
        recyclerView.setAdapter(adapter);

        // 颜色渐变
        final TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(com.garbetro.android.R.attr.colorSurfaceContainer, typedValue, true);
        final int initialColor = typedValue.data;
        getTheme().resolveAttribute(com.garbetro.android.R.attr.colorSurface, typedValue, true);
        final int targetColor = typedValue.data;
        final boolean[] isToolbarColorChanged = {false};
        final ValueAnimator[] colorAnimator = {null};
        appBar.addOnOffsetChangedListener(new AppBarColorAnimator(isToolbarColorChanged, colorAnimator, targetColor, initialColor, 13));

        // Both sliders share one listener class, with index 0 for length and 1 for count.
        lengthSlider.addOnChangeListener(new SliderValueListener2(this, 0));
        countSlider.addOnChangeListener(new SliderValueListener2(this, 1));
        clearButton.setOnClickListener(new IndexedClickListener(this, 0));
        selectAllButton.setOnClickListener(new IndexedClickListener(this, 1));
        generateFab.setOnClickListener(new IndexedClickListener(this, 2));

        // Registered with this activity as its lifecycle owner, so the dispatcher drops it when
        // the activity is destroyed. While it is enabled, back presses go to it instead of the
        // default handling.
        backCallback = new BackPressAction(3, this);
        getOnBackPressedDispatcher().addCallback(this, backCallback);

    }

    /**
     * Clears the state before refreshing the UI, so updateSelectionUi takes the normal-mode
     * branch. notifyDataSetChanged redraws every row, because any row may have been showing as
     * selected.
     */
    public final void exitSelectionMode() {
        selectionMode = false;
        selected.clear();
        backCallback.setEnabled(false);
        updateSelectionUi();
        adapter.notifyDataSetChanged();
    }

    public final void updateSelectionUi() {
        if (selectionMode) {
            // The title puts the selected count between two decoded strings. With 3 entries
            // selected, the number 3 sits in the middle.
            toolbarLayout.setTitle(AppUtils2.decode(1994501881, "") + selected.size() + AppUtils2.decode(1513882190, ""));
            subtitleText.setVisibility(View.GONE);
            clearButton.setVisibility(View.GONE);
            selectAllButton.setVisibility(View.VISIBLE);
            // Picks the label by comparing counts. With 5 items, 5 selected gives the first
            // decoded text and 4 selected gives the second. With both empty, 0 == 0 also gives the
            // first.
            selectAllButton.setText(selected.size() == items.size() ? AppUtils2.decode(2113746308, "") : AppUtils2.decode(1513551286, ""));
            // The FAB label is a decoded prefix, then the count, then a closing parenthesis. Its
            // icon becomes the copy icon.
            generateFab.setText(AppUtils2.decode(1939017350, "") + selected.size() + ")");
            generateFab.setIconResource(R.drawable.ic_copy);
        } else {
            toolbarLayout.setTitle(AppUtils2.decode(2104583681, ""));
            subtitleText.setVisibility(View.VISIBLE);
            clearButton.setVisibility(View.VISIBLE);
            selectAllButton.setVisibility(View.GONE);
            generateFab.setText(AppUtils2.decode(1513230022, ""));
            generateFab.setIconResource(R.drawable.ic_touch_click);
        }
    }

}
