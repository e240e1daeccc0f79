/*
 * Looks up an entered idiom and shows the answer in a card under a collapsing toolbar. onCreate
 * sets up an edge-to-edge window, the input field whose stroke width depends on focus, and the
 * query, editor-action and copy handlers. checkAndQuery checks the trimmed input, hides the
 * keyboard, shows a loading dialog and hands a QueryFetchTask to a single background thread.
 * showResult and showError both put their text into the same result card.
 */
package com.garbetro.android.tools;

import app.core.FavoritesStore;
import android.animation.ValueAnimator;
import android.content.ClipData;
import android.content.ClipboardManager;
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
import android.widget.TextView;
import android.widget.Toast;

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
import app.core.AppBarColorAnimator;
import app.core.AppUtils;
import app.core.AppUtils2;
import app.core.BoxStrokeFocusListener;
import app.core.EdgeToEdgeHelper;
import app.core.EditorActionHandler;
import app.core.ImmersiveStatusBarHelper;
import app.core.InputBoxTextWatcher;
import app.core.MultiDispatcher;
import app.core.QueryFetchTask;
import app.core.TaskRunnable3;
import app.core.UiHelper;
import app.core.ViewCompatHelper;
import app.core.ViewHelpers;
import app.core.WindowFlagsController;
import app.core.WindowInsetsControllerImpl;
import app.core.WindowInsetsHelper;

/** 成语查询: looks an idiom up on the configured server and shows the answer in a card. */
public class CycxActivity extends AppCompatActivity {

