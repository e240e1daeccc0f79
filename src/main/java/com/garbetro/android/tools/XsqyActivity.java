/*
 * Builds a one-field query screen: the user types a line, and the trimmed text is sent to
 * RemoteFetchTask on a single background thread while a loading dialog shows. showResult is the
 * method that reveals the result card and sets its text. onCreate sets up the edge-to-edge window
 * and theme colors before inflating, then wires the input box's stroke-width listeners, the app
 * bar color listener and the click and editor-action handlers. The toolbar, query and copy buttons
 * all use XsqyClickListener bound to this activity and told apart only by an integer.
 */
package com.garbetro.android.tools;

import android.animation.ValueAnimator;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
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

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.core.Api35InsetsController;
import app.core.AppBarColorListener2;
import app.core.AppUtils;
import app.core.AppUtils2;
import app.core.BoxStrokeFocusListener;
import app.core.EdgeToEdgeHelper;
import app.core.EditorActionHandler;
import app.core.FavoritesStore;
import app.core.ImmersiveStatusBarHelper;
import app.core.InputBoxTextWatcher;
import app.core.InsetsConverter;
import app.core.ReleaseTask;
import app.core.RemoteFetchTask;
import app.core.ViewCompatHelper;
import app.core.ViewHelpers;
import app.core.WindowFlagsController;
import app.core.WindowInsetsControllerImpl;
import app.core.WindowInsetsHelper;
import app.core.XsqyClickListener;

// 输入一句话，向工具地址（Intent 传入）查询并显示返回的条目
public class XsqyActivity extends AppCompatActivity {

    public static final int DEFAULT_INDEX = 0;
    public static final int defaultFlag = DEFAULT_INDEX;

    public TextInputEditText inputEdit;
    public TextInputLayout inputLayout;
    public MaterialCardView resultCard;
    public TextView resultText;
    public View copyButton;
    public ExtendedFloatingActionButton queryButton;
    public NestedScrollView scrollView;
    public CollapsingToolbarLayout collapsingToolbar;
    public Toolbar toolbar;

