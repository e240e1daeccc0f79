/*
 * A search screen: the user types a keyword and taps a floating button, and results appear in a
 * vertical list that supports pull-to-refresh and load-more. The constructor builds one HTTP
 * client per activity, before onCreate runs. onCreate picks a system-bar controller by platform
 * level, resolves theme colours for the app bar and refresh indicators, and wires listeners that
 * receive the activity itself. queryResults reads the keyword and pageNumber fields at call time,
 * so they must be set before it runs. It first runs the proxy check, which may end the process,
 * and then sends the request asynchronously with its result going to MultiCallback.
 */
package com.garbetro.android.tools;

import android.animation.ValueAnimator;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garbetro.android.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.net.NetworkInterface;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.Enumeration;

import app.core.ActivityClickListener10;
import app.core.Api35InsetsController;
import app.core.AppBarColorAnimator;
import app.core.EdgeToEdgeHelper;
import app.core.FavoritesStore;
import app.core.HttpCall;
import app.core.HttpClient;
import app.core.HttpClientBuilder;
import app.core.HttpRequest;
import app.core.MultiCallback;
import app.core.MultiTypeAdapter2;
import app.core.RefreshLoadListener;
import app.core.SwitchingTextWatcher;
import app.core.TextDecoder;
import app.core.UiHelper;
import app.core.HttpRequestBuilder;
import app.core.ViewHelpers;
import app.core.ImmersiveStatusBarHelper;
import app.core.WindowFlagsController;
import app.core.WindowInsetsControllerImpl;
import app.core.WindowInsetsHelper;

public class CpdqActivity extends AppCompatActivity {

    public static final int DEFAULT_MODE = 0;
    
    public TextInputLayout inputLayout;
    public TextInputEditText inputEditText;
    public ExtendedFloatingActionButton queryButton;
    public AppBarLayout appBar;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView resultList;
    public Toolbar toolbar;
    
    /**
     * Handed to MultiTypeAdapter2 when the adapter is created in onCreate.
     */
    public final ArrayList<Object> results = new ArrayList<>();
    public final HttpClient httpClient;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    
    /**
     * Starts at 1 and is written into the request URL in decimal; queryResults never changes it.
     */
    public int pageNumber = 1;
    /**
     * Passed through Uri.encode when the URL is built, so spaces and reserved characters are
     * percent-escaped.
     */
    public String keyword = "";
    public MultiTypeAdapter2 resultAdapter;
    
    /**
     * The builder has clearProxy applied before the client is made from it.
     */
    public CpdqActivity() {
        HttpClientBuilder builder = new HttpClientBuilder();
        Proxy proxy = Proxy.NO_PROXY;
        builder.clearProxy();
        httpClient = new HttpClient(builder);
    }

    /**
     * Reports a proxy when either of two system properties is non-empty, or when a network
     * interface that is up and has addresses carries one of two names. Either finding kills the
     * process. Any exception during the checks is swallowed, and the app then keeps running.
     */
    public static void exitIfProxyDetected() {
        try {
            boolean hasSysProxy = !TextUtils.isEmpty(System.getProperty(TextDecoder.decodeText(1693385031, ""))) ||
                    !TextUtils.isEmpty(System.getProperty(TextDecoder.decodeText(1693178942, "")));

            boolean hasVirtualInterface = false;
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            // getNetworkInterfaces can return null when the device has no interfaces.
            if (interfaces != null) {
                while (interfaces.hasMoreElements()) {
                    NetworkInterface networkInterface = interfaces.nextElement();
                    // Interfaces that are down or have no addresses are ignored, and the loop
                    // stops at the first name match.
                    if (networkInterface.isUp() && !networkInterface.getInterfaceAddresses().isEmpty()) {
                        String name = networkInterface.getName();
                        if (TextDecoder.decodeText(1510662612, "").equals(name) || TextDecoder.decodeText(1510475223, "").equals(name)) {
                            hasVirtualInterface = true;
                            break;
                        }
                    }
                }
            }

            if (hasSysProxy || hasVirtualInterface) {
                // Ends the process at once, so no lifecycle callbacks such as onDestroy run.
                Process.killProcess(Process.myPid());
            }
        } catch (Exception ignored) { // 异常保护，防止检测报错影响主流程
        }
    }
    
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        EdgeToEdgeHelper.apply(this);
        super.onCreate(savedInstanceState);
        FavoritesStore.setLightStatusBar(getWindow(), false);

        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setNavigationBarColor(Color.TRANSPARENT);

        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        WindowInsetsHelper decorWrapper = new WindowInsetsHelper(decorView);
        // Pick the controller implementation matching the platform version
        int sdkInt = Build.VERSION.SDK_INT;
        ViewHelpers insetsController;
        // Highest matching level wins: SDK 33 gets WindowInsetsControllerImpl, 28 gets
        // ImmersiveStatusBarHelper and 24 gets WindowFlagsController.
        if (sdkInt >= 35) {
            insetsController = new Api35InsetsController(window, decorWrapper);
        } else if (sdkInt >= 30) {
            insetsController = new WindowInsetsControllerImpl(window, decorWrapper);
        } else if (sdkInt >= 26) {
            insetsController = new ImmersiveStatusBarHelper(window, decorWrapper);
        } else {
            insetsController = new WindowFlagsController(window, decorWrapper);
        }

