/*
 * Runs a parcel-tracking screen. onCreate sets up edge-to-edge drawing, picks an insets controller
 * by API level, resolves five theme colours and reads an optional title and initial number from
 * the intent. queryExpress validates the input, clears the old results, shows a loading dialog and
 * queues a MessageRunnable on the single-thread executor. addMessage and showTimeline each clear
 * resultContainer and add one card built by newCard, so only one result card is ever on screen.
 * Colours must be resolved in onCreate before either of them builds views.
 */
package com.garbetro.android.tools;

import app.core.FavoritesStore;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.garbetro.android.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.core.Api35InsetsController;
import app.core.AppBarOffsetListener;
import app.core.AppUtils;
import app.core.AppUtils2;
import app.core.CallbackDispatcher;
import app.core.EdgeToEdgeHelper;
import app.core.EditorActionHandler;
import app.core.ExpressTimelineDrawable;
import app.core.ImmersiveStatusBarHelper;
import app.core.MessageRunnable;
import app.core.SwitchingTextWatcher;
import app.core.UiHelper;
import app.core.ViewCompatHelper;
import app.core.ViewHelpers;
import app.core.WindowFlagsController;
import app.core.WindowInsetsControllerImpl;
import app.core.WindowInsetsHelper;

/** 快递查询: asks the configured server for a parcel number and lists its tracking steps as a timeline. */
public class ExpressQueryActivity extends AppCompatActivity {

