/*
 * Runs a keyword search screen. onCreate sets up an edge-to-edge window, resolves theme colours
 * into fields, and wires the input box, toolbar and search button to listener objects that each
 * receive this activity. submitQuery checks the trimmed keyword, hides the keyboard, clears
 * earlier results, opens a loading dialog and hands the keyword to a TaskDispatcher on the
 * single-thread executor. createResultCard builds one rounded card from the colour fields, so
 * those fields must be resolved in onCreate before any card is made. onDestroy stops the executor,
 * and the handler is bound to the main looper.
 */
package com.garbetro.android.tools;

import android.animation.ValueAnimator;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.garbetro.android.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.core.Api35InsetsController;
import app.core.AppBarColorListener2;
import app.core.AppUtils;
import app.core.AppUtils2;
import app.core.BoxStrokeFocusListener;
import app.core.ClickDispatcher2;
import app.core.EdgeToEdgeHelper;
import app.core.EditorActionHandler;
import app.core.FavoritesStore;
import app.core.ImmersiveStatusBarHelper;
import app.core.InputBoxTextWatcher;
import app.core.NetworkUtil;
import app.core.TaskDispatcher;
import app.core.ViewHelpers;
import app.core.WindowFlagsController;
import app.core.WindowInsetsControllerImpl;
import app.core.WindowInsetsHelper;
import app.core.ZgjmClickListener;

// 输入梦境关键词，搜索解梦条目，结果逐条列成卡片，点开看详细解释
public class ZgjmActivity extends AppCompatActivity {

    public static final int initialCode = 0;
    public static final int defaultFlag = initialCode;

    /**
     * One worker thread, so queries from repeated taps run one at a time in the order they were
     * submitted.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Bound to the main looper, so anything posted here runs on the UI thread, where views may be
     * changed.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public TextInputLayout inputLayout;
    public TextInputEditText searchInput;
    public LinearLayout resultContainer;
    public ExtendedFloatingActionButton searchButton;

    /**
     * Theme colours are resolved once in onCreate and stay 0 until then; createResultCard reads
     * containerColor, onSurfaceColor and variantColor.
     */
    public int surfaceColor;
    public int onSurfaceColor;
    public int variantColor;
    public int outlineColor;
    public int containerColor;

