/*
 * Takes text typed into one field, replaces each character through a static lookup table and shows
 * the converted text in a card below the field. The table is filled once in the static
 * initializer, and convertInput reads it on every conversion. onCreate styles the window edge to
 * edge, binds the views, and wires listeners from app.core that receive this activity and can
 * therefore reach its public view fields. Those fields stay null until onCreate has run
 * setContentView and the findViewById calls, so convertInput must not run before that.
 */
package com.garbetro.android.tools;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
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

import java.util.HashMap;

import app.core.ActionClickListener3;
import app.core.AppBarColorAnimator;
import app.core.AppUtils2;
import app.core.Api35InsetsController;
import app.core.AppUtils3;
import app.core.BoxStrokeFocusListener;
import app.core.CharMappings;
import app.core.EditorActionHandler;
import app.core.EdgeToEdgeHelper;
import app.core.ImmersiveStatusBarHelper;
import app.core.InputBoxTextWatcher;
import app.core.LetterInputFilter;
import app.core.MultiAdapter;
import app.core.TaskRunnable3;
import app.core.UiHelper;
import app.core.ViewHelpers;
import app.core.ViewCompatHelper;
import app.core.WindowFlagsController;
import app.core.WindowInsetsControllerImpl;
import app.core.WindowInsetsHelper;

public class KxywActivity extends AppCompatActivity {

    public NestedScrollView scrollView;
    public View rootCoord;
    public Toolbar toolbar;
    public CollapsingToolbarLayout collapsingToolbar;
    public TextView expandedSubtitle;
    public TextInputLayout inputLayout;
    public TextInputEditText inputEdit;
    public MaterialCardView card;
    public TextView resultText;
    public View copyButton;
    public ExtendedFloatingActionButton queryFab;

    /**
     * The map is raw, so nothing checks types at compile time. convertInput autoboxes each char,
     * so only Character keys can match. Values must be Strings, or the cast in convertInput throws
     * ClassCastException.
     */
    public static final HashMap CHAR_MAP = new HashMap<>();

    // Builds the character substitution table.
    static {
        // Nested calls run innermost first. The innermost putNext receives 'q' and 'w', and each
        // enclosing call gets the previous call's return value plus the next character in the
        // sequence e, r, t … m, Q. The outermost return value is then stored as a key by
        // CHAR_MAP.put.
        CHAR_MAP.put(CharMappings.putNext("", 1512543710, CHAR_MAP,
                CharMappings.putNext("", 1512543709, CHAR_MAP,
                CharMappings.putNext("", 1512543657, CHAR_MAP,
                CharMappings.putNext("", 1512543685, CHAR_MAP,
                CharMappings.putNext("", 1512543656, CHAR_MAP,
                CharMappings.putNext("", 1512543683, CHAR_MAP,
                CharMappings.putNext("", 1512543681, CHAR_MAP,
                CharMappings.putNext("", 1512543711, CHAR_MAP,
                CharMappings.putNext("", 1512543696, CHAR_MAP,
                CharMappings.putNext("", 1512543697, CHAR_MAP,
                CharMappings.putNext("", 1512543699, CHAR_MAP,
                CharMappings.putNext("", 1512543700, CHAR_MAP,
                CharMappings.putNext("", 1512543701, CHAR_MAP,
                CharMappings.putNext("", 1512543703, CHAR_MAP,
                CharMappings.putNext("", 1512543704, CHAR_MAP,
                CharMappings.putNext("", 1512543658, CHAR_MAP,
                CharMappings.putNext("", 1512543707, CHAR_MAP,
                CharMappings.putNext("", 1512543708, CHAR_MAP,
                CharMappings.putNext("", 1512543698, CHAR_MAP,
                CharMappings.putNext("", 1512543686, CHAR_MAP,
                CharMappings.putNext("", 1512543682, CHAR_MAP,
                CharMappings.putNext("", 1512543687, CHAR_MAP,
                CharMappings.putNext("", 1512543705, CHAR_MAP,
                CharMappings.putNext("", 1512543702, CHAR_MAP,
                CharMappings.putNext("", 1512543684, CHAR_MAP,
                CharMappings.putNext("", 1512543706, CHAR_MAP, 'q', 'w'), 'e'), 'r'),
                't'), 'y'), 'u'), 'i'), 'o'), 'p'), 'a'), 's'), 'd'), 'f'), 'g'), 'h'), 'j'), 'k'), 'l'), 'z'), 'x'),
                'c'), 'v'), 'b'), 'n'), 'm'), 'Q'), "");
        // The same chaining pattern repeats in shorter groups that start at W, T, A, J, X and V.
        CHAR_MAP.put(CharMappings.putNext("", 1512543664, CHAR_MAP,
                CharMappings.putNext("", 1512543662, CHAR_MAP, 'W', 'E'), 'R'), "");
        CHAR_MAP.put(CharMappings.putNext("", 1512543654, CHAR_MAP,
                CharMappings.putNext("", 1512543676, CHAR_MAP,
                CharMappings.putNext("", 1512543648, CHAR_MAP,
                CharMappings.putNext("", 1512543660, CHAR_MAP,
                CharMappings.putNext("", 1512543649, CHAR_MAP, 'T', 'Y'), 'U'), 'I'), 'O'), 'P'), "");
        CHAR_MAP.put(CharMappings.putNext("", 1512543678, CHAR_MAP,
                CharMappings.putNext("", 1512543679, CHAR_MAP,
                CharMappings.putNext("", 1512543665, CHAR_MAP,
                CharMappings.putNext("", 1512543650, CHAR_MAP,
                CharMappings.putNext("", 1512543668, CHAR_MAP, 'A', 'S'), 'D'), 'F'), 'G'), 'H'), "");
        CHAR_MAP.put(CharMappings.putNext("", 1512543673, CHAR_MAP,
                CharMappings.putNext("", 1512543674, CHAR_MAP,
                CharMappings.putNext("", 1512543675, CHAR_MAP, 'J', 'K'), 'L'), 'Z'), "");
        CHAR_MAP.put(CharMappings.putNext("", 1512543661, CHAR_MAP, 'X', 'C'), "");
        CHAR_MAP.put(CharMappings.putNext("", 1512543667, CHAR_MAP,
                CharMappings.putNext("", 1512543663, CHAR_MAP, 'V', 'B'), 'N'), "");
        // 'M' is the one entry put directly with a Character key rather than through a putNext
        // chain.
        CHAR_MAP.put('M', AppUtils2.decodeText(1512543672, ""));
    }

