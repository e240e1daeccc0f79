/*
 * Shows a text-formatting screen: the user types text, and formatText writes it back with a
 * combining strikethrough after each character into a result card. onCreate sets the window edge
 * to edge and picks a system-bar controller by API level. It then reads the title from an intent
 * extra with a fallback, sizes the input box strokes in pixels and wires focus, text,
 * editor-action, click and app-bar listeners. The view fields are public so those listener
 * objects, built with `this`, can reach the widgets. formatText validates, hides the keyboard,
 * builds the result, reveals the card and posts a follow-up task to the scroll view.
 */
package com.garbetro.android.tools;

import android.animation.ValueAnimator;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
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

import java.util.WeakHashMap;

import app.core.ScxwzClickActionListener2;
import app.core.AppBarColorAnimator;
import app.core.EdgeToEdgeHelper;
import app.core.AppUtils2;
import app.core.EditorActionHandler;
import app.core.DispatchTask3;
import app.core.InputBoxTextWatcher;
import app.core.UiHelper;
import app.core.VariantDispatcher;
import app.core.BoxStrokeFocusListener;
import app.core.ViewCompatHelper;
import app.core.ViewRegistry;
import app.core.WindowInsetsHelper;
import app.core.WindowInsetsControllerImpl;
import app.core.Api35InsetsController;
import app.core.FavoritesStore;
import app.core.ImmersiveStatusBarHelper;
import app.core.ViewHelpers;
import app.core.WindowFlagsController;

public class ScxwzActivity extends AppCompatActivity {
    public Toolbar toolbar;
    public CollapsingToolbarLayout collapsingToolbar;
    public TextView subtitleText;
    public TextInputLayout inputLayout;
    public TextInputEditText inputEdit;
    public MaterialCardView resultCard;
    public TextView resultText;
    public View copyButton;
    public ExtendedFloatingActionButton queryFab;
    public View coordinatorView;
    public NestedScrollView scrollView;
    /**
     * Passed as the flags argument to hideSoftInputFromWindow, where 0 means no extra flags.
     */
    public static final int unsetValue = 0;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        EdgeToEdgeHelper.setup(this);
        super.onCreate(savedInstanceState);

        // 透明状态栏与导航栏
        FavoritesStore.setDecorFitsSystemWindows(getWindow(), false);
        getWindow().setStatusBarColor(android.graphics.Color.TRANSPARENT);
        getWindow().setNavigationBarColor(android.graphics.Color.TRANSPARENT);

