/*
 * Screen that takes a text query, URL-encodes it onto a base address read from the launching
 * intent, and loads the resulting image with Glide into a result card. onCreate styles the window,
 * binds the views and attaches listeners that are each given this activity; submitQuery builds and
 * starts the request. The static isVpnConnected check can stop a query before anything changes on
 * screen, and an empty query shows a field error instead. The last built address is kept in
 * apiUrl.
 */
package com.garbetro.android.tools;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.garbetro.android.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.core.AppBarColorAnimator;
import app.core.WindowInsetsHelper;
import app.core.AppUtils;
import app.core.EdgeToEdgeHelper;
import app.core.AppUtils2;
import app.core.ViewUtils;
import app.core.EditorActionHandler;
import app.core.SwitchingTextWatcher;
import app.core.ViewHelpers;
import app.core.HandwritingClickListener;
import app.core.UiHelper;
import app.core.ImageLoadListener;
import app.core.WindowFlagsController;
import app.core.ImmersiveStatusBarHelper;
import app.core.WindowInsetsControllerImpl;
import app.core.Api35InsetsController;
import app.core.MultiAdapter;
import app.core.ViewCompatHelper;
import app.core.FavoritesStore;

@SuppressWarnings({"UnsafeOptInUsageError", "deprecation"})
public class HandwritingActivity extends AppCompatActivity {

    // Passed as the flags argument of hideSoftInputFromWindow, meaning no extra hide flags.
    public static final int ZERO_VALUE = 0;
    public CollapsingToolbarLayout collapsingToolbar;
    public TextInputLayout textInputLayout;
    public TextInputEditText textInputEditText;
    public MaterialCardView cardView;
    public Toolbar toolbar;
    public View rootView;
    public ImageView imageView;
    public ImageView sButton;
    // Set by submitQuery to the last built request address; empty until the first build, and left
    // at its old value if encoding throws.
    public String apiUrl = "";
    public ExtendedFloatingActionButton gButton;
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
        // Picks one controller by API level: 35 and up, 30 to 34, 26 to 29, or below 26; for
        // example SDK 33 gets WindowInsetsControllerImpl.
        ViewHelpers controller = Build.VERSION.SDK_INT >= 35 ? new Api35InsetsController(getWindow(), insetsHelper) : 
                               (Build.VERSION.SDK_INT >= 30 ? new WindowInsetsControllerImpl(getWindow(), insetsHelper) : 
                               (Build.VERSION.SDK_INT >= 26 ? new ImmersiveStatusBarHelper(getWindow(), insetsHelper) : 
                               new WindowFlagsController(getWindow(), insetsHelper)));
        // Only the night bits of uiMode are kept and compared with 32, the night-yes value; uiMode
        // 0x21 masks to 0x20 and gives false, while 0x11 masks to 0x10 and gives true, as does an
        // undefined night mode.
        boolean isLight = (getResources().getConfiguration().uiMode & android.content.res.Configuration.UI_MODE_NIGHT_MASK) != 32;
        controller.setEdgeToEdge(isLight);
        controller.onStateChanged(isLight);
        // The layout must be set before the findViewById calls below, which would otherwise return
        // null.
        setContentView(R.layout.activity_handwriting);
        View scrollView = findViewById(R.id.scroll_view);
        ViewCompatHelper.applyInsetListener(scrollView, new MultiAdapter(14));
        rootView = findViewById(android.R.id.content);
        toolbar = findViewById(R.id.toolbar);
        collapsingToolbar = findViewById(R.id.toolbar_layout);
        textInputLayout = findViewById(R.id.textInputLayout);
        textInputEditText = findViewById(R.id.textInputEditText);
        cardView = findViewById(R.id.card);
        imageView = findViewById(R.id.result_img);
        sButton = findViewById(R.id.save_btn);
        gButton = findViewById(R.id.fab_query);
        // The title replaces the layout's own only when the extra is non-empty and differs from a
        // second decoded value, so a missing extra keeps the default.
        String title = getIntent().getStringExtra(AppUtils2.decodeText(1563351519, ""));
        if (!TextUtils.isEmpty(title) && !title.equals(AppUtils2.decodeText(498045353, ""))) {
            collapsingToolbar.setTitle(title);
        }
        UiHelper.styleTextField(textInputLayout, textInputEditText);
        toolbar.setNavigationOnClickListener(new HandwritingClickListener(this, 0));
        textInputLayout.setEndIconMode(TextInputLayout.END_ICON_CLEAR_TEXT);
        textInputEditText.addTextChangedListener(new SwitchingTextWatcher(8, this));

