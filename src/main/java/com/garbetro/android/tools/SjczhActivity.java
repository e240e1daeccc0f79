/*
 * Input screen with a single text field, two action buttons, and a result card that has a copy
 * button, laid out edge to edge with transparent system bars. onCreate picks a window insets
 * controller by API level and sets light bars outside night mode. It then binds the views and
 * passes each click to ButtonClickListener2, using selectors 0 to 3 and this activity, and passes
 * text edits to SwitchingTextWatcher. validateInput flags an empty field with an error on its
 * TextInputLayout and returns false.
 */
package com.garbetro.android.tools;

import android.animation.ValueAnimator;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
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

import app.core.AppBarColorAnimator;
import app.core.VariantDispatcher;
import app.core.WindowInsetsHelper;
import app.core.EdgeToEdgeHelper;
import app.core.AppUtils2;
import app.core.ViewRegistry;
import app.core.ButtonClickListener2;
import app.core.SwitchingTextWatcher;
import app.core.ViewHelpers;
import app.core.UiHelper;
import app.core.AppUtils3;
import app.core.WindowFlagsController;
import app.core.ImmersiveStatusBarHelper;
import app.core.WindowInsetsControllerImpl;
import app.core.Api35InsetsController;
import app.core.ViewCompatHelper;

public class SjczhActivity extends AppCompatActivity {

    // 常量默认值
    public static final int DEFAULT_VALUE = 0;
    // 根布局
    public ViewGroup rootLayout;
    // 输入框（TextInputEditText）
    public TextInputEditText inputEditText;
    // 输入框容器（TextInputLayout）
    public TextInputLayout inputLayout;
    // 第一个按钮
    public MaterialButton firstButton;
    // 结果文本
    public TextView resultText;
    // 结果卡片
    public MaterialCardView resultCard;
    // 复制按钮
    public MaterialButton copyButton;
    // 第二个按钮
    public MaterialButton secondButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Applied before super.onCreate, as in the video hub screen.
        EdgeToEdgeHelper.apply(this);
        super.onCreate(savedInstanceState);
        AppUtils3.setFitsSystemWindows(getWindow(), false);
        getWindow().setStatusBarColor(0);
        getWindow().setNavigationBarColor(0);

        // 按系统版本选择窗口 insets 控制器，非夜间模式下使用浅色系统栏
        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        WindowInsetsHelper insetsHelper = new WindowInsetsHelper(decorView);
        int sdkInt = Build.VERSION.SDK_INT;
        ViewHelpers controller;
        // Thresholds of 35, 30 and 26 pick the controller, with window flags used below 26; every
        // branch yields a ViewHelpers.
        if (sdkInt >= 35) {
            controller = new Api35InsetsController(window, insetsHelper);
        } else if (sdkInt >= 30) {
            controller = new WindowInsetsControllerImpl(window, insetsHelper);
        } else if (sdkInt >= 26) {
            controller = new ImmersiveStatusBarHelper(window, insetsHelper);
        } else {
            controller = new WindowFlagsController(window, insetsHelper);
        }
        // Light bars are used unless the night bits equal YES.
        boolean lightBars = (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_YES;
        controller.setLightStatusBars(lightBars);
        controller.setLightNavigationBars(lightBars);

        setContentView(R.layout.activity_sjczh);
        rootLayout = findViewById(R.id.root_layout);

        // 初始化控件
        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        inputLayout = findViewById(R.id.textInputLayout);
        inputEditText = findViewById(R.id.textInputEditText);
        // Called only after both the layout and the edit text are found, since it styles them
        // together.
        UiHelper.styleTextField(inputLayout, inputEditText);
        firstButton = findViewById(R.id.button1);
        secondButton = findViewById(R.id.button2);
        resultText = findViewById(R.id.textView);
        resultCard = findViewById(R.id.card);
        copyButton = findViewById(R.id.copy);
        AppBarLayout appBarLayout = findViewById(R.id.appbar);

        // Selector 0 handles toolbar navigation; selectors 1, 2 and 3 below handle the two buttons
        // and the copy button.
        toolbar.setNavigationOnClickListener(new ButtonClickListener2(this, 0));

        // 内容区滚动视图的 insets 监听
        View scrollView = findViewById(R.id.scroll_view);
        VariantDispatcher insetsListener = new VariantDispatcher(19);
        WeakHashMap viewMap = ViewRegistry.views;
        // The scroll view receives window insets through a VariantDispatcher with selector 19.
        ViewCompatHelper.setInsetsListener(scrollView, insetsListener);

        // One TypedValue is reused, so each colour is copied into a final int before the next
        // lookup; this screen uses colorSurfaceContainerHigh as its raised colour.
        TypedValue tv = new TypedValue();
        getTheme().resolveAttribute(R.attr.colorSurfaceContainerHigh, tv, true);
        final int highColor = tv.data;
        getTheme().resolveAttribute(R.attr.colorSurface, tv, true);
        final int baseColor = tv.data;
        // One-element arrays let the offset listener keep its state and current animator between
        // callbacks.
        final boolean[] isHighestLevel = {false};
        final ValueAnimator[] colorAnimator = {null};
        appBarLayout.addOnOffsetChangedListener(new AppBarColorAnimator(isHighestLevel, colorAnimator, baseColor, highColor, 24));

        // 设置输入框文本变化监听器
        inputEditText.addTextChangedListener(new SwitchingTextWatcher(18, this));

        // 设置第一个按钮点击监听器
        firstButton.setOnClickListener(new ButtonClickListener2(this, 1));
        // 第二个按钮
        secondButton.setOnClickListener(new ButtonClickListener2(this, 2));

        // 设置复制按钮点击监听器
        copyButton.setOnClickListener(new ButtonClickListener2(this, 3));

    }

    /**
     * 验证输入是否为空
     *
     * @return 如果输入不为空返回 true，否则返回 false
     */
    public final boolean validateInput() {
        // isEmpty covers both null and zero-length text; the error message is set before the error
        // is enabled.
        if (TextUtils.isEmpty(inputEditText.getText())) {
            inputLayout.setError(AppUtils2.decodeText(1788550319, ""));
            inputLayout.setErrorEnabled(true);
            return false;
        }
        // Returns true without clearing the error state, so an earlier error stays shown unless it
        // is cleared elsewhere.
        return true;
    }

}
