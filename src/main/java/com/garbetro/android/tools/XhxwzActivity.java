/*
 * Turns typed text into an underlined form by following each character with a combining low line,
 * then shows the result in a card. onCreate sets up edge-to-edge drawing with a window controller
 * chosen by SDK level, inflates a collapsing-toolbar layout, looks up the views, and registers
 * focus, text, editor action, app bar offset and click listeners. The query, copy and navigation
 * buttons each get an XhxwzClickListener built with this activity and a different integer.
 * underlineInput validates the input, hides the keyboard, fills and reveals the card, and queues a
 * scroll task.
 */
package com.garbetro.android.tools;

import android.animation.ValueAnimator;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import com.garbetro.android.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.core.AppBarColorListener2;
import app.core.AppUtils2;
import app.core.BoxStrokeFocusListener;
import app.core.DispatchTask3;
import app.core.EditorActionHandler;
import app.core.EdgeToEdgeHelper;
import app.core.InputBoxTextWatcher;
import app.core.XhxwzClickListener;

public class XhxwzActivity extends AppCompatActivity {
    public static final int defaultFlag = 0;

    public NestedScrollView scrollView;
    public View rootCoordinator;
    public Toolbar toolbar;
    public CollapsingToolbarLayout collapsingToolbar;
    public TextView subtitleText;
    public TextInputLayout inputLayout;
    public TextInputEditText inputEditText;
    public ExtendedFloatingActionButton queryButton;
    public MaterialCardView card;
    public TextView resultText;
    public View copyButton;

