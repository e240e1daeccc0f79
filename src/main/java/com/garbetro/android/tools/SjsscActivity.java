/*
 * Sets up a screen with min and max text fields, a count slider, clear and generate buttons, and a
 * result list, all in one onCreate pass. Window and system-bar setup by SDK level comes first,
 * then view binding into public fields, then listener wiring. Each listener is given this activity
 * and a variant number. Apart from this setup, the class defines no behaviour of its own, so the
 * listeners and the adapter do the rest of the work.
 */
package com.garbetro.android.tools;

import android.animation.ValueAnimator;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.garbetro.android.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.slider.Slider;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;

import app.core.AppBarColorAnimator;
import app.core.AnimatorUtils;
import app.core.Api35InsetsController;
import app.core.EdgeToEdgeHelper;
import app.core.FavoritesStore;
import app.core.ImmersiveStatusBarHelper;
import app.core.MultiTypeAdapter2;
import app.core.RandomNumberClickListener;
import app.core.SliderChangeListener3;
import app.core.SwitchingTextWatcher;
import app.core.ViewHelpers;
import app.core.WindowFlagsController;
import app.core.WindowInsetsControllerImpl;
import app.core.WindowInsetsHelper;

public class SjsscActivity extends AppCompatActivity {
    public static final int DEFAULT_FLAG = 0;

    public TextInputLayout minLayout;
    public TextInputEditText minInput;
    public TextInputLayout maxLayout;
    public TextInputEditText maxInput;
    public Slider countSlider;
    public ExtendedFloatingActionButton generateButton;
    public RecyclerView resultList;
    public Toolbar toolbar;
    public AppBarLayout appBar;
    public MultiTypeAdapter2 resultAdapter;
    /**
     * Raw list that is passed to the MultiTypeAdapter2 constructor in onCreate.
     */
    public final ArrayList results = new ArrayList<>();
    public TextView countLabel;
    public ImageView clearButton;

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
        // API 35 and up, 30 to 34, and 26 to 29 each get their own controller; older devices fall
        // back to WindowFlagsController.
        ViewHelpers controller = Build.VERSION.SDK_INT >= 35
                ? new Api35InsetsController(window, insetsHelper)
                : Build.VERSION.SDK_INT >= 30
                ? new WindowInsetsControllerImpl(window, insetsHelper)
                : Build.VERSION.SDK_INT >= 26
                ? new ImmersiveStatusBarHelper(window, insetsHelper)
                : new WindowFlagsController(window, insetsHelper);
        // Masks the night bits of uiMode; only 32 counts as night, and in that case both
        // controller calls receive false.
        int nightModeFlags = getResources().getConfiguration().uiMode & 0x30;
        boolean isNightMode = (nightModeFlags == 32);
        controller.setEdgeToEdge(!isNightMode);
        controller.onStateChanged(!isNightMode);
        setContentView(R.layout.activity_sjssc);
        toolbar = findViewById(R.id.toolbar);
        minLayout = findViewById(R.id.til_min);
        minInput = findViewById(R.id.et_min);
        maxLayout = findViewById(R.id.til_max);
        maxInput = findViewById(R.id.et_max);
        countLabel = findViewById(R.id.tv_count_label);
        countSlider = findViewById(R.id.slider_count);
        clearButton = findViewById(R.id.btn_clear);
        generateButton = findViewById(R.id.fab_generate);
        resultList = findViewById(R.id.recyclerView);
        appBar = findViewById(R.id.app_bar);
        // Variant 0 of RandomNumberClickListener handles toolbar navigation; variants 1 and 2 are
        // attached below to the clear and generate buttons.
        toolbar.setNavigationOnClickListener(new RandomNumberClickListener(this, 0));
        // Each helper call gets a matching layout and input pair, so both fields are styled the
        // same way.
        AnimatorUtils.styleTextField(minLayout, minInput);
        AnimatorUtils.styleTextField(maxLayout, maxInput);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager();
        resultList.setLayoutManager(layoutManager);
        resultAdapter = new MultiTypeAdapter2(this, results);
        resultList.setAdapter(resultAdapter);
        // One TypedValue is reused, so each color is read out right after its resolveAttribute
        // call, before the next call overwrites it.
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.colorSurfaceContainer, typedValue, true);
        final int colorSurfaceContainer = typedValue.data;
        getTheme().resolveAttribute(R.attr.colorSurface, typedValue, true);
        final int colorSurface = typedValue.data;
        // One-element holders give the listener collapse state and a current animator it can
        // update between offset callbacks.
        final boolean[] isCollapsed = {false};
        final ValueAnimator[] colorAnimator = {null};
        // Surface is passed before surface-container, together with the two holders and the
        // variant 25.
        appBar.addOnOffsetChangedListener(new AppBarColorAnimator(
                isCollapsed,
                colorAnimator,
                colorSurface,
                colorSurfaceContainer,
            25
        ));
        // A single watcher instance serves both fields, so an edit to either min or max reaches
        // the same handler.
        SwitchingTextWatcher textWatcher = new SwitchingTextWatcher(19, this);
        minInput.addTextChangedListener(textWatcher);
        maxInput.addTextChangedListener(textWatcher);
        // Slider changes go to variant 5 of SliderChangeListener3, which is also given this
        // activity.
        countSlider.addOnChangeListener(new SliderChangeListener3(this, 5));
        clearButton.setOnClickListener(new RandomNumberClickListener(this, 1));
        generateButton.setOnClickListener(new RandomNumberClickListener(this, 2));
    }
}