        AppBarLayout appBarLayout = findViewById(R.id.app_bar);
        TypedValue typedValue = new TypedValue();
        // One TypedValue is reused, so each color is copied out of data before the next
        // resolveAttribute overwrites it.
        getTheme().resolveAttribute(R.attr.colorSurfaceContainer, typedValue, true);
        int colorTo = typedValue.data;
        getTheme().resolveAttribute(R.attr.colorSurface, typedValue, true);
        int colorFrom = typedValue.data;
        // One-element arrays give the listener mutable slots that persist across its callbacks,
        // which plain locals passed by value could not.
        boolean[] isColored = {false};
        ValueAnimator[] colorAnimation = {null};

        AppBarColorAnimator offsetChangeListener = new AppBarColorAnimator(isColored, colorAnimation, colorFrom, colorTo, 7);
        appBarLayout.addOnOffsetChangedListener(offsetChangeListener);

        gButton.setOnClickListener(new HandwritingClickListener(this, 1));
        textInputEditText.setOnEditorActionListener(new EditorActionHandler(this, 3));
        sButton.setOnClickListener(new HandwritingClickListener(this, 2));
    }

    // Glide reports load results later to ImageLoadListener, not to this catch block, which only
    // sees exceptions thrown while the request is being set up.
    public final void submitQuery() {
        // When this reports true the method returns with no message, dialog or UI change.
        if (isVpnConnected()) {
            return;
        }
        Editable text = textInputEditText.getText();
        // A null Editable is treated as an empty query and takes the error path below.
        String query = text != null ? ViewUtils.getTrimmedText(textInputEditText) : "";
        if (TextUtils.isEmpty(query)) {
            textInputLayout.setError(AppUtils2.decodeText(390933235, ""));
            textInputLayout.setErrorEnabled(true);
            return;
        }
        // The keyboard is hidden through the focused view's window token and skipped when nothing
        // has focus; the service name is decoded at runtime and the result cast to
        // InputMethodManager.
        View focusedView = getCurrentFocus();
        if (focusedView != null) {
            ((InputMethodManager) getSystemService(AppUtils2.decodeText(1660641505, "")))
                    .hideSoftInputFromWindow(focusedView.getWindowToken(), ZERO_VALUE);
        }
        textInputLayout.setErrorEnabled(false);
        cardView.setVisibility(View.GONE);
        // Shown before the try block, which is why the catch path has to dismiss it.
        AppUtils.showLoadingDialog(this);
        try {
            // URLEncoder uses form encoding, so a query of a b becomes a+b; an unknown charset
            // name throws and lands in the catch.
            String encodedQuery = java.net.URLEncoder.encode(query, AppUtils2.decodeText(1592366949, ""));
            String baseUrl = getIntent().getStringExtra(AppUtils2.decodeText(496376008, ""));
            // A missing, empty or sentinel base becomes empty, so the address then starts with the
            // separator alone.
            if (TextUtils.isEmpty(baseUrl) || baseUrl.equals(AppUtils2.decodeText(1957500281, ""))) {
                baseUrl = "";
            }
            // Keeps a single query string: base a/b?k=1 takes an ampersand, base a/b takes a
            // question mark.
            String separator = baseUrl.contains("?") ? "&" : "?";
            apiUrl = baseUrl + separator + AppUtils2.decodeText(1554972327, "") + encodedQuery;
            // rootView is the content frame, a ViewGroup, so the cast holds; the transition has to
            // begin before the visibility change for it to be animated.
            androidx.transition.TransitionManager.beginDelayedTransition((android.view.ViewGroup) rootView);
            cardView.setVisibility(View.VISIBLE);
            // Glide.with(this) ties the request to this activity's lifecycle; the image
            // cross-fades in over 300 ms.
            com.bumptech.glide.Glide.with(this)
                    .load(apiUrl)
                    .listener(new ImageLoadListener(this))
                    .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade(300))
                    .into(imageView);
        } catch (Exception e) {
            AppUtils.dismissLoadingDialog();
            Toast.makeText(this, AppUtils2.decodeText(1827699180, "") + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    // Returns true as soon as either of two decoded system properties is set, without scanning
    // interfaces; otherwise true only if an interface that is up has one of two decoded names. Any
    // exception, such as a SocketException from the interface query, gives false.
    public static boolean isVpnConnected() {
        try {
            if ((System.getProperty(AppUtils2.decodeText(1693385031, "")) == null)
                    && (System.getProperty(AppUtils2.decodeText(1693178942, "")) == null)) {
                Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
                // getNetworkInterfaces can return null when the device has no interfaces, which
                // falls through to false.
                if (networkInterfaces != null) {
                    while (networkInterfaces.hasMoreElements()) {
                        NetworkInterface networkInterface = networkInterfaces.nextElement();
                        // Calling equals on the decoded constant means a null interface name
                        // compares as false instead of throwing.
                        if (networkInterface.isUp() && (AppUtils2.decodeText(1510662612, "").equals(networkInterface.getName())
                                    || AppUtils2.decodeText(1510475223, "").equals(networkInterface.getName()))) {
                            return true;
                        }
                    }
                }
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }
}
