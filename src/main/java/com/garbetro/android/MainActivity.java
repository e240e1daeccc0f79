/*
 * Hosts the app's main screen, in which a drawer, a toolbar and a curved bottom bar switch among
 * four tab fragments that share one container and are shown or hidden rather than replaced.
 * onCreate reads flags from shared preferences, creates or recovers the four fragments by tag,
 * picks the selected tab, wires the listeners, covers the screen with an animated skeleton overlay
 * and then starts an asynchronous request handled by ConfigManager and UpdateHandler. The home
 * slot holds either a HomeFragment or a CmsHomeFragment: shouldShowCms and resolveCmsUrl choose
 * from preferences, and showHomeOrCmsFragment swaps the slot when that choice changes. onScrolled
 * moves the app bar and slides the bottom bar as content scrolls, and onDestroy releases the
 * listeners and the pending update work.
 */
package com.garbetro.android;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.garbetro.android.bottombar.CurvedBottomBar;
import com.garbetro.android.bottombar.Go;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.navigation.NavigationView;

import app.core.ModeListener;
import app.core.ConfigManager;
import app.core.UpdateUtils;
import app.core.DrawerToggle;
import app.core.DrawerToggleController;
import app.core.DrawerToggleProvider;
import app.core.WindowInsetsHelper;
import app.core.HttpRequestBuilder;
import app.core.AppUtils;
import app.core.EdgeToEdgeHelper;
import app.core.HexUtils;
import app.core.FragmentTransaction;
import app.core.BaseFragment;
import app.core.PrefUtils;
import app.core.HttpClient;
import app.core.HttpCall;
import app.core.MenuItemClickListener3;
import app.core.MessageRunnable;
import app.core.NetworkUtil;
import app.core.BackPressAction;
import app.core.ViewHelpers;
import app.core.UpdateHandler;
import app.core.LayoutUtils;
import app.core.FavoritesStore;
import app.core.WindowFlagsController;
import app.core.ImmersiveStatusBarHelper;
import app.core.PrefChangeListener;
import app.core.WindowInsetsControllerImpl;
import app.core.Api35InsetsController;
import app.core.HttpRequest;
import app.core.ResponseHandler;
import app.core.FeatureHost;
import app.core.ViewCompatHelper;

/**
 * Besides being the activity, it acts as FeatureHost and DrawerToggleProvider; getActionBarHost
 * hands back the activity itself.
 */
public class MainActivity extends AppCompatActivity implements FeatureHost, DrawerToggleProvider {

    /**
     * Both constants are zero, because DEFAULT_VALUE is defined as STATE_DEFAULT.
     */
    public static final int STATE_DEFAULT = 0;
    public static final int DEFAULT_VALUE = STATE_DEFAULT;

    /**
     * Fragment in the home slot, either HomeFragment or CmsHomeFragment; it is not necessarily the
     * visible one, which is tracked by activeFragment.
     */
    public BaseFragment currentFragment;
    public BaseFragment featuresFragment;
    public BaseFragment chatFragment;
    public BaseFragment mineFragment;
    /**
     * The one fragment currently shown in the container; switchFragment and updateMenuVisibility
     * compare against it by reference.
     */
    public BaseFragment activeFragment;
    public DrawerLayout drawerLayout;
    public NavigationView navigationView;
    public AppBarLayout appBarLayout;
    public MaterialToolbar toolbar;
    public TextView toolbarTitle;
    public CurvedBottomBar bottomBar;
    
    // 加载遮罩引用
    public FrameLayout splashOverlay;