    /**
     * Empty or null text shows an error on the input layout and returns before the card is
     * touched; otherwise the keyboard is hidden, the error is cleared, and the card is revealed
     * with the converted text.
     */
    public final void underlineInput() {
        String inputText = inputEditText.getText() != null ? inputEditText.getText().toString() : "";
        if (TextUtils.isEmpty(inputText)) {
            inputLayout.setError(AppUtils2.decodeText(1827106251, ""));
            inputLayout.setErrorEnabled(true);
            return;
        }
        View view = getCurrentFocus();
        if (view != null) {
            // Runs only when some view has focus, because the window token comes from that view;
            // the service lookup is cast to InputMethodManager.
            InputMethodManager imm = (InputMethodManager) getSystemService(AppUtils2.decodeText(1660641505, ""));
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        inputLayout.setErrorEnabled(false);
        // Follow every character with a combining low line
        StringBuilder builder = new StringBuilder();
        // Works on each UTF-16 char and puts one mark after it, so the result is exactly twice as
        // long; "ab" becomes a, U+0332, b, U+0332.
        for (char c : inputText.toCharArray()) {
            builder.append(c);
            builder.append('\u0332');
        }
        card.setVisibility(View.VISIBLE);
        resultText.setText(builder.toString());
        if (scrollView != null) {
            // Posting puts the task on the UI thread's queue, so it runs after this method
            // returns, once the new visibility and text are set.
            scrollView.post(new DispatchTask3(25, this));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        EdgeToEdgeHelper.applyEdgeToEdge(this);
        super.onCreate(savedInstanceState);
        // The decor no longer fits system windows, so content draws under the transparent bars.
        app.core.FavoritesStore.setDecorFitsSystemWindows(getWindow(), false);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setNavigationBarColor(Color.TRANSPARENT);
        boolean isLight = !((getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES);
        // Picks a controller class by SDK level: 35 and up, 30 to 34, 26 to 29, and below 26 each
        // get a different class; on SDK 33, for example, WindowInsetsControllerImpl is used. Each
        // one wraps the same window and decor view.
        app.core.ViewHelpers controller = (android.os.Build.VERSION.SDK_INT >= 35) ? new app.core.Api35InsetsController(getWindow(), new app.core.WindowInsetsHelper(getWindow().getDecorView())) :
                        ((android.os.Build.VERSION.SDK_INT >= 30) ? new app.core.WindowInsetsControllerImpl(getWindow(), new app.core.WindowInsetsHelper(getWindow().getDecorView())) :
                        ((android.os.Build.VERSION.SDK_INT >= 26) ? new app.core.ImmersiveStatusBarHelper(getWindow(), new app.core.WindowInsetsHelper(getWindow().getDecorView())) :
                        new app.core.WindowFlagsController(getWindow(), new app.core.WindowInsetsHelper(getWindow().getDecorView()))));
        // Both calls receive isLight, which is true outside night mode.
        controller.setEdgeToEdge(isLight);
        controller.onStateChanged(isLight);
        setContentView(R.layout.activity_text_format);

        scrollView = findViewById(R.id.scroll_view);
        app.core.ViewCompatHelper.setInsetsListener(scrollView, new app.core.InsetsConverter(21));

        rootCoordinator = findViewById(R.id.rootCoord);
        toolbar = findViewById(R.id.toolbar);
        collapsingToolbar = findViewById(R.id.toolbar_layout);
        subtitleText = findViewById(R.id.expandedSubtitle);
        inputLayout = findViewById(R.id.textInputLayout);
        inputEditText = findViewById(R.id.textInputEditText);
        card = findViewById(R.id.card);
        resultText = findViewById(R.id.result_text);
        copyButton = findViewById(R.id.copy_btn);
        queryButton = findViewById(R.id.fab_query);

        String titleStr = getIntent().getStringExtra(AppUtils2.decodeText(1563351519, ""));
        // A blank or missing title extra falls back to a fixed title.
        collapsingToolbar.setTitle(TextUtils.isEmpty(titleStr) ? AppUtils2.decodeText(684179711, "") : titleStr);
        subtitleText.setText(AppUtils2.decodeText(98835462, ""));

        // The hint uses the same text as the empty-input error set in underlineInput.
        inputLayout.setHint(AppUtils2.decodeText(1827106251, ""));
        app.core.UiHelper.styleTextField(inputLayout, inputEditText);

        // Widths round to the nearest pixel: at density 2, 1.5 dp gives 3.5 truncated to 3, and 2
        // dp gives 4.5 truncated to 4. Both go to the focus listener and the text watcher below,
        // focused width first.
        int strokeWidth = (int) (1.5f * getResources().getDisplayMetrics().density + 0.5f);
        int strokeWidthFocused = (int) (2.0f * getResources().getDisplayMetrics().density + 0.5f);
        inputLayout.setBoxStrokeWidth(strokeWidth);
        inputLayout.setBoxStrokeWidthFocused(strokeWidthFocused);

        inputEditText.setOnFocusChangeListener(new BoxStrokeFocusListener(this, strokeWidthFocused, strokeWidth, 8));
        toolbar.setNavigationOnClickListener(new XhxwzClickListener(this, 2));
        inputLayout.setEndIconMode(TextInputLayout.END_ICON_CLEAR_TEXT);

        inputEditText.addTextChangedListener(new InputBoxTextWatcher(this, strokeWidthFocused, strokeWidth, 8));

        AppBarLayout appBarLayout = findViewById(R.id.app_bar);
        TypedValue tv = new TypedValue();
        // One TypedValue is reused; each color is copied out of tv.data before the next resolve
        // overwrites it.
        getTheme().resolveAttribute(R.attr.colorSurfaceContainer, tv, true);
        int colorSurfaceContainer = tv.data;
        getTheme().resolveAttribute(R.attr.colorSurface, tv, true);
        int colorSurface = tv.data;

        // Single-element arrays serve as mutable holders because captured locals must be
        // effectively final; the listener receives these same arrays, so any change it makes to
        // the collapsed flag or the animator persists between offset callbacks.
        final boolean[] isCollapsed = {false};
        final ValueAnimator[] colorAnimator = {null};

        appBarLayout.addOnOffsetChangedListener(new AppBarColorListener2(isCollapsed, colorAnimator, colorSurface, colorSurfaceContainer, 0));
        // Query, copy and navigation all use XhxwzClickListener, told apart by the arguments 0, 1
        // and 2.
        queryButton.setOnClickListener(new XhxwzClickListener(this, 0));

        inputEditText.setOnEditorActionListener(new EditorActionHandler(this, 13));
        copyButton.setOnClickListener(new XhxwzClickListener(this, 1));
    }
}
