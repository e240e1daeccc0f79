/*
 * Builds an edge-to-edge screen with a collapsing toolbar, one text input and a result card, and
 * runs a lookup on that input off the main thread. onCreate picks a system-bar controller by SDK
 * level, binds the views and attaches listeners for focus, text changes, app bar offset, the query
 * button, the keyboard action and the copy button. startQuery checks and normalizes the input,
 * hides the keyboard, shows a loading dialog and hands the text to a QueryTask on the
 * single-thread executor. showResult closes that dialog and writes the integer result code into
 * both the input's error line and the result card.
 */
package com.garbetro.android.tools;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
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

import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.core.ActivityClickListener5;
import app.core.ActivityTask3;
import app.core.AppBarColorAnimator;
import app.core.AppUtils;
import app.core.AppUtils2;
import app.core.Api35InsetsController;
import app.core.BoxStrokeFocusListener;
import app.core.EdgeToEdgeHelper;
import app.core.EditorActionHandler;
import app.core.ImmersiveStatusBarHelper;
import app.core.InputBoxTextWatcher;
import app.core.InsetsConverter;
import app.core.QueryTask;
import app.core.ViewCompatHelper;
import app.core.ViewHelpers;
import app.core.ViewUtils;
import app.core.WindowFlagsController;
import app.core.WindowInsetsControllerImpl;
import app.core.WindowInsetsHelper;
import app.core.UiHelper;
import app.core.FavoritesStore;

public class WyqyActivity extends AppCompatActivity {

    public static final int DEFAULT_FLAG = 0;