    public static final int defaultFlag = 0;
    public TextInputLayout inputLayout;
    public TextInputEditText inputText;
    public MaterialCardView resultCard;
    public TextView resultText;
    public NestedScrollView scrollView;
    public CollapsingToolbarLayout collapsingToolbar;
    public Toolbar toolbar;
    public ExtendedFloatingActionButton queryButton;
    /**
     * One background thread, so lookups run one after another; onDestroy shuts it down.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        EdgeToEdgeHelper.apply(this);
        super.onCreate(savedInstanceState);
        FavoritesStore.setDecorFitsSystemWindows(getWindow(), false);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setNavigationBarColor(Color.TRANSPARENT);
        WindowInsetsHelper insetsHelper = new WindowInsetsHelper(getWindow().getDecorView());
        // Picks an insets controller by API level: 35 and up, 30 to 34, 26 to 29, and window flags
        // below 26.
        ViewHelpers controller = Build.VERSION.SDK_INT >= 35 ? new Api35InsetsController(getWindow(), insetsHelper) :
                (Build.VERSION.SDK_INT >= 30 ? new WindowInsetsControllerImpl(getWindow(), insetsHelper) :
                (Build.VERSION.SDK_INT >= 26 ? new ImmersiveStatusBarHelper(getWindow(), insetsHelper) :
                new WindowFlagsController(getWindow(), insetsHelper)));
        // UI_MODE_NIGHT_YES is 0x20 (32), so isLight is true unless the night bit is set,
        // including when night mode is undefined.
        boolean isLight = (getResources().getConfiguration().uiMode & android.content.res.Configuration.UI_MODE_NIGHT_MASK) != 32;
        controller.setEdgeToEdge(isLight);
        controller.onStateChanged(isLight);
        setContentView(R.layout.activity_cycx);
        scrollView = findViewById(R.id.scroll_view);
        ViewCompatHelper.setInsetsListener(scrollView, new MultiDispatcher(2));
        toolbar = findViewById(R.id.toolbar);
        collapsingToolbar = findViewById(R.id.toolbar_layout);
        inputLayout = findViewById(R.id.textInputLayout);
        inputText = findViewById(R.id.textInputEditText);
        resultCard = findViewById(R.id.card);
        resultText = findViewById(R.id.result_text);
        queryButton = findViewById(R.id.fab_query);
        String title = getIntent().getStringExtra(AppUtils2.decodeText(1563351519, ""));
        // The extra is used as the title only when it is present and differs from a decoded
        // default string; otherwise the layout's own title stays.
        if (!TextUtils.isEmpty(title) && !title.equals(AppUtils2.decodeText(498045353, ""))) {
            collapsingToolbar.setTitle(title);
        }
        UiHelper.styleTextField(inputLayout, inputText);
        // Both widths are in pixels, rounded to the nearest: at density 3, 1.5 dp gives 5 px and 2
        // dp gives 6 px.
        int unfocusedWidth = (int) (1.5f * getResources().getDisplayMetrics().density + 0.5f);
        int focusedWidth = (int) (2f * getResources().getDisplayMetrics().density + 0.5f);
        inputLayout.setBoxStrokeWidth(unfocusedWidth);
        inputLayout.setBoxStrokeWidthFocused(focusedWidth);
        // The focus listener and the text watcher both receive the two widths so they can switch
        // the box stroke.
        inputText.setOnFocusChangeListener(new BoxStrokeFocusListener(this, focusedWidth, unfocusedWidth, 0));
        inputText.addTextChangedListener(new InputBoxTextWatcher(this, focusedWidth, unfocusedWidth, 0));
        inputLayout.setEndIconMode(TextInputLayout.END_ICON_CLEAR_TEXT);
        toolbar.setNavigationOnClickListener(v -> finish());

        AppBarLayout appBarLayout = findViewById(R.id.app_bar);
        TypedValue typedValue = new TypedValue();
        // One TypedValue serves both lookups, so each colour is copied into an int before the next
        // resolve overwrites data.
        getTheme().resolveAttribute(R.attr.colorSurfaceContainer, typedValue, true);
        int colorTo = typedValue.data;
        getTheme().resolveAttribute(R.attr.colorSurface, typedValue, true);
        int colorFrom = typedValue.data;
        // The one-element arrays are passed as holders the listener can update across offset
        // changes.
        appBarLayout.addOnOffsetChangedListener(new AppBarColorAnimator(new boolean[]{false}, new ValueAnimator[1], colorFrom, colorTo, 5));

        queryButton.setOnClickListener(v -> checkAndQuery());
        inputText.setOnEditorActionListener(new EditorActionHandler(this, 1));
        findViewById(R.id.copy_btn).setOnClickListener(v -> {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // Copies whatever the card currently shows, which can be an error message, since
            // showError writes to the same view.
            clipboard.setPrimaryClip(ClipData.newPlainText(null, resultText.getText()));
            Toast.makeText(this, R.string.ah_copied, Toast.LENGTH_SHORT).show();
        });
    }

    /** Checks the input and starts the lookup on the background thread. */
    public final void checkAndQuery() {
        // getText can return null, and trimming makes input of only spaces count as empty.
        String query = inputText.getText() != null ? inputText.getText().toString().trim() : "";
        if (TextUtils.isEmpty(query)) {
            // Empty input only shows an error under the field; no lookup starts.
            inputLayout.setError(AppUtils2.decodeText(504576521, ""));
            inputLayout.setErrorEnabled(true);
            return;
        }
        // The keyboard is hidden only when some view has focus, since its window token is needed.
        View focused = getCurrentFocus();
        if (focused != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focused.getWindowToken(), 0);
        }
        inputLayout.setErrorEnabled(false);
        // The previous answer is hidden while the new lookup runs.
        resultCard.setVisibility(View.GONE);
        AppUtils.showLoadingDialog(this);
        executor.execute(new QueryFetchTask(this, query, 0));
    }

    public final void showResult(String content) {
        resultCard.setVisibility(View.VISIBLE);
        resultText.setText(content);
        // Posted so it runs after the new text has been laid out.
        scrollView.post(new TaskRunnable3(12, this));
    }

    public final void showError(String message) {
        // Errors are shown in the result card just like answers.
        showResult(message);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // shutdownNow interrupts a lookup still running when the activity goes away.
        executor.shutdownNow();
    }
}
