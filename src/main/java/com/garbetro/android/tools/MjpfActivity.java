/*
 * Collects one text value and refuses to proceed when hasUpNetworkInterface reports a match.
 * Otherwise it hides the keyboard, clears old result rows, shows a loading dialog and passes the
 * value to a MessageRunnable on a single-thread executor. onCreate must run first: it picks a
 * window-insets controller by SDK level, resolves four theme colors into fields with fixed
 * fallbacks, looks up the views, and attaches focus, text, app-bar offset, click and editor-action
 * listeners built with small integer selectors. createResultCard reads those color fields to build
 * one tappable row per label and value, shaping corners so a run of cards forms one rounded group.
 */
package com.garbetro.android.tools;

import android.animation.ValueAnimator;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.garbetro.android.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Enumeration;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.core.WindowInsetsHelper;
import app.core.AppUtils;
import app.core.EdgeToEdgeHelper;
import app.core.AppUtils2;
import app.core.ClickDispatcher2;
import app.core.UiUtils;
import app.core.CommonUtils;
import app.core.ActivityClickListener11;
import app.core.EditorActionHandler;
import app.core.Preconditions2;
import app.core.AppBarOffsetListener;
import app.core.MessageRunnable;
import app.core.BoxStrokeFocusListener;
import app.core.ViewHelpers;
import app.core.InputBoxTextWatcher;
import app.core.AnimatorUtils;
import app.core.FavoritesStore;
import app.core.WindowFlagsController;
import app.core.ImmersiveStatusBarHelper;
import app.core.WindowInsetsControllerImpl;
import app.core.Api35InsetsController;

public class MjpfActivity extends AppCompatActivity {
    public Toolbar toolbar;
    public CollapsingToolbarLayout collapsingToolbar;
    public TextInputLayout inputLayout;
    public TextInputEditText inputEdit;
    public LinearLayout resultContainer;
    public ExtendedFloatingActionButton queryFab;
    public View contentView;

    public int cardBackgroundColor;
    public int textColor;
    public int iconTintColor;
    public int strokeColor;