    /**
     * Tracks whether onScrolled has slid the bottom bar off screen, so each hide or show animation
     * starts only on a change of state.
     */
    public boolean bottomBarHidden = false;
    public SharedPreferences prefs;
    /**
     * The flags below are read once in onCreate; bannerToggleEnabled gates the toolbar toggle
     * item, chatEnabled hides the chat entries, and cmsAllowed or forceCms feed shouldShowCms.
     */
    public boolean bannerToggleEnabled = false;
    public boolean bannerVisible = true; 
    public boolean chatEnabled = true;
    public boolean cmsAllowed = true;
    public boolean forceCms = false;
    public String cmsUrl = "";
    public String cmsCode = "";
    /**
     * Kept in a field because SharedPreferences holds change listeners only weakly, and because
     * onDestroy needs the same instance to unregister it.
     */
    public PrefChangeListener prefsListener;
    /**
     * Accumulated app bar translation in pixels, kept between minus the app bar height and zero by
     * onScrolled.
     */
    public float scrollOffset = 0f;
    /**
     * Main-thread handler for the delayed fragment initialisation; onDestroy clears every message
     * it still holds.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());


    // --- 核心生命周期 ---

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate, so whatever it applies to the activity is in place before
        // the base class sets itself up.
        EdgeToEdgeHelper.onPreCreate(this);
        
        super.onCreate(savedInstanceState);
        
        // 1. 初次启动强制沉浸
        FavoritesStore.setDecorFitsSystemWindows(getWindow(), false);
        // Transparent system bars let content draw behind them; the insets listeners set on the
        // app bar and bottom bar further down react to the space the bars take.
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setNavigationBarColor(Color.TRANSPARENT);
        
        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        
        // 兼容性处理 (适配 Android 15+ 新 API)
        ViewHelpers controller;
        WindowInsetsHelper helper = new WindowInsetsHelper(decorView);
        // Picks a system bar controller by API level: 35 and up, 30 and up, 26 and up, and a
        // flags-based one below that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            controller = new Api35InsetsController(window, helper);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            controller = new WindowInsetsControllerImpl(window, helper);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            controller = new ImmersiveStatusBarHelper(window, helper);
        } else {
            controller = new WindowFlagsController(window, helper);
        }
        // 根据系统主题明暗决定图标色调
        boolean isLightSystemBars = (getResources().getConfiguration().uiMode & android.content.res.Configuration.UI_MODE_NIGHT_MASK) != android.content.res.Configuration.UI_MODE_NIGHT_YES;
        controller.setAppearanceLightStatusBars(isLightSystemBars); // 状态栏图标：亮色背景用深色图标
        controller.setAppearanceLightNavigationBars(isLightSystemBars); // 导航栏图标：亮色背景用深色图标

        // The layout is inflated only after the window has been set up, and every findViewById
        // below depends on it.
        setContentView(R.layout.activity_main);

        drawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);
        appBarLayout = findViewById(R.id.appbar);
        toolbar = findViewById(R.id.toolbar);
        toolbarTitle = findViewById(R.id.toolbar_title);
        
        // CurvedBottomBar 初始化 - 以代码添加底栏项
        bottomBar = findViewById(R.id.bottom_nav);
        // Items are added in the order home, features, chat, mine, and each label is the same
        // decoded text later used as the toolbar title for that tab.
        bottomBar.addItem(R.id.nav_home, R.drawable.ic_nav_home, HexUtils.decodeText(1513074568, ""));
        bottomBar.addItem(R.id.nav_features, R.drawable.ic_nav_features, HexUtils.decodeText(1513495593, ""));
        bottomBar.addItem(R.id.nav_chat, R.drawable.selector_nav_chat, HexUtils.decodeText(1513323528, ""));
        bottomBar.addItem(R.id.nav_mine, R.drawable.ic_nav_mine, HexUtils.decodeText(1513146500, ""));
        
        // The same preferences file name is opened again for the theme mode lookup in the drawer
        // section below.
        prefs = getSharedPreferences(HexUtils.decodeText(1791693111, ""), MODE_PRIVATE);
        bannerToggleEnabled = prefs.getBoolean(HexUtils.decodeText(1642525267, ""), false);
        bannerVisible = prefs.getBoolean(HexUtils.decodeText(1959244872, ""), true);
        chatEnabled = prefs.getBoolean(HexUtils.decodeText(1819421583, ""), true);
        cmsAllowed = prefs.getBoolean(HexUtils.decodeText(822574760, ""), true);
        forceCms = prefs.getBoolean(HexUtils.decodeText(1497760727, ""), false);
        // The CMS address and code fall back to the empty string when unset; resolveCmsUrl can
        // return this empty cmsUrl.
        cmsUrl = PrefUtils.getString("", 319536459, prefs, "");
        cmsCode = PrefUtils.getString("", 1964202965, prefs, "");
        // When chat is disabled its entry is hidden in both the bottom bar and the drawer menu,
        // and a restored chat selection is redirected to home further down.
        bottomBar.setChatItemVisible(chatEnabled);

        final boolean shouldShowChat = chatEnabled;
        if (navigationView != null && navigationView.getMenu() != null) {
            MenuItem chatItem = navigationView.getMenu().findItem(R.id.nav_chat);
            if (chatItem != null) {
                chatItem.setVisible(shouldShowChat);
            }
        }

        // The toolbar menu must exist before updateMenuVisibility runs, because that method looks
        // up its items.
        toolbar.inflateMenu(R.menu.toolbar_menu);
        Menu toolbarMenu = toolbar.getMenu();
        if (toolbarMenu != null) {
            MenuItem toggleItem = toolbarMenu.findItem(R.id.action_toggle_banner);
            if (toggleItem != null) {
                toggleItem.setIcon(bannerVisible ? R.drawable.ic_visibility : R.drawable.ic_visibility_off);
            }
        }

        if (navigationView != null) {
            EdgeToEdgeHelper.applyToNavigationView(this, navigationView);

            NavigationView nv = navigationView;
            // Maps the stored night mode to an icon: MODE_NIGHT_NO gives the light icon,
            // MODE_NIGHT_YES the dark icon, and follow-system or any other value the system icon.
            int mode = getSharedPreferences(HexUtils.decodeText(1791693111, ""), MODE_PRIVATE)
                    .getInt(HexUtils.decodeText(2055547982, ""), AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
            
            int iconRes = R.drawable.ic_theme_system;
            if (mode == AppCompatDelegate.MODE_NIGHT_NO) {
                iconRes = R.drawable.ic_theme_light;
            } else if (mode == AppCompatDelegate.MODE_NIGHT_YES) {
                iconRes = R.drawable.ic_theme_dark;
            }
            
            if (nv.getMenu() != null && nv.getMenu().findItem(R.id.nav_theme_color) != null) {
                // The icon is tinted with the theme's colorOnSurface so it matches the drawer text
                // in both light and dark themes.
                TypedValue typedValue = new TypedValue();
                getTheme().resolveAttribute(R.attr.colorOnSurface, typedValue, true);
                int colorOnSurface = typedValue.data;
                
                Drawable d = getDrawable(iconRes);
                if (d != null) {
                    // mutate gives this drawable its own state, so the tint does not spread to
                    // other users of the same resource.
                    d = d.mutate();
                    d.setTint(colorOnSurface);
                }
                nv.getMenu().findItem(R.id.nav_theme_color).setIcon(d);
            }
        }

        // 初始化栈
        int selectedItemId;
        // On a fresh start all four fragments are created and added under fixed tags in one
        // transaction; on recreation the fragment manager has already restored them, so they are
        // looked up by those tags instead.
        if (savedInstanceState == null) {
            selectedItemId = EdgeToEdgeHelper.getStartItemId(this);
            
            if (shouldShowCms()) {
                // The home slot is built from the current preferences, getting a CmsHomeFragment
                // with the resolved URL and cmsCode when shouldShowCms is true.
                currentFragment = CmsHomeFragment.newInstance(resolveCmsUrl(), cmsCode);
            } else {
                currentFragment = new HomeFragment();
            }
            featuresFragment = new FeaturesFragment();
            chatFragment = new ChatFragment();
            mineFragment = new MineFragment();

            FragmentTransaction ft = new FragmentTransaction(getSupportFragmentManager());
            ft.doAddOp(R.id.fragment_container, currentFragment, HexUtils.decodeText(1511879368, ""), 1);
            ft.doAddOp(R.id.fragment_container, featuresFragment, HexUtils.decodeText(1198410282, ""), 1);
            ft.doAddOp(R.id.fragment_container, chatFragment, HexUtils.decodeText(1512248655, ""), 1);
            ft.doAddOp(R.id.fragment_container, mineFragment, HexUtils.decodeText(1511555652, ""), 1);
            ft.commitInternal(false);
        } else {
            // Reads the tab saved by onSaveInstanceState under the same key, defaulting to home.
            selectedItemId = savedInstanceState.getInt(HexUtils.decodeText(1893105052, ""), R.id.nav_home);
            currentFragment = (BaseFragment) getSupportFragmentManager().findFragmentByTag(HexUtils.decodeText(1511879368, ""));
            featuresFragment = (BaseFragment) getSupportFragmentManager().findFragmentByTag(HexUtils.decodeText(1198410282, ""));
            chatFragment = (BaseFragment) getSupportFragmentManager().findFragmentByTag(HexUtils.decodeText(1512248655, ""));
            mineFragment = (BaseFragment) getSupportFragmentManager().findFragmentByTag(HexUtils.decodeText(1511555652, ""));
            
            FragmentTransaction ft = new FragmentTransaction(getSupportFragmentManager());
            boolean needCommit = false;

            // 缺失的页面按当前配置重新创建
            if (currentFragment == null) {
                BaseFragment recreated = shouldShowCms()
                        ? CmsHomeFragment.newInstance(resolveCmsUrl(), cmsCode)
                        : new HomeFragment();
                currentFragment = recreated;
                ft.doAddOp(R.id.fragment_container, currentFragment, HexUtils.decodeText(1511879368, ""), 1);
                needCommit = true;
            }

            if (featuresFragment == null) {
                featuresFragment = new FeaturesFragment();
                ft.doAddOp(R.id.fragment_container, featuresFragment, HexUtils.decodeText(1198410282, ""), 1);
                needCommit = true;
            }
            if (chatFragment == null) {
                chatFragment = new ChatFragment();
                ft.doAddOp(R.id.fragment_container, chatFragment, HexUtils.decodeText(1512248655, ""), 1);
                needCommit = true;
            }
            if (mineFragment == null) {
                mineFragment = new MineFragment();
                ft.doAddOp(R.id.fragment_container, mineFragment, HexUtils.decodeText(1511555652, ""), 1);
                needCommit = true;
            }
            if (needCommit) ft.commitInternal(false);
        }
        
        // 聊天已关闭时回到首页
        if (selectedItemId == R.id.nav_chat && !chatEnabled) {
            selectedItemId = R.id.nav_home;
        }
        
        bottomBar.setSelectedItemId(selectedItemId);
        if (navigationView != null) navigationView.setCheckedItem(selectedItemId);

        // Maps the selected id to the visible fragment and the toolbar title; any unknown id falls
        // back to the home slot and also resets the bottom bar and drawer selection to home.
        if (selectedItemId == R.id.nav_home) { activeFragment = currentFragment; toolbarTitle.setText(HexUtils.decodeText(1513074568, ""));
        } else if (selectedItemId == R.id.nav_features) { activeFragment = featuresFragment; toolbarTitle.setText(HexUtils.decodeText(1513495593, ""));
        } else if (selectedItemId == R.id.nav_chat) { activeFragment = chatFragment; toolbarTitle.setText(HexUtils.decodeText(1513323528, ""));
        } else if (selectedItemId == R.id.nav_mine) { activeFragment = mineFragment; toolbarTitle.setText(HexUtils.decodeText(1513146500, ""));
        } else { activeFragment = currentFragment; toolbarTitle.setText(HexUtils.decodeText(1513074568, ""));
            bottomBar.setSelectedItemId(R.id.nav_home);
            if (navigationView != null) navigationView.setCheckedItem(R.id.nav_home);
        }

        // 隐藏非当前页，显示当前页
        FragmentTransaction restoreFt = new FragmentTransaction(getSupportFragmentManager());
        if (currentFragment != activeFragment && currentFragment != null) restoreFt.hide(currentFragment);
        if (featuresFragment != activeFragment && featuresFragment != null) restoreFt.hide(featuresFragment);
        if (chatFragment != activeFragment && chatFragment != null) restoreFt.hide(chatFragment);
        if (mineFragment != activeFragment && mineFragment != null) restoreFt.hide(mineFragment);
        if (activeFragment != null) restoreFt.show(activeFragment);
        restoreFt.commitInternal(false);
        // Run after activeFragment is set, because the toolbar item visibility depends on which
        // tab is active.
        updateMenuVisibility();

        // 抽屉开关：注册到 DrawerLayout 以响应滑动手势
        DrawerToggleController toggleController = new DrawerToggleController(
                this,
                drawerLayout,
                toolbar
        );
        // Registered as a drawer listener so that swiping the drawer drives the toggle along with
        // taps.
        drawerLayout.addDrawerListener(toggleController);

        // 按抽屉当前状态同步箭头进度
        DrawerLayout toggleDrawer = toggleController.drawer;
        View startDrawer = navigationView;
        // Syncs the arrow with a drawer that is already open, for example after recreation,
        // setting progress 1 for open and 0 for closed.
        if (startDrawer != null && toggleDrawer.isDrawerOpen(startDrawer)) {
            toggleController.setArrowProgress(1f);
        } else {
            toggleController.setArrowProgress(0f);
        }
        View drawerView = navigationView;
        if (drawerView != null) {
            toggleDrawer.isDrawerOpen(drawerView);
        }

        // 设置导航图标
        DrawerToggle toggleDelegate = toggleController.toggle;
        // The flag is set once when the delegate reports no visible navigation, so this branch can
        // run at most once for this controller.
        if (!toggleController.warnedForDisplayHomeAsUp && !toggleDelegate.isNavigationVisible()) {
            toggleController.warnedForDisplayHomeAsUp = true;
        }
        // Installs the controller's arrow drawable as the up indicator.
        toggleDelegate.setActionBarUpIndicator(toggleController.arrowDrawable, 0);

        // Registered with the activity as lifecycle owner, so the dispatcher drops this callback
        // when the activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, new BackPressAction(this, 4));

        // 侧滑菜单点击处理
        if (navigationView != null) {
            // The drawer, the toolbar menu and the bottom bar each get their own
            // MenuItemClickListener3 built from this activity.
            navigationView.setNavigationItemSelectedListener(new MenuItemClickListener3(this));
        }

        toolbar.setOnMenuItemClickListener(new MenuItemClickListener3(this));

        // --- Insets 处理 ---
        ViewCompatHelper.setOnApplyWindowInsetsListener(appBarLayout, new ModeListener(2));
        ViewCompatHelper.setOnApplyWindowInsetsListener(bottomBar, new ModeListener(3));

        bottomBar.setOnItemReselectedListener(new ModeListener(4));

        bottomBar.setOnItemSelectedListener(new MenuItemClickListener3(this));

        // Preference Listener logic
        prefsListener = new PrefChangeListener(3, this);
        // Registered after all preference-derived fields are loaded; onDestroy unregisters it.
        prefs.registerOnSharedPreferenceChangeListener(prefsListener);

        // ==========================================================
        // 【加载动画】：覆盖在 Fragment 之上
        // ==========================================================
        ViewGroup rootView = findViewById(android.R.id.content);
        
        // 创建主遮罩层
        FrameLayout overlay = new FrameLayout(this);
        // Added to android.R.id.content after setContentView, so it is drawn above the whole
        // layout; the elevation of 100 keeps it above any raised children as well.
        overlay.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        
        // 获取当前主题的背景色
        TypedValue typedValue = new TypedValue();
        // The same TypedValue is reused, so surfaceColor is copied out before the next
        // resolveAttribute overwrites the data.
        getTheme().resolveAttribute(R.attr.colorSurface, typedValue, true);
        int surfaceColor = typedValue.data;
        
        // 获取卡片背景色
        getTheme().resolveAttribute(R.attr.colorSurfaceContainerHigh, typedValue, true);
        int cardColor = typedValue.data;
        
        overlay.setBackgroundColor(surfaceColor);
        // Clickable and focusable, so touches and focus stop at the overlay and never reach the
        // fragments underneath.
        overlay.setClickable(true); // 拦截点击事件，防止穿透
        overlay.setFocusable(true);
        // 设置高 elevation 覆盖其他内容
        overlay.setElevation(100f);
        
        // 1. 模拟骨架屏
        android.widget.LinearLayout skeletonLayout = new android.widget.LinearLayout(this);
        skeletonLayout.setOrientation(android.widget.LinearLayout.VERTICAL);
        
        // 留出顶部高度，模拟 Toolbar 的位置
        int topPadding = LayoutUtils.dpToPx(this, 110);
        int horizontalPadding = LayoutUtils.dpToPx(this, 16);
        skeletonLayout.setPadding(horizontalPadding, topPadding, horizontalPadding, 0);
        
        // Builds four placeholder blocks, each a 68 dp card with an icon, two text lines and an
        // arrow, followed by a wrapping row of tag shapes.
        for (int i = 0; i < 4; i++) {
            // 模拟一个 Banner 卡片
            android.widget.LinearLayout banner = new android.widget.LinearLayout(this);
            banner.setOrientation(android.widget.LinearLayout.HORIZONTAL);
            banner.setGravity(android.view.Gravity.CENTER_VERTICAL);
            banner.setPadding(LayoutUtils.dpToPx(this, 16), 0, LayoutUtils.dpToPx(this, 16), 0);
            
            android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(
                    android.widget.LinearLayout.LayoutParams.MATCH_PARENT, LayoutUtils.dpToPx(this, 68));
            params.bottomMargin = LayoutUtils.dpToPx(this, 12);
            banner.setLayoutParams(params);
            GradientDrawable bannerBg = new GradientDrawable();
            bannerBg.setColor(cardColor);
            bannerBg.setCornerRadius(LayoutUtils.dpToPx(this, 16));
            banner.setBackground(bannerBg);

            // 模拟图标
            View icon = new View(this);
            icon.setLayoutParams(new android.widget.LinearLayout.LayoutParams(LayoutUtils.dpToPx(this, 40), LayoutUtils.dpToPx(this, 40)));
            GradientDrawable iconBg = new GradientDrawable();
            iconBg.setColor(surfaceColor);
            iconBg.setCornerRadius(LayoutUtils.dpToPx(this, 20));
            icon.setBackground(iconBg);
            banner.addView(icon);

            // 模拟文字
            android.widget.LinearLayout textLayout = new android.widget.LinearLayout(this);
            textLayout.setOrientation(android.widget.LinearLayout.VERTICAL);
            android.widget.LinearLayout.LayoutParams textParams = new android.widget.LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
            textParams.leftMargin = LayoutUtils.dpToPx(this, 12);
            textLayout.setLayoutParams(textParams);
            
            // 标题行（奇偶行宽度不同）
            View line1 = new View(this);
            // The title line is 100 dp wide on even rows and 80 dp on odd rows, so neighbouring
            // cards differ.
            android.widget.LinearLayout.LayoutParams lineParams1 = new android.widget.LinearLayout.LayoutParams(LayoutUtils.dpToPx(this, 80) + (i % 2 == 0 ? LayoutUtils.dpToPx(this, 20) : 0), LayoutUtils.dpToPx(this, 14));
            lineParams1.bottomMargin = LayoutUtils.dpToPx(this, 8);
            line1.setLayoutParams(lineParams1);
            GradientDrawable line1Bg = new GradientDrawable();
            line1Bg.setColor(surfaceColor);
            line1Bg.setCornerRadius(LayoutUtils.dpToPx(this, 7));
            line1.setBackground(line1Bg);
            textLayout.addView(line1);
            
            // 描述行
            View line2 = new View(this);
            android.widget.LinearLayout.LayoutParams lineParams2 = new android.widget.LinearLayout.LayoutParams(LayoutUtils.dpToPx(this, 120), LayoutUtils.dpToPx(this, 10));
            line2.setLayoutParams(lineParams2);
            GradientDrawable line2Bg = new GradientDrawable();
            line2Bg.setColor(surfaceColor);
            line2Bg.setCornerRadius(LayoutUtils.dpToPx(this, 5));
            line2.setBackground(line2Bg);
            textLayout.addView(line2);
            
            banner.addView(textLayout);

            // 模拟箭头
            View arrow = new View(this);
            arrow.setLayoutParams(new android.widget.LinearLayout.LayoutParams(LayoutUtils.dpToPx(this, 40), LayoutUtils.dpToPx(this, 20)));
            GradientDrawable arrowBg = new GradientDrawable();
            arrowBg.setColor(surfaceColor);
            arrowBg.setCornerRadius(LayoutUtils.dpToPx(this, 10));
            arrow.setBackground(arrowBg);
            banner.addView(arrow);

            skeletonLayout.addView(banner);
            
            // 模拟标签
            com.google.android.flexbox.FlexboxLayout tags = new com.google.android.flexbox.FlexboxLayout(this);
            android.widget.LinearLayout.LayoutParams tlp = new android.widget.LinearLayout.LayoutParams(
                    android.widget.LinearLayout.LayoutParams.MATCH_PARENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
            tlp.topMargin = LayoutUtils.dpToPx(this, 8);
            tlp.bottomMargin = LayoutUtils.dpToPx(this, 24);
            tags.setLayoutParams(tlp);
            tags.setFlexWrap(com.google.android.flexbox.FlexWrap.WRAP);
            tags.setAlignItems(com.google.android.flexbox.AlignItems.STRETCH);
            tags.setAlignContent(com.google.android.flexbox.AlignContent.FLEX_START);
            
            // Gives 8, 11, 14 and 8 tags for rows 0 to 3.
            int tagCount = 8 + (i % 3) * 3; // 标签数量随行变化
            for (int j = 0; j < tagCount; j++) {
                View tag = new View(this);
                // Width in pixels is dp(50) plus (j*17) modulo dp(40); at a density of 2, j = 5
                // gives 85 % 80 = 5, so 105 px, and widths always stay under dp(90).
                int tagWidth = (j * 17) % LayoutUtils.dpToPx(this, 40) + LayoutUtils.dpToPx(this, 50);
                com.google.android.flexbox.FlexboxLayout.LayoutParams tagParams = new com.google.android.flexbox.FlexboxLayout.LayoutParams(tagWidth, LayoutUtils.dpToPx(this, 33));
                tagParams.setMargins(LayoutUtils.dpToPx(this, 4), LayoutUtils.dpToPx(this, 4), LayoutUtils.dpToPx(this, 4), LayoutUtils.dpToPx(this, 4));
                tag.setLayoutParams(tagParams);
                GradientDrawable tagBg = new GradientDrawable();
                tagBg.setColor(cardColor);
                // A radius of half the 33 dp height makes each tag a pill shape.
                tagBg.setCornerRadius(LayoutUtils.dpToPx(this, 16.5f));
                tag.setBackground(tagBg);
                tags.addView(tag);
            }
            skeletonLayout.addView(tags);
        }
        
        overlay.addView(skeletonLayout);

        // 添加扫光效果
        View shimmer = new View(this);
        // The shimmer band is twice the screen width, so its soft gradient edges are wide.
        android.widget.FrameLayout.LayoutParams shimmerParams = new android.widget.FrameLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 2, ViewGroup.LayoutParams.MATCH_PARENT);
        shimmer.setLayoutParams(shimmerParams);
        
        // 获取是否深色模式
        boolean isDarkTheme = (getResources().getConfiguration().uiMode & android.content.res.Configuration.UI_MODE_NIGHT_YES) != 0;
        int shimmerColor = isDarkTheme ? 0x15FFFFFF : 0x99FFFFFF;
        int shimmerEdgeColor = isDarkTheme ? 0x05FFFFFF : 0x33FFFFFF;
        
        // 构建扫光渐变背景：从透明到半透明白色再到透明
        android.graphics.drawable.GradientDrawable shimmerDrawable = new android.graphics.drawable.GradientDrawable(
            android.graphics.drawable.GradientDrawable.Orientation.LEFT_RIGHT,
            new int[]{0x00FFFFFF, shimmerEdgeColor, shimmerColor, shimmerEdgeColor, 0x00FFFFFF}
        );
        shimmer.setBackground(shimmerDrawable);
        overlay.addView(shimmer);

        rootView.addView(overlay);
        
        // 添加属性动画
        android.animation.ObjectAnimator animator = android.animation.ObjectAnimator.ofFloat(shimmer, HexUtils.decodeText(1825111504, ""), -getResources().getDisplayMetrics().widthPixels * 2f, getResources().getDisplayMetrics().widthPixels);
        animator.setDuration(1500);
        animator.setRepeatCount(android.animation.ValueAnimator.INFINITE);
        animator.start();
        // The running animator is kept as the overlay's tag, so it can be reached from the overlay
        // view itself.
        overlay.setTag(animator); // 动画存入 tag
        
        AppUtils.showLoadingDialog(this);

        // The overlay reference is kept in a field so other members of the activity can reach it
        // after onCreate returns.
        splashOverlay = overlay;
        
        // 检查更新
        ConfigManager configManager = ConfigManager.getInstance();
        UpdateHandler updateHandler = new UpdateHandler(this);
        // When this check says to skip, onCreate returns before any request and does nothing more
        // to the overlay or the loading dialog.
        if (NetworkUtil.shouldSkip()) {
            return;
        }
        String requestUrl = Go.decode(HexUtils.decodeText(346849533, ""));
        // A decoded address without the expected prefix is not requested; the configuration is
        // loaded through loadFallback with the same UpdateHandler instead.
        if (!requestUrl.startsWith(HexUtils.decodeText(1510839967, ""))) {
            configManager.loadFallback(updateHandler);
            return;
        }
        // Builds a request with one header and enqueues it on the ConfigManager's shared client,
        // so onCreate returns at once and ResponseHandler receives the result later.
        HttpRequestBuilder requestBuilder = new HttpRequestBuilder(4);
        requestBuilder.url(requestUrl);
        requestBuilder.header(HexUtils.decodeText(1211593876, ""), HexUtils.decodeText(1938916651, ""));
        HttpRequest request = requestBuilder.build();
        HttpClient client = (HttpClient) configManager.client;
        new HttpCall(client, request).enqueue(new ResponseHandler(configManager, updateHandler, 0));
    }

    /**
     * Releases everything that could keep this activity reachable once it is gone: the preference
     * listener, pending delayed messages, the pending update call and the static update handler
     * and target.
     */
    @Override
    public final void onDestroy() {
        // 防止内存泄漏
        if (prefs != null && prefsListener != null) {
            prefs.unregisterOnSharedPreferenceChangeListener(prefsListener);
        }
        mainHandler.removeCallbacksAndMessages(null);
        
        // 取消未完成的更新请求并释放相关引用
        HttpCall pendingCall = UpdateUtils.pendingCall;
        // The static field is cleared before cancelling, so it never points at a call from a
        // destroyed activity, and a call already marked canceled is not cancelled again.
        UpdateUtils.pendingCall = null;
        if (pendingCall != null && !pendingCall.canceled) {
            pendingCall.cancel();
        }
        UpdateUtils.handler.removeCallbacksAndMessages(null);
        UpdateUtils.target = null;
        
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs every time the activity returns to the foreground, so a pending update gets another
        // chance to install.
        UpdateUtils.installPendingUpdate(this);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // 保存底栏选中的 Tab
        if (bottomBar != null) {
            // Written under the same key that onCreate reads when it is restored.
            outState.putInt(HexUtils.decodeText(1893105052, ""), bottomBar.getSelectedItemId());
        }
    }

