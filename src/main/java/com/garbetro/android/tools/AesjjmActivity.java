/*
 * Screen with two text fields and three buttons whose clicks go to AesActionListener instances
 * told apart by an index, with index 0 on the toolbar navigation icon. onCreate first makes the
 * system bars transparent and picks an insets controller by API level. It then inflates the
 * layout, caches the views in public fields and attaches an app bar color animator and one text
 * watcher per field. validateInputs reports on the two fields, flagging the first empty one.
 */
package com.garbetro.android.tools;

import android.animation.ValueAnimator;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.garbetro.android.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.core.AesActionListener;
import app.core.AppBarColorAnimator;
import app.core.AesTextWatcher;
import app.core.AppUtils2;
import app.core.EdgeToEdgeHelper;
import app.core.ImmersiveStatusBarHelper;
import app.core.Api35InsetsController;
import app.core.ModeDispatcher;
import app.core.ViewCompatHelper;
import app.core.ViewHelpers;
import app.core.UiHelper;
import app.core.WindowFlagsController;
import app.core.WindowInsetsControllerImpl;
import app.core.WindowInsetsHelper;
import app.core.FavoritesStore;

public class AesjjmActivity extends AppCompatActivity {
    public static final int ZERO = 0;
    /**
     * These fields are public and are filled only in onCreate, after setContentView; the listeners
     * built with this activity get the activity itself, not the views.
     */
    public ViewGroup rootLayout;
    public TextInputLayout firstInputLayout;
    public TextInputEditText firstInputEdit;
    public TextInputLayout secondInputLayout;
    public TextInputEditText secondInputEdit;
    public MaterialButton firstButton;
    public MaterialButton secondButton;
    public TextView resultView;
    public MaterialCardView resultCard;
    public MaterialButton copyButton;

    /**
     * Checks the first field before the second and returns false at the first empty one, so at
     * most one error is set per call; TextUtils.isEmpty treats null text as empty. This method
     * never clears an error it has set.
     */
    public final boolean validateInputs() {
        if (TextUtils.isEmpty(firstInputEdit.getText())) {
            firstInputLayout.setError(AppUtils2.decodeText(1598075494, ""));
            firstInputLayout.setErrorEnabled(true);
            return false;
        }
        if (TextUtils.isEmpty(secondInputEdit.getText())) {
            secondInputLayout.setError(AppUtils2.decodeText(1634972240, ""));
            secondInputLayout.setErrorEnabled(true);
            return false;
        }
        return true;
    }


    @Override 
    public final void onCreate(Bundle savedInstanceState) {
        // enableEdgeToEdge runs before super.onCreate; the decor and bar colors are changed only
        // after it.
        EdgeToEdgeHelper.enableEdgeToEdge(this);
        super.onCreate(savedInstanceState);
        FavoritesStore.setDecorFitsSystemWindows(getWindow(), false);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setNavigationBarColor(Color.TRANSPARENT);

        ViewHelpers controller;
        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        WindowInsetsHelper insetsCtrl = new WindowInsetsHelper(decorView);

        // The first matching branch wins, so API 33 fails the >= 35 test and gets
        // WindowInsetsControllerImpl; every controller gets the same window and insets helper.
        if (Build.VERSION.SDK_INT >= 35) {
            controller = new Api35InsetsController(window, insetsCtrl);
        } else if (Build.VERSION.SDK_INT >= 30) {
            // API 30-34: WindowInsetsControllerImpl
            controller = new WindowInsetsControllerImpl(window, insetsCtrl);
        } else if (Build.VERSION.SDK_INT >= 26) {
            // API 26-29: ImmersiveStatusBarHelper
            controller = new ImmersiveStatusBarHelper(window, insetsCtrl);
        } else {
            // below API 26: WindowFlagsController
            controller = new WindowFlagsController(window, insetsCtrl);
        }

        // Get current theme and configure system UI
        Configuration config = getResources().getConfiguration();
        // Masking keeps only the night bits, so isLight is true for UI_MODE_NIGHT_NO and also for
        // UI_MODE_NIGHT_UNDEFINED.
        int nightMode = config.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        boolean isDarkMode = nightMode == Configuration.UI_MODE_NIGHT_YES;
        boolean isLight = !isDarkMode;

        controller.setEdgeToEdge(isLight);
        controller.onStateChanged(isLight);

        // Must run before the findViewById calls below, which would otherwise return null.
        setContentView(R.layout.activity_aesjjm);
        this.rootLayout = findViewById(R.id.root_layout);
        Toolbar toolbar = (MaterialToolbar) findViewById(R.id.toolbar);
        this.firstInputLayout = findViewById(R.id.textInputLayout);
        this.firstInputEdit = findViewById(R.id.textInputEditText);
        this.secondInputLayout = findViewById(R.id.textInputLayout1);
        this.secondInputEdit = findViewById(R.id.textInputEditText1);

        UiHelper.styleTextField(firstInputLayout, firstInputEdit);
        UiHelper.styleTextField(secondInputLayout, secondInputEdit);

        this.firstButton = findViewById(R.id.button1);
        this.secondButton = findViewById(R.id.button2);
        this.resultView = findViewById(R.id.textView);
        this.resultCard = findViewById(R.id.card);
        this.copyButton = findViewById(R.id.copy);

        AppBarLayout appBar = findViewById(R.id.appbar);


        // One listener class is reused with indexes 0 to 3 for the navigation icon and the three
        // buttons; only the index tells these instances apart here.
        toolbar.setNavigationOnClickListener(new AesActionListener(this, 0));


        View scrollView = findViewById(R.id.scroll_view);

        ViewCompatHelper.setOnApplyWindowInsetsListener(scrollView, new ModeDispatcher(13));

        // App bar listener that animates between the surface colors
        TypedValue colorValue = new TypedValue();
        // colorValue is reused, so each data value is copied out before the next resolveAttribute
        // overwrites it.
        getTheme().resolveAttribute(R.attr.colorSurfaceContainerHigh, colorValue, true);
        int targetSurfaceColor = colorValue.data;
        getTheme().resolveAttribute(R.attr.colorSurface, colorValue, true);
        int surfaceColor = colorValue.data;
        // One-element arrays, starting as false and null, are handed to the listener as holders
        // whose contents it can change after onCreate returns.
        final boolean[] firstAnimation = {false};
        final ValueAnimator[] colorAnimator = {null};
        appBar.addOnOffsetChangedListener(new AppBarColorAnimator(firstAnimation, colorAnimator, surfaceColor, targetSurfaceColor, 0));


        // Each field gets its own watcher, told apart by index 0 or 1.
        firstInputEdit.addTextChangedListener(new AesTextWatcher(this, 0));
        secondInputEdit.addTextChangedListener(new AesTextWatcher(this, 1));

        firstButton.setOnClickListener(new AesActionListener(this, 1));

        secondButton.setOnClickListener(new AesActionListener(this, 2));

        copyButton.setOnClickListener(new AesActionListener(this, 3));
    }


}
