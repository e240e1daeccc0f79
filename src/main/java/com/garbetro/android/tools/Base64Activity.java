/*
 * Sets up a screen with an input field, two action buttons, a copy button and a result card,
 * behind transparent edge-to-edge system bars and under an app bar whose color animates between
 * two theme surfaces. The actions themselves live in Base64ClickListener instances keyed 0 to 3
 * and in a SwitchingTextWatcher; each receives this activity and can reach its public view fields.
 * validateInput is the shared empty-input check.
 */
package com.garbetro.android.tools;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.garbetro.android.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.WeakHashMap;

import app.core.AppBarColorAnimator;
import app.core.Base64ClickListener;
import app.core.ModeDispatcher;
import app.core.StringDecoder;
import app.core.SwitchingTextWatcher;
import app.core.UiHelper;
import app.core.Api35InsetsController;
import app.core.EdgeToEdgeHelper;
import app.core.FavoritesStore;
import app.core.ImmersiveStatusBarHelper;
import app.core.ViewCompatHelper;
import app.core.ViewHelpers;
import app.core.WindowFlagsController;
import app.core.WindowInsetsControllerImpl;
import app.core.WindowInsetsHelper;

public class Base64Activity extends androidx.appcompat.app.AppCompatActivity {

    /**
     * The view fields are assigned in onCreate after setContentView and are null before that, so
     * no listener may use them earlier.
     */
    public ViewGroup rootLayout;
    public TextInputLayout inputLayout;
    public TextInputEditText inputEditText;
    public MaterialButton primaryButton, secondaryButton, copyButton;
    public TextView resultView;
    public MaterialCardView resultCard;

    /**
     * Empty or null input shows an error on the layout and returns false; non-empty input returns
     * true but does not clear an error shown earlier.
     */
    public final boolean validateInput() {
        if (TextUtils.isEmpty(inputEditText.getText())) {
            inputLayout.setError(StringDecoder.decodeText(1672948426, ""));
            inputLayout.setErrorEnabled(true);
            return false;
        }
        return true;
    }

    public static final int defaultFlag = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        EdgeToEdgeHelper.apply(this);
        super.onCreate(savedInstanceState);

        FavoritesStore.setDecorFitsSystemWindows(getWindow(), false);
        // 状态栏和导航栏完全透明，应用自己绘制背景
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        // With decor fitting off and both bars transparent, content draws behind the system bars,
        // which is why the scroll view gets an insets listener below.
        getWindow().setNavigationBarColor(Color.TRANSPARENT);

        // 非夜间模式时使用浅色系统栏（深色图标）
        Window window = getWindow();
        WindowInsetsHelper keyboardController = new WindowInsetsHelper(getWindow().getDecorView());
        ViewHelpers insetsController;
        // The controller class is picked by API level (35 and up, 30 to 34, 26 to 29, older), and
        // every branch exposes the same light-bar setters.
        if (Build.VERSION.SDK_INT >= 35) {
            insetsController = new Api35InsetsController(window, keyboardController);
        } else if (Build.VERSION.SDK_INT >= 30) {
            insetsController = new WindowInsetsControllerImpl(window, keyboardController);
        } else if (Build.VERSION.SDK_INT >= 26) {
            insetsController = new ImmersiveStatusBarHelper(window, keyboardController);
        } else {
            insetsController = new WindowFlagsController(window, keyboardController);
        }
        // Dark bar icons are used unless the night bits of uiMode say night mode is on.
        boolean lightBars = (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_YES;
        insetsController.setLightStatusBars(lightBars);
        insetsController.setLightNavigationBars(lightBars);

        setContentView(R.layout.activity_base64);

        // 初始化视图引用
        rootLayout = findViewById(R.id.root_layout);
        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        inputLayout = findViewById(R.id.textInputLayout);
        inputEditText = findViewById(R.id.textInputEditText);
        // Styling runs right after both views are found, since it takes the layout and the edit
        // text together.
        UiHelper.styleTextField(inputLayout, inputEditText);
        primaryButton = findViewById(R.id.button1);
        secondaryButton = findViewById(R.id.button2);
        resultView = findViewById(R.id.textView);
        resultCard = findViewById(R.id.card);
        copyButton = findViewById(R.id.copy);
        AppBarLayout appbar = findViewById(R.id.appbar);

        toolbar.setNavigationOnClickListener(new Base64ClickListener(this, 0)); // 返回按钮点击事件

        View scrollView = findViewById(R.id.scroll_view);
        // Mode 19 of the dispatcher serves as the insets listener for the scroll view.
        ModeDispatcher insetsListener = new ModeDispatcher(19);
        WeakHashMap viewCache = ViewCompatHelper.viewMap;
        ViewCompatHelper.setInsetsListener(scrollView, insetsListener);

        // 获取主题颜色
        TypedValue tv = new TypedValue();
        // tv is shared, so each color is copied into a local before the next lookup overwrites it.
        getTheme().resolveAttribute(com.garbetro.android.R.attr.colorSurfaceContainerHigh, tv, true);
        final int fHighColor = tv.data;
        getTheme().resolveAttribute(com.garbetro.android.R.attr.colorSurface, tv, true);
        final int fColor = tv.data;

        // Single-element arrays hold state that the offset listener keeps between callbacks: the
        // last expanded state and any running animator.
        final boolean[] isAtExpanded = {false};
        final android.animation.ValueAnimator[] alphaAnimator = {null};

        // The animator receives the surface color, then the surface-container-high color, together
        // with mode 2.
        appbar.addOnOffsetChangedListener(new AppBarColorAnimator(isAtExpanded, alphaAnimator, fColor, fHighColor, 2));

        // 设置按钮点击事件
        inputEditText.addTextChangedListener(new SwitchingTextWatcher(3, this));
        // Each button's listener is keyed 1, 2 or 3 on this same activity; the text watcher is
        // attached before any of them.
        primaryButton.setOnClickListener(new Base64ClickListener(this, 1));
        secondaryButton.setOnClickListener(new Base64ClickListener(this, 2));
        copyButton.setOnClickListener(new Base64ClickListener(this, 3));

    }
}