    /**
     * Converts the field's text character by character and shows the result. On empty input it
     * only shows an error.
     */
    public final void convertInput() {
        // getText() may return null; that case is treated like an empty field.
        String s = inputEdit.getText() != null ? inputEdit.getText().toString() : "";
        // Stops before touching the card, so any earlier result stays visible while the error
        // shows.
        if (TextUtils.isEmpty(s)) {
            inputLayout.setError(AppUtils2.decodeText(504018530, ""));
            inputLayout.setErrorEnabled(true);
            return;
        }

        // The keyboard is hidden only when a view has focus, because its window token is needed
        // for the hide call.
        View f = getCurrentFocus();
        if (f != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(AppUtils2.decodeText(1660641505, ""));
            imm.hideSoftInputFromWindow(f.getWindowToken(), 0);
        }

        // Clears any error left by an earlier empty submission.
        inputLayout.setErrorEnabled(false);
        StringBuilder out = new StringBuilder();
        // Each UTF-16 unit is looked up separately, so a surrogate pair becomes two lookups.
        // Unmapped characters pass through as themselves; for example, '7' with no entry appends
        // "7".
        for (char c : s.toCharArray()) {
            out.append((String) CHAR_MAP.getOrDefault(c, String.valueOf(c)));
        }

        card.setVisibility(View.VISIBLE);
        resultText.setText(out.toString());
        // Posting defers the task to the scroll view's message queue, so it runs after this method
        // returns and the newly visible card's visibility change has been applied.
        if (null != scrollView) {
            scrollView.post(new TaskRunnable3(26, this));
        }
    }

