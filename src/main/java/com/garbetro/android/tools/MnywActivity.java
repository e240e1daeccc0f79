/*
 * Turns text typed into a field into look-alike small-capital characters and shows the result in a
 * card. onCreate must run first: it sets transparent bars and an insets controller chosen by SDK
 * level, inflates the layout, and applies a letter input filter and stroke-width listeners. It
 * also wires the FAB, copy button, navigation button and keyboard action to handlers chosen by
 * integer selectors. convertToSmallCaps reads the field and reports an error on empty input.
 * Otherwise it maps each character through SMALL_CAPS_MAP, reveals the card and posts a follow-up
 * task on the scroll view.
 */
package com.garbetro.android.tools;

import android.animation.ValueAnimator;
import android.content.res.Configuration;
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
import java.util.WeakHashMap;

import app.core.ScrollInsetsListener;
import app.core.AppBarColorAnimator;
import app.core.WindowInsetsHelper;
import app.core.EdgeToEdgeHelper;
import app.core.AppUtils2;
import app.core.ViewRegistry;
import app.core.LetterInputFilter;
import app.core.EditorActionHandler;
import app.core.BoxStrokeFocusListener;
import app.core.ActivityClickListener13;
import app.core.DispatchTask3;
import app.core.ViewHelpers;
import app.core.InputBoxTextWatcher;
import app.core.AnimatorUtils;
import app.core.FavoritesStore;
import app.core.WindowFlagsController;
import app.core.ImmersiveStatusBarHelper;
import app.core.WindowInsetsControllerImpl;
import app.core.Api35InsetsController;
import app.core.ViewCompatHelper;

public class MnywActivity extends AppCompatActivity {
    // 小写字母到小型大写字母的映射表
    public static final HashMap<Character, Character> SMALL_CAPS_MAP = new HashMap<>();

    static {
        SMALL_CAPS_MAP.put('a', 'ᴀ');
        SMALL_CAPS_MAP.put('b', 'ʙ');
        SMALL_CAPS_MAP.put('c', 'ᴄ');
        SMALL_CAPS_MAP.put('d', 'ᴅ');
        SMALL_CAPS_MAP.put('e', 'ᴇ');
        SMALL_CAPS_MAP.put('f', 'ғ');
        SMALL_CAPS_MAP.put('g', 'ɢ');
        SMALL_CAPS_MAP.put('h', 'ʜ');
        SMALL_CAPS_MAP.put('i', 'ɪ');
        SMALL_CAPS_MAP.put('j', 'ᴊ');
        SMALL_CAPS_MAP.put('k', 'ᴋ');
        SMALL_CAPS_MAP.put('l', 'ʟ');
        SMALL_CAPS_MAP.put('m', 'ᴍ');
        SMALL_CAPS_MAP.put('n', 'ɴ');
        SMALL_CAPS_MAP.put('o', 'ᴏ');
        SMALL_CAPS_MAP.put('p', 'ᴘ');
        SMALL_CAPS_MAP.put('q', 'ǫ');
        SMALL_CAPS_MAP.put('r', 'ʀ');
        SMALL_CAPS_MAP.put('s', 's');
        SMALL_CAPS_MAP.put('t', 'ᴛ');
        SMALL_CAPS_MAP.put('u', 'ᴜ');
        SMALL_CAPS_MAP.put('v', 'ᴠ');
        SMALL_CAPS_MAP.put('w', 'ᴡ');
        SMALL_CAPS_MAP.put('x', 'x');
        SMALL_CAPS_MAP.put('y', 'ʏ');
        SMALL_CAPS_MAP.put('z', 'ᴢ');
    }

    public Toolbar toolbar;
    public CollapsingToolbarLayout collapsingToolbar;
    public TextInputLayout inputLayout;
    public TextInputEditText inputEdit;
    public MaterialCardView resultCard;
    public TextView resultText;
    public View copyButton;
    public ExtendedFloatingActionButton queryFab;

    public NestedScrollView scrollView;
    public View contentView;

