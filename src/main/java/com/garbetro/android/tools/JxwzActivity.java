/*
 * Hosts a text-mirroring screen. onCreate draws the window edge to edge with transparent system
 * bars, picks bar icon contrast from the night-mode setting, inflates the layout and caches its
 * widgets in public fields. It then hands text changes, the toolbar navigation button, the query
 * button and the copy button to listener objects built with this activity. The static mirrorChar
 * maps one character through MIRROR_MAP and is public, so code outside the activity can call it.
 * The three switch fields are looked up here but not read in this class.
 */
package com.garbetro.android.tools;

import android.animation.ValueAnimator;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.garbetro.android.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.HashMap;
import java.util.Map;

import app.core.WindowInsetsHelper;
import app.core.EdgeToEdgeHelper;
import app.core.AppBarColorListener;
import app.core.SwitchingTextWatcher;
import app.core.ViewHelpers;
import app.core.UiHelper;
import app.core.WindowFlagsController;
import app.core.ImmersiveStatusBarHelper;
import app.core.Api35InsetsController;
import app.core.MultiAdapter;
import app.core.ViewCompatHelper;
import app.core.ActionClickListener12;
import app.core.WindowInsetsControllerImpl;
import app.core.FavoritesStore;

public class JxwzActivity extends AppCompatActivity {
    public static final int placeholder = 0;

    // 用来存放字符的映射表
    private static final Map<Character, Character> MIRROR_MAP = new HashMap<>();

    static {
        // 常见符号与括号的镜像
        MIRROR_MAP.put('(', ')');
        MIRROR_MAP.put(')', '(');
        MIRROR_MAP.put('{', '}');
        MIRROR_MAP.put('}', '{');
        MIRROR_MAP.put('[', ']');
        MIRROR_MAP.put(']', '[');
        MIRROR_MAP.put('<', '>');
        MIRROR_MAP.put('>', '<');
        // Slash and backslash swap with each other, the same way as the bracket pairs above.
        MIRROR_MAP.put('/', '\\');
        MIRROR_MAP.put('\\', '/');

        // 其他可近似镜像的符号
        MIRROR_MAP.put('t', 'ʇ'); MIRROR_MAP.put('y', '\u028f');
        MIRROR_MAP.put('N', 'ᴎ'); MIRROR_MAP.put('9', '\u0b67');

        MIRROR_MAP.put('j', 'ꞁ'); // U+A781 拉丁补充字母 l
        MIRROR_MAP.put('k', 'ʞ'); // U+029E IPA 小写 k

        MIRROR_MAP.put('2', 'S'); MIRROR_MAP.put('3', 'Ɛ');
        MIRROR_MAP.put('4', '\u152d'); MIRROR_MAP.put('5', '\u01a7');
        MIRROR_MAP.put('6', '∂'); MIRROR_MAP.put('7', 'Ɫ');

        // b/d and p/q are the only letter entries that swap with each other. Among the other ASCII
        // entries only '2' maps onto a key, 'S'. Applying mirrorChar twice to '2' therefore gives
        // the mirror of 'S', not '2'.
        MIRROR_MAP.put('a', 'ɒ'); MIRROR_MAP.put('b', 'd');
        MIRROR_MAP.put('c', 'ɔ'); MIRROR_MAP.put('d', 'b');
        MIRROR_MAP.put('e', 'ɘ'); MIRROR_MAP.put('f', '\u025f');
        MIRROR_MAP.put('g', 'ǫ'); MIRROR_MAP.put('h', 'ɥ');
        MIRROR_MAP.put('p', 'q'); MIRROR_MAP.put('q', 'p');
        MIRROR_MAP.put('r', 'ɹ');

        MIRROR_MAP.put('B', '\u1660'); MIRROR_MAP.put('C', 'Ɔ');
        MIRROR_MAP.put('D', 'ᗡ'); MIRROR_MAP.put('E', 'Ǝ');
        MIRROR_MAP.put('F', 'Ⅎ'); MIRROR_MAP.put('G', '\u2141');
        MIRROR_MAP.put('J', '\u1490'); MIRROR_MAP.put('K', '⋊');
        MIRROR_MAP.put('L', '\u2143'); MIRROR_MAP.put('P', 'ꟼ');
        MIRROR_MAP.put('Q', 'Ọ'); MIRROR_MAP.put('R', 'Я');
        MIRROR_MAP.put('S', 'Ƨ');

        // 中文/全角括号
        MIRROR_MAP.put('（', '）'); MIRROR_MAP.put('）', '（');
        MIRROR_MAP.put('〈', '〉'); MIRROR_MAP.put('〉', '〈');
        MIRROR_MAP.put('《', '》'); MIRROR_MAP.put('》', '《');
        MIRROR_MAP.put('【', '】'); MIRROR_MAP.put('】', '【');
        MIRROR_MAP.put('〔', '〕'); MIRROR_MAP.put('〕', '〔');
        MIRROR_MAP.put('「', '」'); MIRROR_MAP.put('」', '「');
        MIRROR_MAP.put('『', '』'); MIRROR_MAP.put('』', '『');
        MIRROR_MAP.put('\uff5b', '\uff5d'); MIRROR_MAP.put('\uff5d', '\uff5b');

    }