    /**
     * Sets up window styling, binds the views, fills the title, hint and subtitle texts, and
     * attaches every listener. The listeners receive this activity plus an integer code.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        final Window mWindow;
        EdgeToEdgeHelper.apply(this);
        super.onCreate(savedInstanceState);

        // Content is laid out behind the status and navigation bars, and both bars are made
        // transparent so that content shows through.
        AppUtils3.setFitsSystemWindows(getWindow(), false);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setNavigationBarColor(Color.TRANSPARENT);

        mWindow = getWindow();
        final View decorView = getWindow().getDecorView();
        final WindowInsetsHelper insetsCompat = new WindowInsetsHelper(decorView);
        final ViewHelpers controller;
        final int sdk = Build.VERSION.SDK_INT;
        // Picks one of four inset controllers by SDK level: 35 and up, 30 to 34, 26 to 29, and
        // below 26.
        if (sdk >= 35) controller = new Api35InsetsController(mWindow, insetsCompat);
        else if (sdk >= 30) controller = new WindowInsetsControllerImpl(mWindow, insetsCompat);
        else if (sdk >= 26) controller = new ImmersiveStatusBarHelper(mWindow, insetsCompat);
        else controller = new WindowFlagsController(mWindow, insetsCompat);
        // True unless the night-mode bits equal UI_MODE_NIGHT_YES, so an undefined night mode also
        // counts as light.
        final boolean isLight = (getResources().getConfiguration().uiMode & android.content.res.Configuration.UI_MODE_NIGHT_MASK)
                        != android.content.res.Configuration.UI_MODE_NIGHT_YES;
        controller.setEdgeToEdge(isLight);
        controller.onStateChanged(isLight);

        setContentView(R.layout.activity_text_format);

        scrollView = findViewById(R.id.scroll_view);
        // The scroll view gets its own insets listener, which matters because the window no longer
        // fits system windows.
        final MultiAdapter mRes = new MultiAdapter(27);
        ViewCompatHelper.setInsetsListener(scrollView, mRes);

        rootCoord = findViewById(R.id.rootCoord);
        toolbar = findViewById(R.id.toolbar);
        collapsingToolbar = findViewById(R.id.toolbar_layout);
        expandedSubtitle = findViewById(R.id.expandedSubtitle);
        inputLayout = findViewById(R.id.textInputLayout);
        inputEdit = findViewById(R.id.textInputEditText);
        card = findViewById(R.id.card);
        resultText = findViewById(R.id.result_text);
        copyButton = findViewById(R.id.copy_btn);
        queryFab = findViewById(R.id.fab_query);

        Intent intent = getIntent();
        // A null or empty title extra falls back to a decoded default title.
        String title = intent.getStringExtra(AppUtils2.decodeText(1563351519, ""));
        collapsingToolbar.setTitle(TextUtils.isEmpty(title) ? AppUtils2.decodeText(1662576872, "") : title);
        expandedSubtitle.setText(AppUtils2.decodeText(1897341275, ""));
        inputLayout.setHint(AppUtils2.decodeText(928704288, ""));

        UiHelper.styleTextField(inputLayout, inputEdit);
        final LetterInputFilter mFilter = new LetterInputFilter(0);
        // setFilters replaces the whole filter array, so only the letter filter applies to this
        // field.
        inputEdit.setFilters(new InputFilter[]{mFilter});

        // Converts 1.5dp and 2dp to pixels, rounding half up. For density 2.0: 2.0*1.5+0.5 = 3.5,
        // giving 3px; 2.0*2.0+0.5 = 4.5, giving 4px.
        final int strokeDp = (int) (getResources().getDisplayMetrics().density * 1.5f + 0.5f);
        final int focusedDp = (int) (getResources().getDisplayMetrics().density * 2.0f + 0.5f);

        inputLayout.setBoxStrokeWidth(strokeDp);
        inputLayout.setBoxStrokeWidthFocused(focusedDp);

        // Both the focus listener and the text watcher below get the focused and normal widths, so
        // the box stroke can be switched between them.
        inputEdit.setOnFocusChangeListener(new BoxStrokeFocusListener(
                this, focusedDp, strokeDp, 3));

        toolbar.setNavigationOnClickListener(new ActionClickListener3(
                this, 2));

        inputLayout.setEndIconMode(TextInputLayout.END_ICON_CLEAR_TEXT);
        inputEdit.addTextChangedListener(new InputBoxTextWatcher(
                this, focusedDp, strokeDp, 3));

        final AppBarLayout appBar = findViewById(R.id.app_bar);
        final TypedValue tv = new TypedValue();
        // resolveAttribute overwrites tv on each call, so containerColor has to be read before the
        // second lookup.
        getTheme().resolveAttribute(R.attr.colorSurfaceContainer, tv, true);
        final int containerColor = tv.data;
        getTheme().resolveAttribute(R.attr.colorSurface, tv, true);
        final int surfaceColor = tv.data;

        // Single-element arrays give the offset listener mutable state, a running flag and the
        // current animator, that persists across its callbacks.
        final boolean[] running = new boolean[]{false};
        final ValueAnimator[] animator = new ValueAnimator[1];

        appBar.addOnOffsetChangedListener(new AppBarColorAnimator(
                running, animator, surfaceColor, containerColor, 14));

        queryFab.setOnClickListener(new ActionClickListener3(
                this, 0));

        inputEdit.setOnEditorActionListener(new EditorActionHandler(
                this, 6));

        copyButton.setOnClickListener(new ActionClickListener3(
                this, 1));
    }
}