    public final void convertToSmallCaps() {
        // A null Editable is treated as empty input.
        String inputText = inputEdit.getText() != null ? inputEdit.getText().toString() : "";

        if (TextUtils.isEmpty(inputText)) {
            inputLayout.setError(app.core.AppUtils2.decodeText(504018530, ""));
            inputLayout.setErrorEnabled(true);
        } else {
            // The keyboard is hidden only when some view has focus, since its window token is
            // needed.
            View currentFocus = getCurrentFocus();
            if (currentFocus != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(app.core.AppUtils2.decodeText(1660641505, ""));
                imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
            }
            // Clears an error left from an earlier empty attempt.
            inputLayout.setErrorEnabled(false);

            // 逐字符转换，无映射的字符保持原样
            StringBuilder smallCapsBuilder = new StringBuilder();
            for (char c : inputText.toCharArray()) {
                // Each character is lowercased for the lookup, but the fallback is the original
                // character. For example, "Ab1" turns 'a' into ᴀ, 'B' via 'b' into ʙ, and '1',
                // having no key, stays '1', giving ᴀʙ1.
                smallCapsBuilder.append(SMALL_CAPS_MAP.getOrDefault(Character.toLowerCase(c), c));
            }

            // The card is made visible before its text is set, both on the UI thread.
            resultCard.setVisibility(View.VISIBLE);
            resultText.setText(smallCapsBuilder.toString());

            if (scrollView != null) {
                // Posting queues the task behind the current UI work, so it runs after the card
                // changes are handled; it is skipped when the layout has no scroll view.
                scrollView.post(new app.core.ReleaseTask(5,this));
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        app.core.EdgeToEdgeHelper.applyEdgeToEdge(this);
        super.onCreate(bundle);

        app.core.FavoritesStore.setLightStatusBar(getWindow(), false);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setNavigationBarColor(Color.TRANSPARENT);

        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        app.core.WindowInsetsHelper provider = new app.core.WindowInsetsHelper(decorView);
        int sdkInt = Build.VERSION.SDK_INT;
        app.core.ViewHelpers controller = sdkInt >= 35 ? new app.core.Api35InsetsController(window, provider) :
                                  sdkInt >= 30 ? new app.core.WindowInsetsControllerImpl(window, provider) :
                                  sdkInt >= 26 ? new app.core.ImmersiveStatusBarHelper(window, provider) :
                                                 new app.core.WindowFlagsController(window, provider);

        // Only night-yes counts as dark; any other night state, including undefined, is treated as
        // light.
        boolean isLight = (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_YES;
        controller.setEdgeToEdge(isLight);
        controller.onStateChanged(isLight);

        setContentView(R.layout.activity_mnyw);

        scrollView = findViewById(R.id.scroll_view);
        ScrollInsetsListener insetsListener = new ScrollInsetsListener(24);
        WeakHashMap map = ViewRegistry.viewMap;
        ViewCompatHelper.setInsetsListener(scrollView, insetsListener);

        contentView = findViewById(android.R.id.content);
        toolbar = findViewById(R.id.toolbar);
        collapsingToolbar = findViewById(R.id.toolbar_layout);
        inputLayout = findViewById(R.id.textInputLayout);
        inputEdit = findViewById(R.id.textInputEditText);
        resultCard = findViewById(R.id.card);
        resultText = findViewById(R.id.result_text);
        copyButton = findViewById(R.id.copy_btn);
        queryFab = findViewById(R.id.fab_query);

        // The layout title stays unless the intent has a non-empty title different from a second
        // decoded string.
        String title = getIntent().getStringExtra(app.core.AppUtils2.decodeText(1563351519, ""));
        if (!TextUtils.isEmpty(title) && !title.equals(app.core.AppUtils2.decodeText(498045353, ""))) {
            collapsingToolbar.setTitle(title);
        }

        app.core.AnimatorUtils.styleTextField(inputLayout, inputEdit);

        // 输入过滤器
        inputEdit.setFilters(new InputFilter[]{new app.core.LetterInputFilter(1)});

        // These are 1.5 dp and 2 dp rounded to pixels, for the unfocused and focused widths. At
        // density 3.0 they become 5 px (4.5 + 0.5) and 6 px (6 + 0.5, truncated).
        int dpToPx1 = (int) (1.5f * getResources().getDisplayMetrics().density + 0.5f);
        int dpToPx2 = (int) (2.0f * getResources().getDisplayMetrics().density + 0.5f);
        
        inputLayout.setBoxStrokeWidth(dpToPx1);
        inputLayout.setBoxStrokeWidthFocused(dpToPx2);
        // The focus listener and the text watcher below both get the focused and unfocused widths
        // plus selector 5.
        inputEdit.setOnFocusChangeListener(new app.core.BoxStrokeFocusListener(this, dpToPx2, dpToPx1, 5));

        toolbar.setNavigationOnClickListener(new app.core.ActivityClickListener13(this,2));

        inputLayout.setEndIconMode(TextInputLayout.END_ICON_CLEAR_TEXT);
        inputEdit.addTextChangedListener(new app.core.InputBoxTextWatcher(this, dpToPx2, dpToPx1, 5));

        AppBarLayout appBarLayout = findViewById(R.id.app_bar);
        TypedValue typedValue = new TypedValue();
        // One TypedValue is reused, so headerColor is copied out before the second
        // resolveAttribute overwrites data.
        getTheme().resolveAttribute(R.attr.colorSurfaceContainer, typedValue, true);
        int headerColor = typedValue.data;
        getTheme().resolveAttribute(R.attr.colorSurface, typedValue, true);
        int toolbarColor = typedValue.data;

        // One-element holders let the offset listener keep a collapsed flag and its current
        // animator between callbacks.
        final boolean[] iscollapsed = new boolean[]{false};
        final ValueAnimator[] colorAnimation = new ValueAnimator[]{null};
        
        appBarLayout.addOnOffsetChangedListener(new app.core.AppBarColorAnimator(iscollapsed, colorAnimation, toolbarColor, headerColor, 16));
        // The FAB, copy button and navigation button share one listener class, told apart by
        // selectors 0, 1 and 2.
        queryFab.setOnClickListener(new app.core.ActivityClickListener13(this,0));

        // Keyboard editor actions go to a handler built with selector 8.
        inputEdit.setOnEditorActionListener(new app.core.EditorActionHandler(this, 8));
        copyButton.setOnClickListener(new app.core.ActivityClickListener13(this,1));
    }
}