    /**
     * Only the two home fragment types get a delayed initialisation, posted 300 ms later on
     * mainHandler; any other active tab gets nothing.
     */
    public final void postFragmentInit() {
        // 根据当前 Fragment 类型延迟调度初始化
        if (activeFragment instanceof HomeFragment) {
            mainHandler.postDelayed(new MessageRunnable(10, this, (HomeFragment) activeFragment), 300);
        } else if (activeFragment instanceof CmsHomeFragment) {
            mainHandler.postDelayed(new MessageRunnable(11, this, (CmsHomeFragment) activeFragment), 300);
        }
    }

    // --- Fragment 栈管理 ---

    public final boolean shouldShowCms() {
        // True when cmsAllowed is false, when forceCms is set, or when the newer switch is on with
        // a non-empty URL; for example switch on with an empty URL and neither flag set gives
        // false.
        boolean newSwitchEnabled = prefs.getBoolean(HexUtils.decodeText(1330864241, ""), false);
        String newCmsUrl = PrefUtils.getString("", 675462361, prefs, "");
        return !cmsAllowed || forceCms || (newSwitchEnabled && !TextUtils.isEmpty(newCmsUrl));
    }

    /**
     * A no-op when the target is already visible; otherwise hides the current page, shows the
     * target in one commit and refreshes the toolbar items.
     */
    public final void switchFragment(BaseFragment targetFragment) {
        if (activeFragment == targetFragment) {
            return; 
        }
        FragmentTransaction ft = new FragmentTransaction(getSupportFragmentManager());
        if (activeFragment != null) {
            ft.hide(activeFragment);
        }
        ft.show(targetFragment);
        ft.commitInternal(false);
        activeFragment = targetFragment;
        updateMenuVisibility();
    }