        // 按系统版本选择状态栏控制器，并按日/夜间模式设置图标颜色
        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        WindowInsetsHelper viewController = new WindowInsetsHelper(decorView);
        int sdk = Build.VERSION.SDK_INT;
        ViewHelpers insetsController;
        if (sdk >= 35) {
            insetsController = new Api35InsetsController(window, viewController);
        } else if (sdk >= 30) {
            insetsController = new WindowInsetsControllerImpl(window, viewController);
        } else if (sdk >= 26) {
            insetsController = new ImmersiveStatusBarHelper(window, viewController);
        } else {
            insetsController = new WindowFlagsController(window, viewController);
        }
        boolean isLight = !((getResources().getConfiguration().uiMode &
                Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES);
        insetsController.setLightStatusBars(isLight);
        // Status and navigation icons share one light or dark setting.
        insetsController.setLightNavigationBars(isLight);

        setContentView(R.layout.activity_text_format);

        // Looked up first because the inset listener is attached to it straight away.
        scrollView = findViewById(R.id.scroll_view);
        VariantDispatcher insetsListener = new VariantDispatcher(15);
        WeakHashMap map = ViewRegistry.viewMap;
        ViewCompatHelper.setOnApplyWindowInsetsListener(scrollView, insetsListener);

        coordinatorView = findViewById(R.id.rootCoord);
        toolbar = findViewById(R.id.toolbar);
        collapsingToolbar = findViewById(R.id.toolbar_layout);
        subtitleText = findViewById(R.id.expandedSubtitle);
        inputLayout = findViewById(R.id.textInputLayout);

        inputEdit = findViewById(R.id.textInputEditText);
        resultCard = findViewById(R.id.card);
        resultText = findViewById(R.id.result_text);
        copyButton = findViewById(R.id.copy_btn);
        queryFab = findViewById(R.id.fab_query);

        // --- 标题与副标题初始化 ---
        String title = getIntent().getStringExtra(AppUtils2.decodeText(1563351519, ""));
        // isEmpty covers both a missing extra (null) and an empty string, so either case falls
        // back to the default title.
        if (TextUtils.isEmpty(title)) title = AppUtils2.decodeText(296963324, "");
        collapsingToolbar.setTitle(title);
        subtitleText.setText(AppUtils2.decodeText(97289411, ""));

        // 输入框
        inputLayout.setHint(AppUtils2.decodeText(1827106251, ""));
        UiHelper.styleTextField(inputLayout, inputEdit);
        float density = getResources().getDisplayMetrics().density;
        // Converts dp to pixels with rounding. At density 2.75, 1.5 × 2.75 + 0.5 = 4.625 gives 4
        // px, and 2 × 2.75 + 0.5 = 6.0 gives 6 px.
        int strokeThickness = (int) (1.5f * density + 0.5f);
        int focusedThickness = (int) (2f * density + 0.5f);
        inputLayout.setBoxStrokeWidth(strokeThickness);
        inputLayout.setBoxStrokeWidthFocused(focusedThickness);
        // The focus listener receives both widths so it can switch the stroke between them.
        inputEdit.setOnFocusChangeListener(new BoxStrokeFocusListener(this, focusedThickness, strokeThickness, 6));
        // 导航按钮点击
        toolbar.setNavigationOnClickListener(new ScxwzClickActionListener2(this, 0));

        inputLayout.setEndIconMode(TextInputLayout.END_ICON_CLEAR_TEXT); // 显示X

        // The text watcher gets the same two widths as the focus listener.
        inputEdit.addTextChangedListener(new InputBoxTextWatcher(this, focusedThickness, strokeThickness, 6));

        AppBarLayout appBarLayout = findViewById(R.id.app_bar);

        TypedValue value = new TypedValue();

        // The TypedValue is reused, so each colour is copied out before the next resolveAttribute
        // call.
        getTheme().resolveAttribute(R.attr.colorSurfaceContainer, value, true);

        final int colorScrolled = value.data;

        getTheme().resolveAttribute(R.attr.colorSurface, value, true);

        final int colorTransparent0 = value.data;

        final boolean[] isCollapsed = {false};

        final ValueAnimator[] anim = {null};

        appBarLayout.addOnOffsetChangedListener(
                new AppBarColorAnimator(
                        isCollapsed,
                        anim,
                        colorTransparent0,
                        colorScrolled, 22)
        );

        queryFab.setOnClickListener(new ScxwzClickActionListener2(this, 1));
        // The editor action handler is a separate listener class, created with the integer 9.
        inputEdit.setOnEditorActionListener(new EditorActionHandler(this, 9));
        // --- 复制按钮 ---
        copyButton.setOnClickListener(new ScxwzClickActionListener2(this, 2));
    }
    // 在每个字符后追加组合删除线 (U+0336)
    public final void formatText() {
        // A null editable is treated as empty text.
        String inputStr = inputEdit.getText() != null ? inputEdit.getText().toString() : "";

        // Empty input only shows an error, worded the same as the hint, and returns early, so the
        // keyboard, the result card and the result text stay as they were.
        if (TextUtils.isEmpty(inputStr)) {
            inputLayout.setError(AppUtils2.decodeText(1827106251, ""));
            inputLayout.setErrorEnabled(true);
            return;
        }

        // The keyboard is hidden only when some view has focus, because the window token comes
        // from that view.
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(AppUtils2.decodeText(1660641505, ""));
            imm.hideSoftInputFromWindow(view.getWindowToken(), unsetValue);
        }

        // Clears any error left from an earlier empty submission.
        inputLayout.setErrorEnabled(false);

        StringBuilder sb = new StringBuilder();
        // Works per UTF-16 char, so the output is twice the input length. For example, "ab"
        // becomes a, U+0336, b, U+0336.
        for (char c : inputStr.toCharArray()) {
            sb.append(c).append('\u0336');
        }

        // The card is made visible before its text is set, so it is shown with the new result.
        resultCard.setVisibility(View.VISIBLE);
        resultText.setText(sb.toString());

        if (scrollView != null) {
            // post runs the task on a later pass of the UI thread's queue, after the visibility
            // and text changes above have been applied.
            scrollView.post(new DispatchTask3(12, this));
        }
    }
}