    /**
     * One thread, so queries started in quick succession run in order rather than together.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate, as in the other tool screens, so the edge-to-edge setup is
        // on the window first.
        EdgeToEdgeHelper.enableEdgeToEdge(this);
        super.onCreate(savedInstanceState);

        // The window flag is set to false and both bars are made transparent, so content can lie
        // under the system bars; the scroll view's insets listener then pads it.
        FavoritesStore.setLightStatusBar(getWindow(), false);
        getWindow().setStatusBarColor(android.graphics.Color.TRANSPARENT);
        getWindow().setNavigationBarColor(android.graphics.Color.TRANSPARENT);

        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        WindowInsetsHelper insetsHelper = new WindowInsetsHelper(decorView);
        ViewHelpers edgeToEdgeImpl;
        // Chooses the bar controller by API level: 35 and up, 30 to 34, 26 to 29, or older. All
        // four take the same window and insets helper.
        if (Build.VERSION.SDK_INT >= 35) {
            edgeToEdgeImpl = new Api35InsetsController(window, insetsHelper);
        } else if (Build.VERSION.SDK_INT >= 30) {
            edgeToEdgeImpl = new WindowInsetsControllerImpl(window, insetsHelper);
        } else if (Build.VERSION.SDK_INT >= 26) {
            edgeToEdgeImpl = new ImmersiveStatusBarHelper(window, insetsHelper);
        } else {
            edgeToEdgeImpl = new WindowFlagsController(window, insetsHelper);
        }
        // Light unless the night bits are exactly UI_MODE_NIGHT_YES. The same flag goes to both
        // calls below.
        boolean isLightTheme = (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_YES;
        edgeToEdgeImpl.setEdgeToEdge(isLightTheme);
        edgeToEdgeImpl.onStateChanged(isLightTheme);

        setContentView(R.layout.activity_xsqy);

        scrollView = findViewById(R.id.scroll_view);
        // Scroll content gets its inset padding from InsetsConverter, built with 24.
        ViewCompatHelper.applyInsetsListener(scrollView, new InsetsConverter(24));

        toolbar = findViewById(R.id.toolbar);
        collapsingToolbar = findViewById(R.id.toolbar_layout);
        inputLayout = findViewById(R.id.textInputLayout);
        inputEdit = findViewById(R.id.textInputEditText);
        resultCard = findViewById(R.id.card);
        resultText = findViewById(R.id.result_text);
        copyButton = findViewById(R.id.copy_btn);
        queryButton = findViewById(R.id.fab_query);

        // With no title extra, or an empty one, the collapsing toolbar keeps the title from the
        // layout.
        String title = getIntent().getStringExtra(AppUtils2.decodeText(1563351519, ""));
        if (!TextUtils.isEmpty(title)) {
            collapsingToolbar.setTitle(title);
        }

        // Rounded dp-to-pixel sizes: at density 3, 1.5dp gives 4.5 + 0.5, which truncates to 5 px,
        // and 2dp gives 6 px.
        final int defaultStrokeWidth = (int) (1.5f * getResources().getDisplayMetrics().density + 0.5f);
        final int focusedStrokeWidth = (int) (2f * getResources().getDisplayMetrics().density + 0.5f);
        inputLayout.setBoxStrokeWidth(defaultStrokeWidth);
        inputLayout.setBoxStrokeWidthFocused(focusedStrokeWidth);
        // The focus listener and the text watcher get the same pair of widths and the same
        // integer, so changes to one pair should be made to both.
        inputEdit.setOnFocusChangeListener(new BoxStrokeFocusListener(this, focusedStrokeWidth, defaultStrokeWidth, 9));
        inputLayout.setEndIconMode(TextInputLayout.END_ICON_CLEAR_TEXT);
        inputEdit.addTextChangedListener(new InputBoxTextWatcher(this, focusedStrokeWidth, defaultStrokeWidth, 9));

        toolbar.setNavigationOnClickListener(new XsqyClickListener(this, 2));

        // 折叠/展开时切换工具栏颜色
        AppBarLayout appBarLayout = findViewById(R.id.app_bar);
        TypedValue typedValue = new TypedValue();
        // The container color is copied out before the TypedValue is reused for colorSurface.
        getTheme().resolveAttribute(R.attr.colorSurfaceContainer, typedValue, true);
        final int surfaceContainerColor = typedValue.data;
        getTheme().resolveAttribute(R.attr.colorSurface, typedValue, true);
        final int surfaceColor = typedValue.data;
        // The surface color is passed first and the container color second; the one-slot arrays
        // hold the listener's state between offset callbacks.
        appBarLayout.addOnOffsetChangedListener(new AppBarColorListener2(new boolean[]{false}, new ValueAnimator[1], surfaceColor, surfaceContainerColor, 2));

        queryButton.setOnClickListener(new XsqyClickListener(this, 0));
        // The keyboard's editor action goes to EditorActionHandler, so submitting from the
        // keyboard is handled apart from the query button.
        inputEdit.setOnEditorActionListener(new EditorActionHandler(this, 14));
        copyButton.setOnClickListener(new XsqyClickListener(this, 1));
    }

    public final void showResult(String content) {
        resultCard.setVisibility(View.VISIBLE);
        resultText.setText(content);
        // The card is shown and filled even if the scroll view is null; only the posted follow-up
        // is skipped.
        if (scrollView != null) {
            // Posted rather than run at once, so ReleaseTask runs on a later main-thread pass,
            // after the new text has been set.
            scrollView.post(new ReleaseTask(26, this));
        }
    }

    public final void startQuery() {
        // A null Editable counts as empty, and only-whitespace input trims to "", so both show the
        // error.
        String inputText = inputEdit.getText() != null ? inputEdit.getText().toString().trim() : "";
        if (TextUtils.isEmpty(inputText)) {
            inputLayout.setError(AppUtils2.decodeText(504576521, ""));
            inputLayout.setErrorEnabled(true);
            return;
        }
        // The keyboard is hidden only when some view has focus, because its window token is needed
        // for the call.
        View currentFocus = getCurrentFocus();
        if (currentFocus != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
        inputLayout.setErrorEnabled(false);
        // The old result is hidden before the new query starts, so a stale answer does not stay
        // visible behind the loading dialog.
        resultCard.setVisibility(View.GONE);
        AppUtils.showLoadingDialog(this);
        // The trimmed text, not the raw field, is what RemoteFetchTask receives.
        executor.execute(new RemoteFetchTask(this, inputText, 0));
    }
}