    /**
     * The banner toggle shows only on a home-type tab with bannerToggleEnabled; search shows on
     * any home-type tab.
     */
    public final void updateMenuVisibility() {
        Menu toolbarMenu = toolbar.getMenu();
        if (toolbarMenu == null) return;
        MenuItem toggleItem = toolbarMenu.findItem(R.id.action_toggle_banner);
        MenuItem searchItem = toolbarMenu.findItem(R.id.action_search);
        boolean isHomeTab = (activeFragment instanceof HomeFragment || activeFragment instanceof CmsHomeFragment);
        if (toggleItem != null) {
            toggleItem.setVisible(isHomeTab && bannerToggleEnabled);
        }
        if (searchItem != null) {
            searchItem.setVisible(isHomeTab);
        }
    }

    /**
     * Does nothing once the activity is finishing or destroyed.
     */
    public final void showHomeOrCmsFragment() {
        if (isFinishing() || isDestroyed()) return;

        boolean wantCms = shouldShowCms();
        boolean isCmsReal = (currentFragment instanceof CmsHomeFragment);

        // 仅当状态不匹配时才替换
        if (wantCms != isCmsReal) {
            BaseFragment newFragment;
            if (wantCms) {
                newFragment = CmsHomeFragment.newInstance(resolveCmsUrl(), cmsCode);
            } else {
                newFragment = new HomeFragment();
            }

            // Remembers whether home was on screen before the swap, since the replacement must
            // keep that visibility.
            boolean wasActive = (activeFragment instanceof HomeFragment || activeFragment instanceof CmsHomeFragment);

            FragmentTransaction ft = new FragmentTransaction(getSupportFragmentManager());
            // Removes the old home fragment found by tag and adds the replacement under that same
            // tag, so a later recreation of the activity finds it again.
            BaseFragment old = (BaseFragment) getSupportFragmentManager().findFragmentByTag(HexUtils.decodeText(1511879368, ""));
            if (old != null) ft.remove(old);

            ft.doAddOp(R.id.fragment_container, newFragment, HexUtils.decodeText(1511879368, ""), 1);
            
            // 首页不在前台时新页面保持隐藏
            if (wasActive) {
                activeFragment = newFragment;
                ft.show(newFragment);
            } else {
                ft.hide(newFragment);
            }

            currentFragment = newFragment;
            ft.commitInternal(true);
            
            // Toolbar items and the delayed home initialisation are refreshed only after the
            // commit and activeFragment update.
            updateMenuVisibility();
            postFragmentInit();
        }
    }

