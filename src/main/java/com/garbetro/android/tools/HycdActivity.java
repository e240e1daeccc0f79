/*
 * Runs a dictionary lookup screen. onCreate sets up edge-to-edge drawing, picks an insets
 * controller by API level and styles the input field, whose stroke width changes with focus and
 * text. runQuery validates the text and queues fetch on the single-thread executor, and fetch
 * builds the request URL from an intent extra and reads the whole response body. Results and
 * errors are posted back through mainHandler, and showResult shows either in the same card. fetch
 * reads the intent from the worker thread, and only UI work goes back to the main thread.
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

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.core.Api35InsetsController;
import app.core.ActivityClickListener8;
import app.core.AppBarColorAnimator;
import app.core.MessageRunnable;
import app.core.ShowHttpErrorRunnable;
import app.core.AppUtils;
import app.core.AppUtils2;
import app.core.BoxStrokeFocusListener;
import app.core.EdgeToEdgeHelper;
import app.core.EditorActionHandler;
import app.core.ImmersiveStatusBarHelper;
import app.core.InputBoxTextWatcher;
import app.core.MultiAdapter;
import app.core.UiHelper;
import app.core.ViewCompatHelper;
import app.core.ViewHelpers;
import app.core.WindowFlagsController;
import app.core.WindowInsetsControllerImpl;
import app.core.WindowInsetsHelper;

/** 汉语词典: looks a word up on the configured server and shows its entry in a card. */
public class HycdActivity extends AppCompatActivity {

