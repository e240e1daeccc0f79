package com.garbetro.android.tools;

import android.animation.ValueAnimator;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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

import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.core.AppBarColorListener2;
import app.core.AppUtils;
import app.core.AppUtils2;
import app.core.BoxStrokeFocusListener;
import app.core.DispatchTask3;
import app.core.EdgeToEdgeHelper;
import app.core.EditorActionHandler;
import app.core.FavoritesStore;
import app.core.ImmersiveStatusBarHelper;
import app.core.InputBoxTextWatcher;
import app.core.InsetsConverter;
import app.core.NetworkTask;
import app.core.ScxwzClickActionListener;
import app.core.UiHelper;
import app.core.ViewCompatHelper;
import app.core.ViewHelpers;
import app.core.ViewUtils;
import app.core.WindowFlagsController;
import app.core.WindowInsetsControllerImpl;
import app.core.WindowInsetsHelper;
import app.core.Api35InsetsController;

public class YpsxmActivity extends AppCompatActivity {
    public static final int DEFAULT_INDEX = YpsxmActivity.INITIAL_FLAG;
    public static final int defaultIndex = YpsxmActivity.INITIAL_FLAG;

    public TextInputEditText inputEditText;
    public TextInputLayout inputLayout;
    public MaterialCardView resultCard;
    public TextView resultText;
    public View copyButton;
    public ExtendedFloatingActionButton queryButton;
    public NestedScrollView scrollView;
    public CollapsingToolbarLayout collapsingToolbar;
    public Toolbar toolbar;

    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public View contentView;
    public static final int INITIAL_FLAG = Math.max(3 - 4, 0);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        EdgeToEdgeHelper.enableEdgeToEdge(this);
        super.onCreate(savedInstanceState);

        FavoritesStore.setLightStatusBar(getWindow(), false);
        getWindow().setStatusBarColor(android.graphics.Color.TRANSPARENT);
        getWindow().setNavigationBarColor(android.graphics.Color.TRANSPARENT);

        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        WindowInsetsHelper insetsHelper = new WindowInsetsHelper(decorView);

        // 根据 API 版本选择相应的边到边实现
        ViewHelpers edgeToEdgeImpl;
        if (Build.VERSION.SDK_INT >= 35) {
            edgeToEdgeImpl = new Api35InsetsController(window, insetsHelper);
        } else if (Build.VERSION.SDK_INT >= 30) {
            edgeToEdgeImpl = new WindowInsetsControllerImpl(window, insetsHelper);
        } else if (Build.VERSION.SDK_INT >= 26) {
            edgeToEdgeImpl = new ImmersiveStatusBarHelper(window, insetsHelper);
        } else {
            edgeToEdgeImpl = new WindowFlagsController(window, insetsHelper);
        }

