/*
 * Builds the fertile-period calculator screen: it sets up an edge-to-edge window, inflates the
 * layout, binds the two input fields and the result card, and hands all behaviour to listener
 * objects. The window work must finish before setContentView, and the views must be looked up
 * before any listener is attached. Every button listener is the same ButtonClickListener type
 * bound to this activity and told apart only by an integer, so the listeners reach the input
 * fields and result views through the public fields below.
 */
package com.garbetro.android.tools;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.garbetro.android.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.core.Api35InsetsController;
import app.core.AppBarColorAnimator;
import app.core.ButtonClickListener;
import app.core.EdgeToEdgeHelper;
import app.core.FavoritesStore;
import app.core.ImmersiveStatusBarHelper;
import app.core.SwitchingTextWatcher;
import app.core.UiHelper;
import app.core.VariantDispatcher;
import app.core.ViewCompatHelper;
import app.core.ViewHelpers;
import app.core.WindowFlagsController;
import app.core.WindowInsetsControllerImpl;
import app.core.WindowInsetsHelper;

/** 女性安全期: from the last period's first day and the cycle length, shows ovulation, fertile and safe days. */
public class NxaaqActivity extends AppCompatActivity {

    public static final int PLACEHOLDER = 0;
    public static final int initFlag = 0;
    public ViewGroup rootLayout;
    public TextInputLayout dateLayout;
    public TextInputEditText dateEdit;
    public TextInputLayout cycleLayout;
    public TextInputEditText cycleEdit;
    public MaterialCardView resultCard;
    public TextView resultView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the edge-to-edge setup is already on the window when the
        // activity's own creation begins.
        EdgeToEdgeHelper.apply(this);
        super.onCreate(savedInstanceState);
        // With decor fitting turned off and both bars transparent, content draws behind the status
        // and navigation bars; the scroll view's inset listener below supplies the padding.
        FavoritesStore.setDecorFitsSystemWindows(getWindow(), false);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setNavigationBarColor(Color.TRANSPARENT);
        Window window = getWindow();
        WindowInsetsHelper keyboardController = new WindowInsetsHelper(window.getDecorView());
        ViewHelpers insetsController;
        // Picks one bar controller by API level: 35 and up, 30 to 34, 26 to 29, and below 26. Each
        // one gets the same window and helper.
        if (Build.VERSION.SDK_INT >= 35) {
            insetsController = new Api35InsetsController(window, keyboardController);
        } else if (Build.VERSION.SDK_INT >= 30) {
            insetsController = new WindowInsetsControllerImpl(window, keyboardController);
        } else if (Build.VERSION.SDK_INT >= 26) {
            insetsController = new ImmersiveStatusBarHelper(window, keyboardController);
        } else {
            insetsController = new WindowFlagsController(window, keyboardController);
        }
        // True unless the night bits of uiMode are exactly UI_MODE_NIGHT_YES, so an undefined
        // night mode also counts as light.
        boolean lightBars = (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_YES;
        insetsController.setLightStatusBars(lightBars);
        insetsController.setLightNavigationBars(lightBars);
        setContentView(R.layout.activity_nxaaq);

        rootLayout = findViewById(R.id.root_layout);
        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        AppBarLayout appbar = findViewById(R.id.appbar);
        dateLayout = findViewById(R.id.til_date);
        dateEdit = findViewById(R.id.et_date);
        cycleLayout = findViewById(R.id.til_cycle);
        cycleEdit = findViewById(R.id.et_cycle);
        resultCard = findViewById(R.id.card);
        resultView = findViewById(R.id.textView);
        UiHelper.styleTextField(dateLayout, dateEdit);
        UiHelper.styleTextField(cycleLayout, cycleEdit);
        ViewCompatHelper.applyInsetListener(findViewById(R.id.scroll_view), new VariantDispatcher(4));

        // One TypedValue is reused for both lookups, so highColor has to be copied out before the
        // second resolveAttribute overwrites tv.data.
        TypedValue tv = new TypedValue();
        getTheme().resolveAttribute(R.attr.colorSurfaceContainerHigh, tv, true);
        int highColor = tv.data;
        getTheme().resolveAttribute(R.attr.colorSurface, tv, true);
        // The surface color (tv.data) is passed before the container-high color, together with a
        // one-slot flag array and a one-slot animator array that the listener keeps between offset
        // changes.
        appbar.addOnOffsetChangedListener(new AppBarColorAnimator(new boolean[]{false}, new android.animation.ValueAnimator[]{null}, tv.data, highColor, 18));

        // The integer is the only difference between these five listeners, so the action each
        // control triggers depends on that value and not on the view it is attached to.
        toolbar.setNavigationOnClickListener(new ButtonClickListener(this, 0));
        dateEdit.setOnClickListener(new ButtonClickListener(this, 1));
        // Only the cycle field gets a text watcher. The date field is clicked rather than typed
        // into.
        cycleEdit.addTextChangedListener(new SwitchingTextWatcher(13, this));
        findViewById(R.id.btn_clear).setOnClickListener(new ButtonClickListener(this, 2));
        findViewById(R.id.btn_calc).setOnClickListener(new ButtonClickListener(this, 3));
        findViewById(R.id.copy).setOnClickListener(new ButtonClickListener(this, 4));
    }
}