    public static final int defaultFlags = 0;
    public static final int zero = 0;
    public TextInputLayout inputLayout;
    public TextInputEditText inputEdit;
    public MaterialCardView resultCard;
    public TextView resultText;
    public NestedScrollView scrollView;
    public CollapsingToolbarLayout collapsingToolbar;
    public Toolbar toolbar;
    public ExtendedFloatingActionButton queryButton;
    /**
     * Lookups run one at a time on this worker, and mainHandler posts their outcome back to the UI
     * thread.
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
        ViewHelpers controller = Build.VERSION.SDK_INT >= 35 ? new Api35InsetsController(getWindow(), insetsHelper) :
                (Build.VERSION.SDK_INT >= 30 ? new WindowInsetsControllerImpl(getWindow(), insetsHelper) :
                (Build.VERSION.SDK_INT >= 26 ? new ImmersiveStatusBarHelper(getWindow(), insetsHelper) :
                new WindowFlagsController(getWindow(), insetsHelper)));
        // 32 is Configuration.UI_MODE_NIGHT_YES, so isLight is false only when night mode is on.
        boolean isLight = (getResources().getConfiguration().uiMode & android.content.res.Configuration.UI_MODE_NIGHT_MASK) != 32;
        controller.setEdgeToEdge(isLight);
        controller.onStateChanged(isLight);
        setContentView(R.layout.activity_hycd);
        scrollView = findViewById(R.id.scroll_view);
        // Scroll-view insets go to a MultiAdapter, so content can be padded clear of the bars.
        ViewCompatHelper.applyInsetListener(scrollView, new MultiAdapter(20));
        toolbar = findViewById(R.id.toolbar);
        collapsingToolbar = findViewById(R.id.toolbar_layout);
        inputLayout = findViewById(R.id.textInputLayout);
        inputEdit = findViewById(R.id.textInputEditText);
        resultCard = findViewById(R.id.card);
        resultText = findViewById(R.id.result_text);
        queryButton = findViewById(R.id.fab_query);
        String title = getIntent().getStringExtra(AppUtils2.decodeText(1563351519, ""));
        // The intent title is used only when it is non-empty and differs from a second decoded
        // value; otherwise the layout's own title stays.
        if (!TextUtils.isEmpty(title) && !title.equals(AppUtils2.decodeText(498045353, ""))) {
            collapsingToolbar.setTitle(title);
        }
        UiHelper.styleTextField(inputLayout, inputEdit);
        // Stroke widths are rounded from dp to pixels; at density 3, 1.5dp gives 5 and 2dp gives
        // 6.5, which becomes 6. The focus listener and the text watcher get the same pair, so both
        // switch between the same two widths.
        int unfocusedWidth = (int) (1.5f * getResources().getDisplayMetrics().density + 0.5f);
        int focusedWidth = (int) (2f * getResources().getDisplayMetrics().density + 0.5f);
        inputLayout.setBoxStrokeWidth(unfocusedWidth);
        inputLayout.setBoxStrokeWidthFocused(focusedWidth);
        inputEdit.setOnFocusChangeListener(new BoxStrokeFocusListener(this, focusedWidth, unfocusedWidth, 1));
        inputEdit.addTextChangedListener(new InputBoxTextWatcher(this, focusedWidth, unfocusedWidth, 1));
        inputLayout.setEndIconMode(TextInputLayout.END_ICON_CLEAR_TEXT);
        toolbar.setNavigationOnClickListener(new ActivityClickListener8(this, 2));

        AppBarLayout appBarLayout = findViewById(R.id.app_bar);
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.colorSurfaceContainer, typedValue, true);
        // colorTo is copied out before typedValue is reused for colorSurface.
        int colorTo = typedValue.data;
        getTheme().resolveAttribute(R.attr.colorSurface, typedValue, true);
        int colorFrom = typedValue.data;
        appBarLayout.addOnOffsetChangedListener(new AppBarColorAnimator(new boolean[]{false}, new ValueAnimator[1], colorFrom, colorTo, 9));

        // The button, back arrow and copy button share one listener type and differ only by index,
        // and the editor-action handler lets the keyboard action run the query too.
        queryButton.setOnClickListener(new ActivityClickListener8(this, 0));
        inputEdit.setOnEditorActionListener(new EditorActionHandler(this, 4));
        findViewById(R.id.copy_btn).setOnClickListener(new ActivityClickListener8(this, 1));
    }

    /** Checks the input and starts the lookup on the background thread. */
    public final void runQuery() {
        // A null Editable and text that is only whitespace both end as "", which shows the error
        // and returns before any request.
        String query = inputEdit.getText() != null ? inputEdit.getText().toString().trim() : "";
        if (TextUtils.isEmpty(query)) {
            inputLayout.setError(AppUtils2.decodeText(504576521, ""));
            inputLayout.setErrorEnabled(true);
            return;
        }
        View focused = getCurrentFocus();
        if (focused != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focused.getWindowToken(), 0);
        }
        inputLayout.setErrorEnabled(false);
        // The old card is hidden before loading, so a stale entry never sits beside the dialog.
        resultCard.setVisibility(View.GONE);
        AppUtils.showLoadingDialog(this);
        // query is effectively final, so the lambda captures the trimmed text as it was at the
        // moment of the tap.
        executor.execute(() -> fetch(query));
    }

    public final void showResult(String content) {
        resultCard.setVisibility(View.VISIBLE);
        resultText.setText(content);
        // Scrolling is posted, so it runs after the newly visible card has been laid out; a direct
        // call could scroll before the card has a height.
        scrollView.post(() -> scrollView.fullScroll(View.FOCUS_DOWN));
    }

    public final void showMessage(String message) {
        // Messages use the same card and scroll as results, so an error replaces the last entry.
        showResult(message);
    }

    /** Background step: asks the server given by the caller for the word's entry. */
    public final void fetch(String query) {
        HttpURLConnection connection = null;
        try {
            String baseUrl = getIntent().getStringExtra(AppUtils2.decodeText(496376008, ""));
            // A missing extra, or one equal to a decoded value, becomes an empty base. That gives
            // a relative URL with no protocol, which new URL rejects, so the lookup ends in the
            // catch branch.
            if (TextUtils.isEmpty(baseUrl) || baseUrl.equals(AppUtils2.decodeText(1957500281, ""))) {
                baseUrl = "";
            }
            String encoded = URLEncoder.encode(query, "UTF-8");
            // URLEncoder uses form encoding, so "a b" becomes "a+b". A base ending in "=" gets the
            // encoded word appended as is. Otherwise a decoded parameter prefix is added after
            // "?", or after "&" if the base already contains a query.
            String url = baseUrl.endsWith("=") ? baseUrl + encoded : baseUrl + (baseUrl.contains("?") ? "&" : "?") + AppUtils2.decodeText(1554972327, "") + encoded;
            // NO_PROXY makes the request connect directly, ignoring any system proxy.
            connection = (HttpURLConnection) new URL(url).openConnection(Proxy.NO_PROXY);
            // Connecting and each read may wait at most 8 seconds before throwing, and the throw
            // is handled like any other failure.
            connection.setConnectTimeout(8000);
            connection.setReadTimeout(8000);
            int code = connection.getResponseCode();
            // Any status other than 200, including other 2xx codes, is reported with its code and
            // no body is read. The finally block still disconnects.
            if (code != 200) {
                mainHandler.post(new ShowHttpErrorRunnable(this, code, 6));
                return;
            }
            StringBuilder sb = new StringBuilder();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"))) {
                for (String line; (line = reader.readLine()) != null; ) {
                    // Lines are joined with '\n', and the trim removes the final newline plus any
                    // leading or trailing blank space.
                    sb.append(line).append('\n');
                }
            }
            String text = sb.toString().trim();
            // The dialog is dismissed and the view updated on the main thread, since this method
            // runs on the worker.
            mainHandler.post(() -> {
                AppUtils.dismissLoadingDialog();
                showResult(text);
            });
        } catch (Exception e) {
            // Any exception, including an invalid URL, a timeout or a read error, is passed with
            // this activity to a MessageRunnable on the main thread.
            mainHandler.post(new MessageRunnable(7, this, e));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // shutdownNow interrupts a lookup that is still running, so it stops once the screen is
        // destroyed.
        executor.shutdownNow();
    }
}