    /**
     * Single worker thread, so queries run one at a time, in the order submitted, off the main
     * thread.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Bound to the main looper, so runnables posted here run on the UI thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static final int DEFAULT_FLAG;
    static {
        DEFAULT_FLAG = 0;
    }

    //-------------------------------------------------------------------------------------------
    // 查询
    //-------------------------------------------------------------------------------------------
    public final void submitQuery() {
        // The check runs before the input is read, so a match returns silently with no error shown
        // and no task queued.
        if (hasUpNetworkInterface()) {return;} //检测命中，阻断
        String ip;
        // getText can be null on an EditText; that case is treated the same as empty input, so the
        // empty check below reports the error.
        if (inputEdit.getText() != null) {
            ip = UiUtils.textOf(inputEdit);
        } else {
            ip = "";
        }
        if (TextUtils.isEmpty(ip)) { //空输入检查
            // Shows the error on the layout and keeps the query from starting; the message text
            // comes from decodeText.
            inputLayout.setError(AppUtils2.decodeText(1050977310, ""));
            inputLayout.setErrorEnabled(true);
        } else { //开始查询流程
            // The keyboard is hidden only when some view holds focus, since the window token is
            // taken from that view.
            View currentFocus = getCurrentFocus();
            if (currentFocus != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(AppUtils2.decodeText(1660641505, ""));
                imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
            }
            // Clears any error left from an earlier empty submission.
            inputLayout.setErrorEnabled(false);
            // The transition begins before the old cards are removed, so the removal happens
            // within it.
            CommonUtils.beginTransition((ViewGroup) contentView);
            resultContainer.removeAllViews();
            AppUtils.showLoadingDialog(this);
            // The task gets this activity, the input and selector 19; the executor runs it on its
            // worker thread while the loading dialog is up.
            MessageRunnable task = new MessageRunnable(19, this, ip);
            executor.execute(task);
        }
    }

    //-------------------------------------------------------------------------------------------
    // MaterialCardView : 创建结果卡片
    //-------------------------------------------------------------------------------------------
    public final MaterialCardView createResultCard(int index, int total, String label, String value) {
        // Builds one row card, where index is its position and total the number of cards in the
        // group. With total 3, index 0 rounds only the top corners, index 2 only the bottom ones
        // and index 1 none. With total 1, all four corners are rounded whatever the index.
        MaterialCardView cardView = new MaterialCardView(this);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, with height fitting the row.
        cardView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        cardView.setCardBackgroundColor(cardBackgroundColor);
        // Zero elevation with a 1 dp stroke in strokeColor gives an outlined card rather than a
        // shadowed one.
        cardView.setCardElevation(0.0f);
        cardView.setStrokeWidth(dpToPx(1.0f));
        cardView.setStrokeColor(strokeColor);
        cardView.setClickable(true);
        ShapeAppearanceModel.Builder shapeBuilder = ShapeAppearanceModel.builder();
        float radius = dpToPx(12.0f);
        if (total == 1) {
            shapeBuilder.setAllCornerSizes(radius);
        } else if (index == 0) {
            shapeBuilder.setTopLeftCornerSize(radius).setTopRightCornerSize(radius).setBottomRightCornerSize(0.0f).setBottomLeftCornerSize(0.0f);
        } else if (index == total - 1) {
            shapeBuilder.setTopLeftCornerSize(0.0f).setTopRightCornerSize(0.0f).setBottomRightCornerSize(radius).setBottomLeftCornerSize(radius);
        } else {
            shapeBuilder.setAllCornerSizes(0.0f);
        }
        cardView.setShapeAppearanceModel(shapeBuilder.build());
        LinearLayout row = new LinearLayout(this);
        // 0 is horizontal, so the title and arrow sit side by side.
        row.setOrientation(0);
        row.setGravity(16); //垂直居中
        int padding = dpToPx(16.0f);
        row.setPadding(padding, padding, padding, padding);
        TextView titleView = new TextView(this);
        titleView.setText(label);
        titleView.setTextSize(16.0f);
        titleView.setTextColor(textColor);
        titleView.setTypeface(Typeface.DEFAULT);
        // Width 0 with weight 1 gives the title all leftover width, which pushes the arrow to the
        // row's end.
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(0, -2, 1.0f);
        titleView.setLayoutParams(titleParams);
        row.addView(titleView);
        ImageView arrowView = new ImageView(this);
        arrowView.setImageResource(R.drawable.ic_arrow_forward);
        int iconSize = dpToPx(20.0f);
        arrowView.setLayoutParams(new LinearLayout.LayoutParams(iconSize, iconSize));
        arrowView.setImageTintList(ColorStateList.valueOf(iconTintColor));
        row.addView(arrowView);
        cardView.addView(row);
        // The click handler receives this card's label and value with selector 17.
        cardView.setOnClickListener(new app.core.ClickDispatcher2(this, label, value, 17));
        return cardView;
    }

    //-------------------------------------------------------------------------------------------
    // Lifecycle方法覆盖 : onCreate
    //-------------------------------------------------------------------------------------------
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Applied before super.onCreate, ahead of any layout inflation.
        EdgeToEdgeHelper.applyEdgeToEdge(this);
        super.onCreate(savedInstanceState);
        FavoritesStore.setLightStatusBar(getWindow(), false);
        // Status and navigation bars get color 0, fully transparent, so content can draw behind
        // them.
        getWindow().setStatusBarColor(0);
        getWindow().setNavigationBarColor(0);
        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        WindowInsetsHelper provider = new WindowInsetsHelper(decorView);
        int sdkInt = Build.VERSION.SDK_INT;
        // Picks one controller by API level: 35 and up, 30 to 34, 26 to 29, and below 26 each get
        // a different class, all used through ViewHelpers.
        ViewHelpers controller = sdkInt >= 35 ? new Api35InsetsController(window, provider) : sdkInt >= 30 ? new WindowInsetsControllerImpl(window, provider) : sdkInt >= 26 ? new ImmersiveStatusBarHelper(window, provider) : new WindowFlagsController(window, provider);
        // 48 masks the night bits of uiMode and 32 is night-yes, so light status-bar styling is
        // used whenever night mode is not on, including when it is undefined.
        boolean isNightMode = (getResources().getConfiguration().uiMode & 48) == 32;
        boolean lightStatusBar = !isNightMode;
        controller.setEdgeToEdge(lightStatusBar);
        controller.onStateChanged(lightStatusBar);
        setContentView(R.layout.activity_mjpf);
        Integer colorSurface = Preconditions2.getThemeColor(this, R.attr.colorSurface);
        // Each theme color falls back to a fixed color when the attribute is missing: white here,
        // then black, gray and light gray below. These fields must be set before any
        // createResultCard call.
        cardBackgroundColor = colorSurface != null ? colorSurface : -1;
        Integer colorOnSurface = Preconditions2.getThemeColor(this, R.attr.colorOnSurface);
        textColor = colorOnSurface != null ? colorOnSurface : -16777216;
        Integer colorOnSurfaceVariant = Preconditions2.getThemeColor(this, R.attr.colorOnSurfaceVariant);
        iconTintColor = colorOnSurfaceVariant != null ? colorOnSurfaceVariant : -7829368;
        Integer colorOutlineVariant = Preconditions2.getThemeColor(this, R.attr.colorOutlineVariant);
        strokeColor = colorOutlineVariant != null ? colorOutlineVariant : -3355444;
        contentView = findViewById(android.R.id.content);
        toolbar = findViewById(R.id.toolbar);
        collapsingToolbar = findViewById(R.id.toolbar_layout);
        inputLayout = findViewById(R.id.textInputLayout);
        inputEdit = findViewById(R.id.textInputEditText);
        resultContainer = findViewById(R.id.result_container);
        queryFab = findViewById(R.id.fab_query);
        // The 16 dp top margin is applied only when the container exists and its layout params
        // support margins.
        if (resultContainer != null && resultContainer.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) resultContainer.getLayoutParams();
            params.topMargin = dpToPx(16.0f);
            resultContainer.setLayoutParams(params);
        }
        // The layout's toolbar title is kept unless the intent carries a non-empty title that
        // differs from a second decoded string.
        String title = getIntent().getStringExtra(AppUtils2.decodeText(1563351519, ""));
        if (!TextUtils.isEmpty(title) && !title.equals(AppUtils2.decodeText(498045353, ""))) {
            collapsingToolbar.setTitle(title);
        }
        AnimatorUtils.styleTextField(inputLayout, inputEdit);
        // Focused stroke is 2 dp and unfocused 1.5 dp; at density 2.0 that is 4 px and 3 px after
        // rounding.
        int thickFocus = dpToPx(2.0f);
        int thinBox = dpToPx(1.5f);
        inputLayout.setBoxStrokeWidth(thinBox);
        inputLayout.setBoxStrokeWidthFocused(thickFocus);
        inputEdit.setOnFocusChangeListener(new BoxStrokeFocusListener(this, thickFocus, thinBox, 4));
        toolbar.setNavigationOnClickListener(new app.core.ActivityClickListener11(this, 0));
        // 2 is the clear-text end icon mode.
        inputLayout.setEndIconMode(2);
        inputEdit.addTextChangedListener(new InputBoxTextWatcher(this, thickFocus, thinBox, 4));
        AppBarLayout appBarLayout = findViewById(R.id.app_bar);
        Integer colorSurfaceHeader = Preconditions2.getThemeColor(this, R.attr.colorSurfaceContainer);
        // Falls back to dark gray when colorSurfaceContainer is not resolved.
        int headerColor = colorSurfaceHeader != null ? colorSurfaceHeader : -12303292;
        // One-element arrays let the offset listener keep changeable state between callbacks; the
        // collapsed flag starts false and no animator exists yet.
        final boolean[] isCollapsed = {false};
        final ValueAnimator[] colorAnimator = {null};
        appBarLayout.addOnOffsetChangedListener(new AppBarOffsetListener(this, isCollapsed, colorAnimator, headerColor, 1));
        // Same listener class as the navigation button, told apart by selector 1 versus 0.
        queryFab.setOnClickListener(new app.core.ActivityClickListener11(this, 1));
        inputEdit.setOnEditorActionListener(new EditorActionHandler(this, 7));
    }

    //-------------------------------------------------------------------------------------------
    // 普通方法 : dp转换像素
    //-------------------------------------------------------------------------------------------
    public final int dpToPx(float dp) {
        float density = getResources().getDisplayMetrics().density;
        // Adds 0.5 before the int cast to round to the nearest pixel; for example, 16 dp at
        // density 2.75 gives 44.5, stored as 44.
        return (int) (dp * density + 0.5f);
    }

    // 辅助方法：检查系统属性与网络接口状态
    public static boolean hasUpNetworkInterface() {
        // Returns true when either of two system properties, whose keys come from decodeText, is
        // set, or when any network interface that is up has one of two decoded names.
        try {
            // 检查系统属性
            if (System.getProperty(AppUtils2.decodeText(1693385031, "")) != null ||
                System.getProperty(AppUtils2.decodeText(1693178942, "")) != null) {
                return true;
            }

            // 遍历网络接口
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            // A null enumeration, meaning no interfaces could be listed, counts as no match.
            if (interfaces == null) return false;

            // Collections.list copies the enumeration into a list for the for-each loop, and the
            // first match ends the scan.
            for (NetworkInterface nif : Collections.list(interfaces)) {
                // 检查指定名称的接口是否处于活动状态
                if (nif.isUp() &&
                    (AppUtils2.decodeText(1510662612, "").equals(nif.getName()) || AppUtils2.decodeText(1510475223, "").equals(nif.getName()))) {
                    return true;
                }
            }
        } catch (Exception e) {
            // 静默处理异常
        }
        // Reached after a full scan with no match or after any exception, so a failing check lets
        // the query proceed.
        return false;
    }
}