    public static boolean isVpnActive() {
        return NetworkUtil.isDetected();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate and before any content is set.
        EdgeToEdgeHelper.enableEdgeToEdge(this);
        super.onCreate(savedInstanceState);

        FavoritesStore.setLightStatusBar(getWindow(), false);
        // Transparent bars let content drawn edge to edge show through behind the status and
        // navigation bars.
        getWindow().setStatusBarColor(android.graphics.Color.TRANSPARENT);
        getWindow().setNavigationBarColor(android.graphics.Color.TRANSPARENT);

        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        WindowInsetsHelper insetsHelper = new WindowInsetsHelper(decorView);
        ViewHelpers edgeToEdgeImpl;
        // Picks one ViewHelpers implementation by API level: 35 and up, 30 to 34, 26 to 29, or
        // below 26. For example, a device on API 33 gets WindowInsetsControllerImpl.
        if (Build.VERSION.SDK_INT >= 35) {
            edgeToEdgeImpl = new Api35InsetsController(window, insetsHelper);
        } else if (Build.VERSION.SDK_INT >= 30) {
            edgeToEdgeImpl = new WindowInsetsControllerImpl(window, insetsHelper);
        } else if (Build.VERSION.SDK_INT >= 26) {
            edgeToEdgeImpl = new ImmersiveStatusBarHelper(window, insetsHelper);
        } else {
            edgeToEdgeImpl = new WindowFlagsController(window, insetsHelper);
        }
        // The value is false only when the night bits of uiMode equal UI_MODE_NIGHT_YES; NIGHT_NO
        // or NIGHT_UNDEFINED give true, and both calls below get the same flag.
        boolean isLightTheme = (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_YES;
        edgeToEdgeImpl.setEdgeToEdge(isLightTheme);
        edgeToEdgeImpl.onStateChanged(isLightTheme);

        setContentView(R.layout.activity_zgjm);

        // resolveColor returns the attribute's raw data, which for these colour attributes is the
        // ARGB value.
        surfaceColor = resolveColor(R.attr.colorSurfaceContainerLow);
        onSurfaceColor = resolveColor(R.attr.colorOnSurface);
        variantColor = resolveColor(R.attr.colorOnSurfaceVariant);
        outlineColor = resolveColor(R.attr.colorOutline);
        containerColor = resolveColor(R.attr.colorSurfaceContainerHigh);

        Toolbar toolbar = findViewById(R.id.toolbar);
        CollapsingToolbarLayout collapsingToolbar = findViewById(R.id.toolbar_layout);
        inputLayout = findViewById(R.id.textInputLayout);
        searchInput = findViewById(R.id.textInputEditText);
        resultContainer = findViewById(R.id.result_container);
        searchButton = findViewById(R.id.fab_query);

        // The title extra is optional; when it is absent or empty, the title from the layout
        // stays.
        String title = getIntent().getStringExtra(AppUtils2.decodeText(1563351519, ""));
        if (!TextUtils.isEmpty(title)) {
            collapsingToolbar.setTitle(title);
        }

        // Widths are in whole pixels: at density 2.0, 1.5dp gives 3px and 2dp gives 4px. Both
        // values go to the layout, the focus listener and the text watcher.
        final int defaultStrokeWidth = dpToPx(1.5f);
        final int focusedStrokeWidth = dpToPx(2f);
        inputLayout.setBoxStrokeWidth(defaultStrokeWidth);
        inputLayout.setBoxStrokeWidthFocused(focusedStrokeWidth);
        searchInput.setOnFocusChangeListener(new BoxStrokeFocusListener(this, focusedStrokeWidth, defaultStrokeWidth, 11));
        // The clear-text end icon empties the field in one tap.
        inputLayout.setEndIconMode(TextInputLayout.END_ICON_CLEAR_TEXT);
        searchInput.addTextChangedListener(new InputBoxTextWatcher(this, focusedStrokeWidth, defaultStrokeWidth, 11));
        searchInput.setOnEditorActionListener(new EditorActionHandler(this, 16));

        toolbar.setNavigationOnClickListener(new ZgjmClickListener(this, 0));
        searchButton.setOnClickListener(new ZgjmClickListener(this, 1));

        AppBarLayout appBarLayout = findViewById(R.id.app_bar);
        // The one-element flag array and one-slot animator array are mutable holders shared with
        // the listener, passed along with the surface and surface-container colours.
        appBarLayout.addOnOffsetChangedListener(new AppBarColorListener2(new boolean[]{false}, new ValueAnimator[1], resolveColor(R.attr.colorSurface), resolveColor(R.attr.colorSurfaceContainer), 2));
    }

    /**
     * Resolves the attribute with reference resolution on, so an attribute that points to a colour
     * resource yields the final value.
     */
    public final int resolveColor(int attr) {
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(attr, typedValue, true);
        return typedValue.data;
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before the cast: 1.5dp at density 2.75 is 4.125 +
     * 0.5 = 4.625, cast to 4; at density 3 it is 4.5 + 0.5 = 5.
     */
    public final int dpToPx(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    public final void submitQuery() {
        // A null Editable counts as empty, and trimming means input of only spaces also fails the
        // check.
        String keyword = searchInput.getText() != null ? searchInput.getText().toString().trim() : "";
        if (TextUtils.isEmpty(keyword)) {
            // Shows the error on the input box and stops; nothing is cleared or queued.
            inputLayout.setError(AppUtils2.decodeText(504576521, ""));
            inputLayout.setErrorEnabled(true);
            return;
        }
        // Hides the keyboard from whichever view holds focus; if none does, this step is skipped.
        View currentFocus = getCurrentFocus();
        if (currentFocus != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
        // Clears an error left by an earlier empty submit.
        inputLayout.setErrorEnabled(false);
        // Removes old result cards before the new search starts.
        resultContainer.removeAllViews();
        // The loading dialog opens on the UI thread, then the query runs on the executor with this
        // activity and the keyword.
        AppUtils.showLoadingDialog(this);
        executor.execute(new TaskDispatcher(20, this, keyword));
    }

    // 一条结果：序号、标题与地址；点开时取地址内容显示在底部面板
    public final View createResultCard(int index, int total, String title, String url) {
        LinearLayout card = new LinearLayout(this);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setPadding(dpToPx(16f), dpToPx(12f), dpToPx(16f), dpToPx(12f));
        GradientDrawable background = new GradientDrawable();
        background.setColor(containerColor);
        float big = dpToPx(16f);
        float small = dpToPx(4f);
        // Radii go top-left, top-right, bottom-right, bottom-left, two values each. The first card
        // gets 16dp top corners and the last gets 16dp bottom corners; all other corners are 4dp.
        // With total 3, index 0 is 16/4, index 1 is 4/4 and index 2 is 4/16; with total 1, both
        // ends are 16.
        float top = index == 0 ? big : small;
        float bottom = index == total - 1 ? big : small;
        background.setCornerRadii(new float[]{top, top, top, top, bottom, bottom, bottom, bottom});
        card.setBackground(background);

        TextView titleView = new TextView(this);
        // Numbering starts at one: index 0 shows as "1. " followed by the title.
        titleView.setText((index + 1) + ". " + title);
        titleView.setTextSize(16f);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setTextColor(onSurfaceColor);
        card.addView(titleView);

        TextView urlView = new TextView(this);
        urlView.setText(url);
        urlView.setTextSize(12f);
        urlView.setTextColor(variantColor);
        // The address stays on one line and is cut with an ellipsis at its end.
        urlView.setSingleLine(true);
        urlView.setEllipsize(TextUtils.TruncateAt.END);
        card.addView(urlView);

        // The listener gets this activity together with the card's title and address.
        card.setOnClickListener(new ClickDispatcher2(this, title, url, 29));
        return card;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Interrupts a running query and drops queued ones; the executor takes no tasks after
        // this.
        executor.shutdownNow();
    }
}