        int currentNightMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        // True outside night mode, and the same value goes to both controller calls.
        boolean useLightContent = currentNightMode != Configuration.UI_MODE_NIGHT_YES;

        insetsController.setEdgeToEdge(useLightContent);
        insetsController.onStateChanged(useLightContent);

        setContentView(R.layout.activity_cpdq);
        
        appBar = findViewById(R.id.app_bar);
        toolbar = findViewById(R.id.toolbar);
        inputLayout = findViewById(R.id.textInputLayout);
        inputEditText = findViewById(R.id.textInputEditText);
        queryButton = findViewById(R.id.fab_query);
        refreshLayout = findViewById(R.id.refreshLayout);
        resultList = findViewById(R.id.rv);

        inputEditText.setSingleLine(true); // 设置为单行
        inputEditText.setMaxLines(1);
        UiHelper.styleTextField(inputLayout, inputEditText);
        toolbar.setNavigationOnClickListener(new ActivityClickListener10(this, 1));
        resultList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        resultAdapter = new MultiTypeAdapter2(this, results, 0);
        resultList.setAdapter(resultAdapter);
        
        // The boolean result of resolveAttribute is ignored, so an attribute that does not resolve
        // leaves data at the TypedValue's initial value.
        TypedValue scrollValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.colorSurfaceContainer, scrollValue, true);
        int scrollColor = scrollValue.data;
        
        TypedValue valueRes = new TypedValue();
        getTheme().resolveAttribute(R.attr.colorSurface, valueRes, true);
        int defaultColor = valueRes.data;
        // One-element arrays let the listener update this flag and animator in place across offset
        // callbacks, since they are held by reference.
        boolean[] isScrolled = new boolean[]{false};
        ValueAnimator[] colorAnimator = new ValueAnimator[]{null};

        appBar.addOnOffsetChangedListener(new AppBarColorAnimator(isScrolled, colorAnimator, defaultColor, scrollColor, 4));

        TypedValue primaryValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.colorPrimary, primaryValue, true);
        int primaryColor = primaryValue.data;

        TypedValue surfaceValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.colorSurface, surfaceValue, true);
        int surfaceColor = surfaceValue.data;

        ClassicsHeader header = new ClassicsHeader(this);
        header.setAccentColor(primaryColor);
        header.setPrimaryColor(surfaceColor);
        refreshLayout.setRefreshHeader(header);

        ClassicsFooter footer = new ClassicsFooter(this);
        footer.setAccentColor(primaryColor);
        footer.setPrimaryColor(surfaceColor);
        footer.setFinishDuration(0); // 0毫秒加载完成
        refreshLayout.setRefreshFooter(footer);
        
        // Refresh and load-more each get their own listener instance built from the activity.
        refreshLayout.setOnRefreshListener(new RefreshLoadListener(this));
        refreshLayout.setOnLoadMoreListener(new RefreshLoadListener(this));
        
        inputEditText.addTextChangedListener(new SwitchingTextWatcher(4, this));
        queryButton.setOnClickListener(new ActivityClickListener10(this, 0));
    }
    
    public final int dpToPx(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The proxy check runs first, so a detected proxy stops the process before any request goes
     * out. The URL is a fixed prefix, the encoded keyword, a middle piece, the page number and a
     * suffix; keyword "a b" on page 2 contributes "a%20b" and "2". enqueue returns at once, and
     * isLoadMore goes to the callback.
     */
    public final void queryResults(boolean isLoadMore) {
        exitIfProxyDetected();
        String targetUrl = TextDecoder.decodeText(952408556, "") + Uri.encode(keyword) + TextDecoder.decodeText(487360831, "") + pageNumber + TextDecoder.decodeText(377458414, "");
        HttpRequestBuilder requestBuilder = new HttpRequestBuilder(4);
        requestBuilder.setUrl(targetUrl);
        HttpRequest request = requestBuilder.build();
        new HttpCall(httpClient, request).enqueue(new MultiCallback(3, this, isLoadMore));
    }
}