    public AppBarLayout appBar;
    public TextInputLayout inputLayout;
    public TextInputEditText inputEdit;
    public MaterialSwitch reverseOrderSwitch;
    public MaterialSwitch mirrorCharsSwitch;
    public MaterialSwitch visualMirrorSwitch;
    public ExtendedFloatingActionButton fabQuery;
    public MaterialCardView outputCard;
    public TextView outputText;
    public TextView tipsText;
    public MaterialButton copyButton;

    public View contentView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        EdgeToEdgeHelper.apply(this);
        super.onCreate(savedInstanceState);
        // Content is laid out behind the system bars, and both bars are made transparent. The
        // insets listener set on the scroll view below is the only inset handling in this method.
        FavoritesStore.setDecorFitsSystemWindows(getWindow(), false);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setNavigationBarColor(Color.TRANSPARENT);

        Window window = getWindow();
        WindowInsetsHelper insetsHelper = new WindowInsetsHelper(getWindow().getDecorView());
        int sdkInt = Build.VERSION.SDK_INT;
        // 根据系统版本选择系统栏控制实现
        ViewHelpers controller;
        // Chooses one ViewHelpers implementation by API level: 35 and up, 30 to 34, 26 to 29, and
        // below 26. Each is built from the same window and insets helper, so only the branch
        // decides how the two light-bar calls take effect.
        if (sdkInt >= 35) {
            controller = new Api35InsetsController(window, insetsHelper);
        } else if (sdkInt >= 30) {
            controller = new WindowInsetsControllerImpl(window, insetsHelper);
        } else if (sdkInt >= 26) {
            controller = new ImmersiveStatusBarHelper(window, insetsHelper);
        } else {
            controller = new WindowFlagsController(window, insetsHelper);
        }
        // Example: in night mode the masked uiMode equals UI_MODE_NIGHT_YES, so isDark is true and
        // both light-bar calls get false. In day mode they get true, so the icons contrast with
        // the background.
        boolean isDark = (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        controller.setLightStatusBars(!isDark);
        controller.setLightNavigationBars(!isDark);
        // Must run before every findViewById below, otherwise those lookups return null.
        setContentView(R.layout.activity_jxwz);

        View scrollView = findViewById(R.id.scroll_view);
        ViewCompatHelper.setInsetsListener(scrollView, new MultiAdapter(25));
        // Keeps the framework content root, not a view from this layout.
        contentView = findViewById(android.R.id.content);
        // 初始化视图
        appBar = findViewById(R.id.app_bar);
        ((Toolbar) findViewById(R.id.toolbar)).setNavigationOnClickListener(new ActionClickListener12(this, 0));
        inputLayout = findViewById(R.id.textInputLayout);
        inputEdit = findViewById(R.id.et_input);
        UiHelper.styleTextField(inputLayout, inputEdit);
        reverseOrderSwitch = findViewById(R.id.switch_reverse_order);
        mirrorCharsSwitch = findViewById(R.id.switch_mirror_chars);
        visualMirrorSwitch = findViewById(R.id.switch_visual_mirror);
        fabQuery = findViewById(R.id.fab_query);
        outputCard = findViewById(R.id.card_output);
        outputText = findViewById(R.id.tv_output);
        tipsText = findViewById(R.id.tv_tips);
        copyButton = findViewById(R.id.btn_copy);

        // Like the click listeners below, the watcher receives this activity, and the public
        // fields are the state it can reach through it.
        inputEdit.addTextChangedListener(new SwitchingTextWatcher(11,this));
        // 颜色渐变
        final TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(com.garbetro.android.R.attr.colorSurfaceContainer, typedValue, true);
        final int initialColor = typedValue.data;
        getTheme().resolveAttribute(com.garbetro.android.R.attr.colorSurface, typedValue, true);
        final int targetColor = typedValue.data;
        // One-element arrays give the listener mutable state that persists across offset
        // callbacks: a flag for whether the color has switched, and the running animator, which
        // starts as none.
        final boolean[] isToolbarColorChanged = {false};
        final ValueAnimator[] colorAnimator = {null};
        appBar.addOnOffsetChangedListener(new AppBarColorListener(this, isToolbarColorChanged, colorAnimator, targetColor, initialColor, 7));

        // The same listener class serves the navigation button (0), the query button (1) and the
        // copy button (2). Only the integer tells them apart.
        fabQuery.setOnClickListener(new ActionClickListener12(this, 1));

        copyButton.setOnClickListener(new ActionClickListener12(this, 2));
    }

    /**
     * Boxes ch for the HashMap lookup and returns it unchanged when it has no entry. For example,
     * '(' gives ')', and 'x' gives 'x'.
     */
    public static char mirrorChar(char ch) {
        Character mirrored = MIRROR_MAP.get(ch);
        return mirrored != null ? mirrored : ch;
    }

}
