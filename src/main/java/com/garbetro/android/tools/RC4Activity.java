/*
 * Builds an edge-to-edge screen with two styled text fields, two action buttons, a result card and
 * a copy button, and hands all behaviour to listener objects. Each listener is built from the
 * activity plus an integer selector, so one listener class serves several widgets and tells them
 * apart by that number. The view fields are public so those listeners, given `this`, can reach the
 * widgets after onCreate has filled them. Order matters here: window setup runs before
 * setContentView, and every findViewById runs after it.
 */
package com.garbetro.android.tools;

import android.animation.ValueAnimator;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.garbetro.android.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.WeakHashMap;

import app.core.Api35InsetsController;
import app.core.AppBarColorAnimator;
import app.core.EdgeToEdgeHelper;
import app.core.RC4ClickListener;
import app.core.RC4TextWatcher;
import app.core.UiHelper;
import app.core.VariantDispatcher;
import app.core.ViewCompatHelper;
import app.core.ViewRegistry;
import app.core.WindowInsetsControllerImpl;
import app.core.WindowInsetsHelper;
import app.core.FavoritesStore;
import app.core.ImmersiveStatusBarHelper;
import app.core.ViewHelpers;
import app.core.WindowFlagsController;

/**
 * Holds the widget references that the listener objects created in onCreate read and update.
 */
public class RC4Activity extends AppCompatActivity {
    public static final int defaultValue = 0;
    public ViewGroup rootLayout;
    public TextInputLayout firstInputLayout;
    public TextInputEditText firstInput;
    public TextInputLayout secondInputLayout;
    public TextInputEditText secondInput;
    public MaterialButton firstButton;
    public MaterialButton secondButton;
    public TextView resultView;
    public MaterialCardView resultCard;
    public MaterialButton copyButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so whatever it configures is in place before the base class
        // initialises the window.
        EdgeToEdgeHelper.setup(this);
        super.onCreate(savedInstanceState);

        // 1. 透明状态栏与导航栏
        FavoritesStore.setDecorFitsSystemWindows(getWindow(), false);
        // A colour of 0 is fully transparent ARGB, so the layout drawn behind the system bars
        // shows through them.
        getWindow().setStatusBarColor(0);
        getWindow().setNavigationBarColor(0);

        // 2. 按系统版本选择状态栏控制器，并按日/夜间模式设置图标颜色
        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        WindowInsetsHelper viewController = new WindowInsetsHelper(decorView);
        int sdk = Build.VERSION.SDK_INT;
        ViewHelpers insetsController;
        // The first matching branch wins: on SDK 33, for example, the check for 35 fails and the
        // check for 30 passes, so WindowInsetsControllerImpl is used.
        if (sdk >= 35) {
            insetsController = new Api35InsetsController(window, viewController);
        } else if (sdk >= 30) {
            insetsController = new WindowInsetsControllerImpl(window, viewController);
        } else if (sdk >= 26) {
            insetsController = new ImmersiveStatusBarHelper(window, viewController);
        } else {
            insetsController = new WindowFlagsController(window, viewController);
        }
        // Only an explicit night mode turns this off, so an undefined night setting counts as
        // light, and light bars ask for dark icons.
        boolean isLight = (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_YES;
        insetsController.setLightStatusBars(isLight);
        insetsController.setLightNavigationBars(isLight);

        // Must come before the findViewById calls below, which would otherwise return null.
        setContentView(R.layout.activity_rc4);
        
        // 3. 初始化控件
        rootLayout = findViewById(R.id.root_layout);
        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        firstInputLayout = findViewById(R.id.textInputLayout);
        firstInput = findViewById(R.id.textInputEditText);
        secondInputLayout = findViewById(R.id.textInputLayout1);
        secondInput = findViewById(R.id.textInputEditText1);
        // Styling is applied per layout and edit-text pair, so each field gets its own call.
        UiHelper.styleTextField(firstInputLayout, firstInput);
        UiHelper.styleTextField(secondInputLayout, secondInput);
        firstButton = findViewById(R.id.button1);
        secondButton = findViewById(R.id.button2);
        resultView = findViewById(R.id.textView);
        resultCard = findViewById(R.id.card);
        copyButton = findViewById(R.id.copy);
        AppBarLayout appBarLayout = findViewById(R.id.appbar);

        // 4. Toolbar 导航点击
        toolbar.setNavigationOnClickListener(new RC4ClickListener(this, 0));

        // 5. 嵌套滚动视图适配 (Insets)
        final View scrollView = findViewById(R.id.scroll_view);
        // The dispatcher is created with the integer 12 and attached to the scroll view, which
        // then receives window inset dispatches.
        VariantDispatcher insetsListener = new VariantDispatcher(12);
        WeakHashMap map = ViewRegistry.viewMap;
        ViewCompatHelper.setOnApplyWindowInsetsListener(scrollView, insetsListener);

        // 6. AppBar 颜色切换监听
        TypedValue value = new TypedValue();

        // With resolveRefs set to true, value.data holds the final colour. The same TypedValue is
        // reused, so each result is copied into a final int before the next resolveAttribute
        // overwrites it.
        getTheme().resolveAttribute(R.attr.colorSurfaceContainerHigh, value, true);

        final int colorScrolled = value.data;



        getTheme().resolveAttribute(R.attr.colorSurface, value, true);

        final int colorTransparent0 = value.data;



        // Single-element arrays let the listener change shared state across offset callbacks while
        // the local references stay final; anim keeps the running animator so a later callback can
        // see it.
        final boolean[] isCollapsed = {false};

        final ValueAnimator[] anim = {null};

        // The surface colour is passed before the container-high colour.
        appBarLayout.addOnOffsetChangedListener(new AppBarColorAnimator(isCollapsed, anim, colorTransparent0, colorScrolled, 21));


        // 7. 输入监听
        firstInput.addTextChangedListener(new RC4TextWatcher(this, 0));
        // Indices 0 and 1 let the one watcher class tell the two fields apart.
        secondInput.addTextChangedListener(new RC4TextWatcher(this, 1));

        // 8. 按钮事件
        firstButton.setOnClickListener(new RC4ClickListener(this, 1));
        secondButton.setOnClickListener(new RC4ClickListener(this, 2));

        // 9. 复制功能
        copyButton.setOnClickListener(new RC4ClickListener(this, 3));
    }
}