    /**
     * Priority order: the newer switch's URL when on and non-empty, then cmsUrl when forced and
     * non-empty, then the favourite URL when both its flags are on and it is non-empty, and
     * finally cmsUrl, which may be empty.
     */
    public final String resolveCmsUrl() {
        boolean newSwitchEnabled = prefs.getBoolean(HexUtils.decodeText(1330864241, ""), false);
        String newCmsUrl = PrefUtils.getString("", 675462361, prefs, "");
        if (newSwitchEnabled && !TextUtils.isEmpty(newCmsUrl)) {
            return newCmsUrl;
        }
        if (forceCms && !TextUtils.isEmpty(cmsUrl)) {
            return cmsUrl;
        }
        boolean experimentEnabled = prefs.getBoolean(HexUtils.decodeText(1015852801, ""), false);
        boolean favoriteEnabled = prefs.getBoolean(HexUtils.decodeText(818011688, ""), false);
        String favoriteUrl = PrefUtils.getString("", 870328880, prefs, "");
        if (experimentEnabled && favoriteEnabled && !TextUtils.isEmpty(favoriteUrl)) {
            return favoriteUrl;
        }
        return cmsUrl;
    }

    /**
     * For each package in turn, every URL is tried first against the explicit viewer class and
     * then with the package alone; the first successful start returns.
     */
    public final void openExternalViewer(String[] urls) {
        String[] viewerPackages = {
                HexUtils.decodeText(1336856975, ""), 
                HexUtils.decodeText(602468245, ""),
                HexUtils.decodeText(782549939, ""),
                HexUtils.decodeText(1183530438, "")  
        };
        String viewerClass = HexUtils.decodeText(1688768049, "");
        for (String pkg : viewerPackages) {
            for (String url : urls) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.setClassName(pkg, viewerClass);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    return;
                } catch (Exception ignored) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.setPackage(pkg);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        return;
                    } catch (Exception ignored2) {
                    }
                }
            }
        }
        // When every targeted attempt fails, the first URL is opened with an implicit intent; an
        // empty array opens nothing, and a failure here is not caught.
        if (urls.length > 0) {
            Intent fallback = new Intent(Intent.ACTION_VIEW, Uri.parse(urls[0]));
            fallback.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(fallback);
        }
    }

    /**
     * dy is positive when content scrolls down and negative when it scrolls up.
     */
    public final void onScrolled(int scrollY, int oldScrollY) {
        int dy = scrollY - oldScrollY;
        // 1. 视差逻辑：AppBar 随滚动平移
        if (appBarLayout != null && appBarLayout.getHeight() > 0) {
            int appBarHeight = appBarLayout.getHeight();
            // 限制单次位移，降低灵敏度
            int clampedDy = Math.max(-20, Math.min(35, dy));
            scrollOffset -= clampedDy;
            
            // Keeps the offset between minus the app bar height and zero, and snaps it back to
            // zero within 5 px of the top so the bar is always fully shown there.
            if (scrollOffset > 0) scrollOffset = 0;
            if (scrollOffset < -appBarHeight) scrollOffset = -appBarHeight;
            // 接近顶部时重置
            if (scrollY <= 5) scrollOffset = 0;

            // 直接设置位移
            appBarLayout.setTranslationY(scrollOffset);
        }

        // 2. 【底部栏逻辑】：超过阈值时切换显示状态
        if (dy > 8 && !bottomBarHidden) {
            // 向下滚动，隐藏底栏
            bottomBarHidden = true;
            // The bar slides down by its own height over 250 ms; a step of exactly 8 px or less in
            // either direction changes nothing.
            if (bottomBar != null) {
                bottomBar.animate().translationY(bottomBar.getHeight()).setDuration(250).start();
            }
        } else if (dy < -8 && bottomBarHidden) {
            // 向上滚动，显示底栏
            bottomBarHidden = false;
            if (bottomBar != null) {
                bottomBar.animate().translationY(0).setDuration(250).start();
            }
        }
    }

    /** The host of the action bar that shows the drawer arrow when there is no toolbar. */
    public Object getActionBarHost() {
        return this;
    }
}
