/*
 * Formats a JSON text typed by the user and shows it with colour highlighting in a result card.
 * onCreate configures edge-to-edge bars, the collapsing toolbar, input styling and listeners for
 * the query button, the editor action and the copy button. formatJson validates and lightly cleans
 * the input, parses it as an array or object, pretty-prints it, and passes it to highlightJson,
 * which applies coloured spans by regex group. lastResult holds the last successful output and is
 * cleared on a parse error.
 */
package com.garbetro.android.tools;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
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

import app.core.AppBarColorAnimator;
import app.core.BoxStrokeFocusListener;
import app.core.TaskRunnable3;
import app.core.EditorActionHandler;
import app.core.EdgeToEdgeHelper;
import app.core.ImmersiveStatusBarHelper;
import app.core.InputBoxTextWatcher;
import app.core.JsongshClickListener;
import app.core.MultiAdapter;
import app.core.TextDecoder;
import app.core.ThemeColorHelper;
import app.core.UiHelper;
import app.core.ViewCompatHelper;
import app.core.ViewHelpers;
import app.core.UiUtils;
import app.core.WindowFlagsController;
import app.core.WindowInsetsControllerImpl;
import app.core.WindowInsetsHelper;
import app.core.Api35InsetsController;
import app.core.FavoritesStore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsongshActivity extends AppCompatActivity {
    public static final int DEFAULT_VALUE = 0;

    public static final int INITIAL_STATE = 0;

    public NestedScrollView scrollView;
    public View rootCoordinator;
    public Toolbar toolbar;
    public CollapsingToolbarLayout collapsingToolbar;
    public TextView expandedSubtitle;
    public TextInputLayout inputLayout;
    public TextInputEditText inputEdit;
    public MaterialCardView resultCard;
    public TextView resultText;
    public View copyButton;
    public ExtendedFloatingActionButton queryButton;

    /**
     * Empty unless the last format succeeded; formatJson sets it to the pretty-printed text or
     * back to empty on failure.
     */
    public String lastResult = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        EdgeToEdgeHelper.apply(this);
        super.onCreate(savedInstanceState);
        FavoritesStore.setDecorFitsSystemWindows(getWindow(), false);
        getWindow().setStatusBarColor(0);
        getWindow().setNavigationBarColor(0);
        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        WindowInsetsHelper insetsHelper = new WindowInsetsHelper(decorView);
        ViewHelpers controller;
        // Same SDK-based choice of bar controller as the other tool screens: 35+, 30+, 26+, or the
        // oldest fallback.
        if (Build.VERSION.SDK_INT >= 35) {
            controller = new Api35InsetsController(window, insetsHelper);
        } else if (Build.VERSION.SDK_INT >= 30) {
            controller = new WindowInsetsControllerImpl(window, insetsHelper);
        } else if (Build.VERSION.SDK_INT >= 26) {
            controller = new ImmersiveStatusBarHelper(window, insetsHelper);
        } else {
            controller = new WindowFlagsController(window, insetsHelper);
        }
        boolean isLightMode = (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_YES;
        controller.setLightStatusBars(isLightMode);
        controller.setLightNavigationBars(isLightMode);
        setContentView(R.layout.activity_jsongsh);
        scrollView = findViewById(R.id.scroll_view);
        ViewCompatHelper.setOnApplyWindowInsetsListener(scrollView, new MultiAdapter(24));
        rootCoordinator = findViewById(R.id.rootCoord);
        toolbar = findViewById(R.id.toolbar);
        collapsingToolbar = findViewById(R.id.toolbar_layout);
        expandedSubtitle = findViewById(R.id.expandedSubtitle);
        inputLayout = findViewById(R.id.textInputLayout);
        inputEdit = findViewById(R.id.textInputEditText);
        resultCard = findViewById(R.id.card);
        resultText = findViewById(R.id.result_text);
        copyButton = findViewById(R.id.copy_btn);
        queryButton = findViewById(R.id.fab_query);
        String toolName = getIntent().getStringExtra(TextDecoder.decodeText(1563351519, ""));
        // A missing or empty title extra falls back to a fixed decoded title.
        collapsingToolbar.setTitle(TextUtils.isEmpty(toolName) ? TextDecoder.decodeText(1284988684, "") : toolName);
        expandedSubtitle.setText(TextDecoder.decodeText(275666827, ""));
        inputLayout.setHint(TextDecoder.decodeText(2066606440, ""));
        UiHelper.styleTextField(inputLayout, inputEdit);
        // Converts dp to pixels with rounding; at density 2.0, 1.5 dp gives 3.5 truncated to 3 px
        // and 2 dp gives 4 px.
        int strokeWidthDefault = (int) (1.5f * getResources().getDisplayMetrics().density + 0.5f);
        int strokeWidthFocused = (int) (2.0f * getResources().getDisplayMetrics().density + 0.5f);
        inputLayout.setBoxStrokeWidth(strokeWidthDefault);
        inputLayout.setBoxStrokeWidthFocused(strokeWidthFocused);
        inputEdit.setOnFocusChangeListener(new BoxStrokeFocusListener(this, strokeWidthFocused, strokeWidthDefault, 2));
        toolbar.setNavigationOnClickListener(new JsongshClickListener(this, 0));
        // Mode 2 is TextInputLayout's clear-text end icon.
        inputLayout.setEndIconMode(2);
        inputEdit.addTextChangedListener(new InputBoxTextWatcher(this, strokeWidthFocused, strokeWidthDefault, 2));
        AppBarLayout appBarLayout = findViewById(R.id.app_bar);
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.colorSurfaceContainer, typedValue, true);
        int collapsedColor = typedValue.data;
        getTheme().resolveAttribute(R.attr.colorSurface, typedValue, true);
        int expandedColor = typedValue.data;
        // Mutable single-element holders shared with the offset listener so it can track collapse
        // state and the running animator.
        final boolean[] isCollapsed = {false};
        final android.animation.ValueAnimator[] colorAnimator = {null};
        appBarLayout.addOnOffsetChangedListener(new AppBarColorAnimator(isCollapsed, colorAnimator, expandedColor, collapsedColor, 11));
        queryButton.setOnClickListener(new JsongshClickListener(this, 1));
        inputEdit.setOnEditorActionListener(new EditorActionHandler(this, 5));
        copyButton.setOnClickListener(new JsongshClickListener(this, 2));
    }

    public final void formatJson() {
        // A null Editable is treated as empty input, which then takes the error branch below.
        String jsonInput = inputEdit.getText() != null ? UiUtils.textOf(inputEdit) : "";
        // An empty field shows an error and leaves the result card and lastResult unchanged.
        if (TextUtils.isEmpty(jsonInput)) {
            inputLayout.setError(TextDecoder.decodeText(2066606440, ""));
            inputLayout.setErrorEnabled(true);
            return;
        }
        // The keyboard is hidden only when some view holds focus, since a window token is needed.
        View currentFocus = getCurrentFocus();
        if (currentFocus != null) {
            ((android.view.inputmethod.InputMethodManager) getSystemService(TextDecoder.decodeText(1660641505, "")))
                    .hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
        inputLayout.setErrorEnabled(false);
        String cleaned = jsonInput.trim();
        // Whitespace-only input becomes empty after trim and is replaced by a fixed decoded text
        // before parsing.
        if (cleaned.isEmpty()) {
            cleaned = TextDecoder.decodeText(1513918837, "");
        } else {
            // Two decoded patterns are rewritten to a closing brace and a closing bracket before
            // parsing.
            cleaned = cleaned.replaceAll(TextDecoder.decodeText(174457791, ""), "}")
                    .replaceAll(TextDecoder.decodeText(174457759, ""), "]");
        }
        try {
            String formatted;
            // Input starting with "[" is parsed as an array; anything else, including invalid
            // text, goes to JSONObject and can throw.
            if (cleaned.startsWith("[")) {
                JSONArray json = new JSONArray(cleaned);
                // Indent of 4 spaces per nesting level.
                formatted = json.toString(4);
            } else {
                JSONObject json = new JSONObject(cleaned);
                formatted = json.toString(4);
            }
            lastResult = formatted;
            // highlightJson also resets the text colour, undoing the red set by an earlier failed
            // parse.
            resultText.setText(highlightJson(formatted));
        } catch (JSONException e) {
            resultText.setText(TextDecoder.decodeText(2077325365, "") + e.getMessage());
            resultText.setTextColor(Color.RED);
            lastResult = "";
        }
        // The card becomes visible for both success and error, so the user always sees the
        // outcome.
        resultCard.setVisibility(View.VISIBLE);
        if (scrollView != null) {
            // Posted to the view's queue so the task runs on a later UI-thread turn, after this
            // method's view changes.
            scrollView.post(new TaskRunnable3(25, this));
        }
    }

    /**
     * Builds spans over a copy of the text; matches are found on the same string, so their indices
     * line up with the builder.
     */
    public final SpannableStringBuilder highlightJson(String json) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(json);
        // Each token kind gets one of two colours chosen by the night-mode flag.
        boolean isDarkTheme = (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        int keyColor = Color.parseColor(isDarkTheme ?
                TextDecoder.decodeText(1171378902, "") :
                TextDecoder.decodeText(1142625483, ""));
        int stringColor = Color.parseColor(isDarkTheme ?
                TextDecoder.decodeText(1098027782, "") :
                TextDecoder.decodeText(1246309547, ""));
        int numberColor = Color.parseColor(isDarkTheme ?
                TextDecoder.decodeText(1089679764, "") :
                TextDecoder.decodeText(1208741782, ""));
        int literalColor = Color.parseColor(isDarkTheme ?
                TextDecoder.decodeText(1807102433, "") :
                TextDecoder.decodeText(1243842659, ""));
        Integer resultTextColorAttr = ThemeColorHelper.getColorOrNull(this, R.attr.colorOnSurface);
        // Falls back to black when the theme has no colorOnSurface value.
        int defaultTextColor = resultTextColorAttr != null ? resultTextColorAttr : Color.BLACK;
        resultText.setTextColor(defaultTextColor);

        java.util.regex.Pattern jsonHighlightPattern = java.util.regex.Pattern.compile(TextDecoder.decodeText(849173349, ""));
        java.util.regex.Matcher matcher = jsonHighlightPattern.matcher(json);

        // Each match is classified by which capture group took part: group 1 is a string, 3 a
        // number, 4 or 5 a literal.
        while (matcher.find()) {
            if (matcher.group(1) != null) {
                // A string whose group 2 also matched is coloured as a key; otherwise it gets the
                // string colour.
                if (matcher.group(2) != null) {
                    // EXCLUSIVE_EXCLUSIVE keeps a span from growing over text inserted at its
                    // edges.
                    ssb.setSpan(new ForegroundColorSpan(keyColor), matcher.start(1), matcher.end(1), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    ssb.setSpan(new ForegroundColorSpan(stringColor), matcher.start(1), matcher.end(1), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else if (matcher.group(3) != null) {
                ssb.setSpan(new ForegroundColorSpan(numberColor), matcher.start(3), matcher.end(3), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (matcher.group(4) != null || matcher.group(5) != null) {
                // Whichever of groups 4 and 5 matched supplies both bounds, so the span never
                // mixes the two.
                int start = matcher.group(4) != null ? matcher.start(4) : matcher.start(5);
                int end = matcher.group(4) != null ? matcher.end(4) : matcher.end(5);
                ssb.setSpan(new ForegroundColorSpan(literalColor), start, end, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return ssb;
    }
}