    public static final int DEFAULT_FLAGS = 0;
    public TextInputLayout queryInputLayout;
    public TextInputEditText queryInput;
    public LinearLayout resultContainer;
    public CollapsingToolbarLayout collapsingToolbar;
    public Toolbar toolbar;
    public ExtendedFloatingActionButton queryButton;
    public String expressNumber = "";
    /**
     * These five colours are read from the theme once in onCreate and reused for every card and
     * row, so the result views follow the current light or dark theme.
     */
    public int cardColor;
    public int accentColor;
    public int dividerColor;
    public int secondaryTextColor;
    public int primaryTextColor;
    /**
     * One worker thread runs lookups in order, and mainHandler brings results back to the UI
     * thread.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public final int dpToPx(float dp) {
        // Rounds to the nearest pixel; 8dp at density 2.625 is 21.5, which becomes 21.
        return (int) ((dp * getResources().getDisplayMetrics().density) + 0.5f);
    }

    public final int resolveColor(int attr) {
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(attr, typedValue, true);
        // With resolveRefs set to true, data holds the final colour value even when the attribute
        // points to another resource.
        return typedValue.data;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Edge-to-edge is applied before super.onCreate, and the decor is told not to fit system
        // windows, so both bars can be made transparent.
        EdgeToEdgeHelper.apply(this);
        super.onCreate(savedInstanceState);
        FavoritesStore.setDecorFitsSystemWindows(getWindow(), false);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setNavigationBarColor(Color.TRANSPARENT);
        WindowInsetsHelper insetsHelper = new WindowInsetsHelper(getWindow().getDecorView());
        // The controller is chosen by API level: 35 and up, 30–34, 26–29, and below 26. All four
        // share the same ViewHelpers calls.
        ViewHelpers controller = Build.VERSION.SDK_INT >= 35 ? new Api35InsetsController(getWindow(), insetsHelper) :
                (Build.VERSION.SDK_INT >= 30 ? new WindowInsetsControllerImpl(getWindow(), insetsHelper) :
                (Build.VERSION.SDK_INT >= 26 ? new ImmersiveStatusBarHelper(getWindow(), insetsHelper) :
                new WindowFlagsController(getWindow(), insetsHelper)));
        // Masking uiMode keeps only the night bits, and 32 is Configuration.UI_MODE_NIGHT_YES. So
        // isLight is true in day mode and also when the mode is undefined.
        boolean isLight = (getResources().getConfiguration().uiMode & android.content.res.Configuration.UI_MODE_NIGHT_MASK) != 32;
        controller.setEdgeToEdge(isLight);
        controller.onStateChanged(isLight);
        setContentView(R.layout.activity_express_query);
        cardColor = resolveColor(R.attr.colorSurfaceContainer);
        accentColor = resolveColor(R.attr.colorPrimary);
        dividerColor = resolveColor(R.attr.colorOutline);
        secondaryTextColor = resolveColor(R.attr.colorOnSurfaceVariant);
        primaryTextColor = resolveColor(R.attr.colorOnSurface);
        ViewCompatHelper.setInsetsListener(findViewById(R.id.scroll_view), new CallbackDispatcher(9, this));
        toolbar = findViewById(R.id.toolbar);
        collapsingToolbar = findViewById(R.id.toolbar_layout);
        queryInputLayout = findViewById(R.id.textInputLayout);
        queryInput = findViewById(R.id.textInputEditText);
        resultContainer = findViewById(R.id.result_container);
        queryButton = findViewById(R.id.fab_query);
        String title = getIntent().getStringExtra(AppUtils2.decodeText(1563351519, ""));
        // The title extra replaces the collapsing toolbar title only when it is non-empty and
        // differs from a second decoded value; otherwise the layout's title stays.
        if (!TextUtils.isEmpty(title) && !title.equals(AppUtils2.decodeText(498045353, ""))) {
            collapsingToolbar.setTitle(title);
        }
        String url = getIntent().getStringExtra(AppUtils2.decodeText(496376008, ""));
        if (!TextUtils.isEmpty(url) && !url.equals(AppUtils2.decodeText(1957500281, ""))) {
            // The extra read here is kept in expressNumber only under the same two conditions;
            // otherwise the field stays an empty string.
            expressNumber = url;
        }
        UiHelper.styleTextField(queryInputLayout, queryInput);
        queryInputLayout.setEndIconMode(TextInputLayout.END_ICON_CLEAR_TEXT);
        // The text watcher and the editor-action handler both receive this activity, and the
        // handler lets the keyboard action start a lookup just like the button.
        queryInput.addTextChangedListener(new SwitchingTextWatcher(7, this));
        queryInput.setOnEditorActionListener(new EditorActionHandler(this, 2));
        toolbar.setNavigationOnClickListener(v -> finish());
        AppBarLayout appBarLayout = findViewById(R.id.app_bar);
        appBarLayout.addOnOffsetChangedListener(new AppBarOffsetListener(this, new boolean[]{false}, new ValueAnimator[1], resolveColor(R.attr.colorSurface), 0));
        queryButton.setOnClickListener(v -> queryExpress());
    }

    /** Checks the parcel number and starts the lookup on the background thread. */
    public final void queryExpress() {
        // A null Editable and whitespace-only text both become the empty string, which fails the
        // check below.
        String number = queryInput.getText() != null ? queryInput.getText().toString().trim() : "";
        if (TextUtils.isEmpty(number)) {
            // On empty input the error is shown and the method returns, so no dialog opens and no
            // task is queued.
            queryInputLayout.setError(AppUtils2.decodeText(504576521, ""));
            queryInputLayout.setErrorEnabled(true);
            return;
        }
        // The keyboard is hidden only if some view has focus, because hideSoftInputFromWindow
        // needs that view's window token.
        View focused = getCurrentFocus();
        if (focused != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focused.getWindowToken(), 0);
        }
        queryInputLayout.setErrorEnabled(false);
        // Old results are removed before the dialog opens, so a failed lookup never leaves an
        // earlier timeline visible.
        resultContainer.removeAllViews();
        AppUtils.showLoadingDialog(this);
        executor.execute(new MessageRunnable(0, this, number));
    }

    /** Shows one line of text (an error or a server message) in place of the timeline. */
    public final void addMessage(String message) {
        // Clearing first means repeated messages replace each other rather than piling up.
        resultContainer.removeAllViews();
        MaterialCardView card = newCard();
        TextView text = new TextView(this);
        text.setText(message);
        text.setTextColor(primaryTextColor);
        text.setPadding(dpToPx(16f), dpToPx(16f), dpToPx(16f), dpToPx(16f));
        card.addView(text);
        resultContainer.addView(card);
    }

    /** Lists the tracking steps, newest first: each entry is {time, description}. */
    public final void showTimeline(String number, List<String[]> steps) {
        resultContainer.removeAllViews();
        MaterialCardView card = newCard();
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setPadding(0, dpToPx(8f), dpToPx(16f), dpToPx(8f));
        TextView header = new TextView(this);
        header.setText(number);
        header.setTextSize(16f);
        header.setTextColor(primaryTextColor);
        header.setPadding(dpToPx(16f), dpToPx(8f), 0, dpToPx(8f));
        list.addView(header);
        // Index 0 is drawn first and marked with the accent colour. The drawable gets "is first"
        // and "is last" flags, so a single step has both set. An empty list leaves only the header
        // with the number.
        for (int i = 0; i < steps.size(); i++) {
            LinearLayout row = new LinearLayout(this);
            row.setOrientation(LinearLayout.HORIZONTAL);
            View dot = new View(this);
            dot.setBackground(new ExpressTimelineDrawable(this, i == 0, i == steps.size() - 1));
            // The dot column is a fixed 40dp wide and matches the row height, so its drawable can
            // span the whole row.
            row.addView(dot, new LinearLayout.LayoutParams(dpToPx(40f), LinearLayout.LayoutParams.MATCH_PARENT));
            LinearLayout texts = new LinearLayout(this);
            texts.setOrientation(LinearLayout.VERTICAL);
            texts.setPadding(0, dpToPx(14f), 0, dpToPx(14f));
            TextView desc = new TextView(this);
            // Each entry holds the time at index 0 and the description at index 1. The description
            // is added above the time, so the order in the array differs from the order on screen.
            desc.setText(steps.get(i)[1]);
            desc.setTextColor(i == 0 ? accentColor : primaryTextColor);
            TextView time = new TextView(this);
            time.setText(steps.get(i)[0]);
            time.setTextSize(12f);
            time.setTextColor(secondaryTextColor);
            texts.addView(desc);
            texts.addView(time);
            // A zero width with weight 1 lets the text column take all the width left after the
            // dot column.
            row.addView(texts, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
            list.addView(row);
        }
        card.addView(list);
        resultContainer.addView(card);
    }

    public final MaterialCardView newCard() {
        MaterialCardView card = new MaterialCardView(this);
        card.setCardBackgroundColor(cardColor);
        card.setRadius(dpToPx(16f));
        card.setCardElevation(0f);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so each card fills the container's width
        // and wraps its content's height, with 16dp side and 8dp vertical margins.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -2);
        lp.setMargins(dpToPx(16f), dpToPx(8f), dpToPx(16f), dpToPx(8f));
        card.setLayoutParams(lp);
        return card;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // shutdownNow interrupts a lookup that is still running once the screen is gone.
        executor.shutdownNow();
    }
}