    /**
     * With a single worker thread, queued queries run one at a time in the order they were
     * submitted.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Bound to the main looper, so anything posted here runs on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public NestedScrollView scrollView;
    public View rootCoordinator;
    public Toolbar toolbar;
    public TextView resultText;
    public MaterialCardView resultCard;
    public CollapsingToolbarLayout collapsingToolbar;
    public TextInputEditText inputEditText;
    public View copyButton;
    public ExtendedFloatingActionButton queryFab;
    public TextInputLayout inputLayout;
    public TextView subtitleText;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so this window setup happens ahead of the base activity's
        // own creation work.
        EdgeToEdgeHelper.setupFullscreenEdgeToEdge(this);
        super.onCreate(savedInstanceState);
        // With decor fitting turned off and both bars transparent, content draws behind the status
        // and navigation bars; the scroll view's insets listener below supplies the padding.
        FavoritesStore.setDecorFitsSystemWindows(getWindow(), false);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setNavigationBarColor(Color.TRANSPARENT);
        
        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        WindowInsetsHelper insetsHelper = new WindowInsetsHelper(decorView);
        ViewHelpers controller;
        // The controller is chosen by API level: 35 and up, 30 to 34, 26 to 29, and anything
        // older. For example, an API 31 device gets WindowInsetsControllerImpl.
        if (Build.VERSION.SDK_INT >= 35) {
            controller = new Api35InsetsController(window, insetsHelper);
        } else if (Build.VERSION.SDK_INT >= 30) {
            controller = new WindowInsetsControllerImpl(window, insetsHelper);
        } else if (Build.VERSION.SDK_INT >= 26) {
            controller = new ImmersiveStatusBarHelper(window, insetsHelper);
        } else {
            controller = new WindowFlagsController(window, insetsHelper);
        }
        // Light mode is anything other than night-yes, so both UI_MODE_NIGHT_NO and
        // UI_MODE_NIGHT_UNDEFINED count as light.
        boolean isLightMode = (getResources().getConfiguration().uiMode
                & android.content.res.Configuration.UI_MODE_NIGHT_MASK)
                != android.content.res.Configuration.UI_MODE_NIGHT_YES;
        controller.setLightAppearance(isLightMode);
        controller.onStateChanged(isLightMode);
        
        // Must come before every findViewById below, or those lookups return null.
        setContentView(R.layout.activity_wyqy);
        
        scrollView = findViewById(R.id.scroll_view);
        InsetsConverter insetsConverter = new InsetsConverter(19);
        WeakHashMap map = ViewCompatHelper.viewMap;
        ViewCompatHelper.setInsetsListener(scrollView, insetsConverter);
        
        rootCoordinator = findViewById(R.id.rootCoord);
        toolbar = findViewById(R.id.toolbar);
        collapsingToolbar = findViewById(R.id.toolbar_layout);
        subtitleText = findViewById(R.id.expandedSubtitle);
        inputLayout = findViewById(R.id.textInputLayout);
        inputEditText = findViewById(R.id.textInputEditText);
        resultCard = findViewById(R.id.card);
        resultText = findViewById(R.id.result_text);
        copyButton = findViewById(R.id.copy_btn);
        queryFab = findViewById(R.id.fab_query);
        
        // getStringExtra returns null when the extra is absent, and TextUtils.isEmpty treats both
        // null and an empty string as missing, so either case falls back to the default title.
        String nameTag = getIntent().getStringExtra(AppUtils2.decodeText(1563351519, ""));
        collapsingToolbar.setTitle(TextUtils.isEmpty(nameTag)
                ? AppUtils2.decodeText(1712998825, "") : nameTag);
        subtitleText.setText(AppUtils2.decodeText(4227665, ""));
        inputLayout.setHint(AppUtils2.decodeText(752645167, ""));
        UiHelper.styleTextField(inputLayout, inputEditText);
        
        // Web URLs in the result become clickable, coloured with the theme's colorPrimary.
        resultText.setAutoLinkMask(Linkify.WEB_URLS);
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
        resultText.setLinkTextColor(typedValue.data);
        
        float density = getResources().getDisplayMetrics().density;
        // Converts dp to pixels with rounding by adding 0.5 before truncation. At density 2.75: 2
        // × 2.75 + 0.5 = 6.0 gives 6, and 1.5 × 2.75 + 0.5 = 4.625 gives 4.
        final int focusedStroke = (int) (density * 2.0f + 0.5f);
        final int unfocusedStroke = (int) (density * 1.5f + 0.5f);
        
        inputLayout.setBoxStrokeWidth(unfocusedStroke);
        inputLayout.setBoxStrokeWidthFocused(focusedStroke);
        
        // The focus listener and the text watcher get the same two widths as the box, so all three
        // agree on stroke sizes.
        inputEditText.setOnFocusChangeListener(new BoxStrokeFocusListener(this, focusedStroke, unfocusedStroke, 7));
        
        toolbar.setNavigationOnClickListener(new ActivityClickListener5(this, 0));
        inputLayout.setEndIconMode(TextInputLayout.END_ICON_CLEAR_TEXT);
        inputEditText.addTextChangedListener(new InputBoxTextWatcher(this, focusedStroke, unfocusedStroke, 7));
        
        AppBarLayout appBar = findViewById(R.id.app_bar);
        TypedValue scrolledTv = new TypedValue();
        getTheme().resolveAttribute(R.attr.colorSurfaceContainer, scrolledTv, true);
        int scrolledColor = scrolledTv.data;
        TypedValue defaultTv = new TypedValue();
        getTheme().resolveAttribute(R.attr.colorSurface, defaultTv, true);
        int defaultColor = defaultTv.data;
        
        // One-element arrays let the offset listener keep and change its state and current
        // animator across callbacks, even though the locals themselves are final.
        boolean[] stateHolder = {false};
        ValueAnimator[] animHolder = {null};
        appBar.addOnOffsetChangedListener(new AppBarColorAnimator(stateHolder, animHolder, defaultColor, scrolledColor, 29));
        
        queryFab.setOnClickListener(new ActivityClickListener5(this, 1));
        inputEditText.setOnEditorActionListener(new EditorActionHandler(this, 12));
        
        copyButton.setOnClickListener(new ActivityClickListener5(this, 2));
    }

    public final void startQuery() {
        // A null Editable becomes an empty string, which then takes the empty-input branch.
        String inputContent = inputEditText.getText() != null
                ? ViewUtils.getText(inputEditText) : "";
        
        // Empty input only shows an error and returns. The result card, the dialog and the
        // executor are left untouched.
        if (TextUtils.isEmpty(inputContent)) {
            inputLayout.setError(AppUtils2.decodeText(1751997303, ""));
            inputLayout.setErrorEnabled(true);
            return;
        }
        
        // Prepend the expected prefix when the input does not match the pattern
        if (!inputContent.matches(AppUtils2.decodeText(1574958892, ""))) {
            inputContent = AppUtils2.decodeText(271332357, "") + inputContent;
            // setText fires the registered InputBoxTextWatcher. Setting the selection afterwards
            // keeps the cursor at the end of the rewritten text.
            inputEditText.setText(inputContent);
            inputEditText.setSelection(inputContent.length());
        }
        
        View focusedView = getCurrentFocus();
        // getCurrentFocus can return null. The keyboard is hidden only when some view holds focus.
        if (focusedView != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(AppUtils2.decodeText(1660641505, ""));
            imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }
        
        // Clears the error from a previous run and hides the old result before the new query
        // starts.
        inputLayout.setErrorEnabled(false);
        resultCard.setVisibility(View.GONE);
        
        AppUtils.showLoadingDialog(this);
        
        // The task receives the normalized text, including any prefix added above.
        final String targetNum = inputContent;
        executor.execute(new QueryTask(this, targetNum, 0));
    }

    /**
     * Closes the loading dialog opened in startQuery and shows the code in two places. It touches
     * views, so it must run on the main thread.
     */
    public final void showResult(int resultCode) {
        AppUtils.dismissLoadingDialog();
        
        // A code of -1 is replaced by fixed text. Any other value is appended as a number, so 3
        // yields the decoded prefix followed by "3".
        String statusText = AppUtils2.decodeText(1148359178, "") + (resultCode == -1 ? AppUtils2.decodeText(1643418742, "") : resultCode);
        inputLayout.setError(statusText);
        inputLayout.setErrorEnabled(true);
        
        String displayText = AppUtils2.decodeText(763983124, "")
                + (resultCode == -1 ? AppUtils2.decodeText(1949474792, "") : resultCode)
                + AppUtils2.decodeText(222828139, "");
        
        resultCard.setVisibility(View.VISIBLE);
        resultText.setText(displayText);
        
        if (scrollView != null) {
            // Posting defers ActivityTask3 until the current main-thread message finishes, so it
            // runs after the card's change to VISIBLE.
            scrollView.post(new ActivityTask3(this, 2));
        }
    }

}
