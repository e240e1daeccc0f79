/*
 * Sets up a single-input query screen. It clears the status and navigation bar colors and picks
 * the bar appearance from the night-mode setting and the API level. It then inflates
 * activity_qq_query and wires the toolbar, text field, app bar and buttons to helper listeners.
 * The query FAB, copy button and toolbar navigation all use QqQueryClickListener with this
 * activity as target, told apart by the codes 0, 1 and 2. The public view fields are assigned only
 * in onCreate and stay null until it has run.
 */
package com.garbetro.android.tools;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.garbetro.android.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.core.AppBarColorAnimator;
import app.core.EdgeToEdgeHelper;
import app.core.ImmersiveStatusBarHelper;
import app.core.QqQueryClickListener;
import app.core.SwitchingTextWatcher;
import app.core.UiHelper;
import app.core.VariantDispatcher;
import app.core.ViewCompatHelper;
import app.core.ViewHelpers;
import app.core.WindowFlagsController;
import app.core.WindowInsetsControllerImpl;
import app.core.WindowInsetsHelper;
import app.core.FavoritesStore;
import app.core.Api35InsetsController;

public class QqQueryActivity extends AppCompatActivity {

    public Toolbar toolbar;
    public TextInputLayout inputLayout;
    public TextInputEditText inputEditText;
    public MaterialCardView card;
    public TextView textView;
    public MaterialButton copyButton;
    public ExtendedFloatingActionButton queryFab;
    public View contentView;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        EdgeToEdgeHelper.apply(this);
        super.onCreate(savedInstanceState);
        FavoritesStore.setDecorFitsSystemWindows(getWindow(), false);
        getWindow().setStatusBarColor(android.graphics.Color.TRANSPARENT);
        getWindow().setNavigationBarColor(android.graphics.Color.TRANSPARENT);
        WindowInsetsHelper insetsHelper = new WindowInsetsHelper(getWindow().getDecorView());
        // The mask keeps only the night bits. Any value other than UI_MODE_NIGHT_YES, including
        // UI_MODE_NIGHT_UNDEFINED, counts as light mode.
        int uiMode = getResources().getConfiguration().uiMode & android.content.res.Configuration.UI_MODE_NIGHT_MASK;
        boolean isLightMode = uiMode != android.content.res.Configuration.UI_MODE_NIGHT_YES;
        // One of four ViewHelpers implementations is picked by API level, newest first: 35 and up,
        // 30 and up, 26 and up, then older. Each one receives the same two calls, so the branches
        // differ only in which class they build.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            ViewHelpers controller = new Api35InsetsController(getWindow(), insetsHelper);
            controller.setLightStatusBars(isLightMode);
            controller.setLightNavigationBars(isLightMode);
        } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            ViewHelpers controller = new WindowInsetsControllerImpl(getWindow(), insetsHelper);
            controller.setLightStatusBars(isLightMode);
            controller.setLightNavigationBars(isLightMode);
        } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            ViewHelpers controller = new ImmersiveStatusBarHelper(getWindow(), insetsHelper);
            controller.setLightStatusBars(isLightMode);
            controller.setLightNavigationBars(isLightMode);
        } else {
            ViewHelpers controller = new WindowFlagsController(getWindow(), insetsHelper);
            controller.setLightStatusBars(isLightMode);
            controller.setLightNavigationBars(isLightMode);
        }
        setContentView(R.layout.activity_qq_query);
        View rootScroll = findViewById(R.id.scroll_view);
        // The inset listener is attached to the scroll view, not the content root. The integer
        // codes passed to VariantDispatcher, SwitchingTextWatcher and AppBarColorAnimator on this
        // screen are 10, 14 and 19.
        VariantDispatcher insetsListener = new VariantDispatcher(10);
        ViewCompatHelper.setInsetsListener(rootScroll, insetsListener);
        contentView = findViewById(android.R.id.content);
        toolbar = findViewById(R.id.toolbar);
        inputLayout = findViewById(R.id.textInputLayout);
        inputEditText = findViewById(R.id.textInputEditText);
        inputEditText.setSingleLine(true);
        inputEditText.setMaxLines(1);
        UiHelper.styleTextField(inputLayout, inputEditText);
        card = findViewById(R.id.card);
        textView = findViewById(R.id.textView);
        copyButton = findViewById(R.id.copy);
        queryFab = findViewById(R.id.fab_query);
        toolbar.setNavigationOnClickListener(new QqQueryClickListener(this, 2));
        // The end icon clears the field's text. This is set only on this screen, not in
        // QqfcsjhActivity.
        inputLayout.setEndIconMode(TextInputLayout.END_ICON_CLEAR_TEXT);
        inputEditText.addTextChangedListener(new SwitchingTextWatcher(14, this));
        AppBarLayout appBarLayout = findViewById(R.id.app_bar);
        // One TypedValue is reused for both lookups. Each color is copied out of tv.data right
        // after its resolveAttribute call, before the next call overwrites it.
        android.util.TypedValue tv = new android.util.TypedValue();
        getTheme().resolveAttribute(R.attr.colorSurfaceContainer, tv, true);
        final int colorSurfaceContainer = tv.data;
        getTheme().resolveAttribute(R.attr.colorSurface, tv, true);
        final int colorSurface = tv.data;
        // One-element arrays let AppBarColorAnimator and this method share a mutable flag and a
        // mutable animator slot, which plain final locals could not hold.
        final boolean[] isColored = {false};
        final android.animation.ValueAnimator[] colorAnimator = {null};
        appBarLayout.addOnOffsetChangedListener(new AppBarColorAnimator(isColored, colorAnimator, colorSurface, colorSurfaceContainer, 19));
        queryFab.setOnClickListener(new QqQueryClickListener(this, 0));
        copyButton.setOnClickListener(new QqQueryClickListener(this, 1));
    }
    public static final int ZERO_CODE = 0;
}