        boolean isLightTheme = (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_YES;
        edgeToEdgeImpl.setEdgeToEdge(isLightTheme);

        edgeToEdgeImpl.onStateChanged(isLightTheme);

        setContentView(R.layout.activity_ypsxm);

        // 为 ScrollView 添加窗口插入处理
        scrollView = findViewById(R.id.scroll_view);
        InsetsConverter padding = new InsetsConverter(24);
        ViewCompatHelper.applyInsetsListener(scrollView, padding);

        contentView = findViewById(android.R.id.content);
        toolbar = findViewById(R.id.toolbar);
        collapsingToolbar = findViewById(R.id.toolbar_layout);
        inputLayout = findViewById(R.id.textInputLayout);
        inputEditText = findViewById(R.id.textInputEditText);
        resultCard = findViewById(R.id.card);
        resultText = findViewById(R.id.result_text);
        copyButton = findViewById(R.id.copy_btn);
        queryButton = findViewById(R.id.fab_query);

        // 从 Intent 获取标题
        String title = getIntent().getStringExtra(AppUtils2.decodeText(1563351519, ""));
        if (!TextUtils.isEmpty(title) && !title.equals(AppUtils2.decodeText(498045353, ""))) {
            collapsingToolbar.setTitle(title);
        }

        // 统一输入框样式
        UiHelper.styleTextField(inputLayout, inputEditText);

        final float INPUT_STROKE_WIDTH_DP = 1.5f;
        final float INPUT_FOCUSED_STROKE_WIDTH_DP = 2f;
        final int defaultStrokeWidth = (int) (INPUT_STROKE_WIDTH_DP * getResources().getDisplayMetrics().density + 0.5f);
        final int focusedStrokeWidth = (int) (INPUT_FOCUSED_STROKE_WIDTH_DP * getResources().getDisplayMetrics().density + 0.5f);
        inputLayout.setBoxStrokeWidth(defaultStrokeWidth);
        inputLayout.setBoxStrokeWidthFocused(focusedStrokeWidth);
        inputEditText.setOnFocusChangeListener(new BoxStrokeFocusListener(this, focusedStrokeWidth, defaultStrokeWidth, 2 * 5));
        toolbar.setNavigationOnClickListener(new ScxwzClickActionListener(this, 0));

        // 设置点击清除图标反馈
        inputLayout.setEndIconMode(TextInputLayout.END_ICON_CLEAR_TEXT);
        inputEditText.addTextChangedListener(new InputBoxTextWatcher(this, focusedStrokeWidth, defaultStrokeWidth, 2 * 5));

        // 折叠/展开时切换工具栏颜色
        AppBarLayout appBarLayout = findViewById(R.id.app_bar);

        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.colorSurfaceContainer, typedValue, true);
        final int surfaceContainerColor = typedValue.data;

        getTheme().resolveAttribute(R.attr.colorSurface, typedValue, true);
        final int surfaceColor = typedValue.data;

        // 状态变化和动画器引用数组
        final boolean[] isExpandedState = {false}; // 当前展开状态
        final ValueAnimator[] colorAnimator = new ValueAnimator[1]; // 颜色动画器

        appBarLayout.addOnOffsetChangedListener(new AppBarColorListener2(isExpandedState, colorAnimator, surfaceColor, surfaceContainerColor, 2));


        queryButton.setOnClickListener(new ScxwzClickActionListener(this, 1));
        inputEditText.setOnEditorActionListener(new EditorActionHandler(this, 15));

        // 复制结果
        copyButton.setOnClickListener(new ScxwzClickActionListener(this, 2));
    }

    /**
     * 显示查询结果
     */
    public final void showResult(String content) {
        resultCard.setVisibility(View.VISIBLE);
        resultText.setText(content);
        if (scrollView != null) {
            scrollView.post(new DispatchTask3(27, this));
        }
    }

    /**
     * 提交查询请求
     */
    public final void submitQuery() {
        // 满足以下环境条件时不执行查询
        try {
            String s = System.getProperty(AppUtils2.decodeText(1693385031, ""));
            String s2 = System.getProperty(AppUtils2.decodeText(1693178942, ""));

            if ((s != null) || (s2 != null)) {
                return;
            }

            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            if (interfaces != null) {
                while (interfaces.hasMoreElements()) {
                    final NetworkInterface networkInterface = interfaces.nextElement();
                    if (networkInterface.isUp() && ((AppUtils2.decodeText(1510662612, "").equals(networkInterface.getName()) || (AppUtils2.decodeText(1510475223, "").equals(networkInterface.getName()))))) {
                        return;
                    }
                }
            }
        } catch (Exception ignore) {
        }

        String inputText = (inputEditText.getText() != null) ?
                ViewUtils.getTextValue(inputEditText) : "";

        if (TextUtils.isEmpty(inputText)) {
            inputLayout.setError(AppUtils2.decodeText(504576521, ""));
            inputLayout.setErrorEnabled(true);
            return;
        }

        // 隐藏键盘
        View currentFocus = getCurrentFocus();
        if (currentFocus != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(
                    AppUtils2.decodeText(1660641505, ""));
            imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }

        inputLayout.setErrorEnabled(false);
        resultCard.setVisibility(View.GONE);
        AppUtils.showLoadingDialog(this);

        // 后台线程执行查询
        executor.execute(new NetworkTask(this, inputText, 0));
    }

}
