/*
 * Runs a music search screen. search URL-encodes the keyword onto an address from the intent and
 * sends it with the shared HttpClient; YyssResponseCallback handles the reply, and items feeds the
 * card list. The static sendRequest fetches a single track's play address in the same way and
 * gives it to ActivityCallback2 with the cover and list position. The one MediaPlayer's prepared
 * listener dismisses the loading dialog, starts playback, refreshes the item at pendingIndex and
 * posts stopTask. onDestroy removes that task and then releases the player.
 */
package com.garbetro.android.tools;

import android.animation.ValueAnimator;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garbetro.android.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.net.URLEncoder;
import java.util.ArrayList;

import app.core.ActivityCallback2;
import app.core.Api35InsetsController;
import app.core.AppBarColorListener2;
import app.core.AppUtils;
import app.core.AppUtils2;
import app.core.AppUtils3;
import app.core.DispatchRunnable;
import app.core.EdgeToEdgeHelper;
import app.core.FavoritesStore;
import app.core.HttpCall;
import app.core.HttpClient;
import app.core.HttpClientBuilder;
import app.core.HttpRequestBuilder;
import app.core.ImmersiveStatusBarHelper;
import app.core.MultiTypeAdapter2;
import app.core.NetworkUtil;
import app.core.PlaybackCompletionListener;
import app.core.SwitchingTextWatcher;
import app.core.ViewHelpers;
import app.core.WindowFlagsController;
import app.core.WindowInsetsControllerImpl;
import app.core.WindowInsetsHelper;

// 输入关键词搜索音乐，结果列成卡片；点一首取播放地址并播放，再点暂停
public class YyssActivity extends AppCompatActivity {

    public static final int initialFlag = 0;

    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The same raw list instance is handed to the adapter, so changes made to it must be followed
     * by an adapter notify.
     */
    public final ArrayList items = new ArrayList();
    /**
     * One player serves the whole screen and is released in onDestroy, so it must not be used
     * after that.
     */
    public final MediaPlayer player = new MediaPlayer();
    /**
     * Posted each time playback starts and removed in onDestroy.
     */
    public final DispatchRunnable stopTask = new DispatchRunnable(13, this);
    public final HttpClient httpClient;

    public MultiTypeAdapter2 adapter;
    public TextInputLayout inputLayout;
    public TextInputEditText searchInput;
    public RecyclerView recyclerView;
    /**
     * Holds the last keyword that passed validation; it is set even when the request is never
     * sent.
     */
    public String resultText = "";
    public String lastQuery = "";
    /**
     * The list position refreshed when the player becomes prepared; it starts at -1, before any
     * track is chosen.
     */
    public int pendingIndex = -1;
    public boolean isLoading;
    public boolean ready;

    /**
     * The client is built here, with the builder's proxy setting cleared first, so every request
     * from this screen uses that setting.
     */
    public YyssActivity() {
        HttpClientBuilder builder = new HttpClientBuilder();
        builder.clearProxy();
        httpClient = new HttpClient(builder);
    }

    /**
     * Ends this app's own process when NetworkUtil.isDetected returns true, and otherwise does
     * nothing.
     */
    public static void killIfProxied() {
        if (NetworkUtil.isDetected()) {
            Process.killProcess(Process.myPid());
        }
    }

    // 取一首的播放地址：回应的正文就是地址，cover 是上一步得到的封面
    public static void sendRequest(YyssActivity activity, String id, int index, String cover) {
        // Both failure paths dismiss the loading dialog and post the same message; on success, the
        // dialog stays up until the player or the callback deals with it.
        String base = activity.getIntent().getStringExtra(AppUtils2.decodeText(496376008, ""));
        if (TextUtils.isEmpty(base)) {
            AppUtils.dismissLoadingDialog();
            AppUtils3.postToMainThread(activity, AppUtils2.decodeText(410269420, ""));
            return;
        }
        try {
            HttpRequestBuilder request = new HttpRequestBuilder(4);
            // URLEncoder.encode throws if the charset name is not supported, and the catch below
            // turns that into the failure message.
            request.setUrl(base + URLEncoder.encode(id, AppUtils2.decodeText(1592366949, "")));
            // enqueue is asynchronous; the cover and list index travel with ActivityCallback2 so
            // the reply can be matched to the tapped item.
            new HttpCall(activity.httpClient, request.build()).enqueue(new ActivityCallback2(activity, cover, index, 1));
        } catch (Exception e) {
            AppUtils.dismissLoadingDialog();
            AppUtils3.postToMainThread(activity, AppUtils2.decodeText(410269420, ""));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Before super.onCreate, in the same order as the other tool screens.
        EdgeToEdgeHelper.enableEdgeToEdge(this);
        super.onCreate(savedInstanceState);

        FavoritesStore.setLightStatusBar(getWindow(), false);
        getWindow().setStatusBarColor(android.graphics.Color.TRANSPARENT);
        getWindow().setNavigationBarColor(android.graphics.Color.TRANSPARENT);
        Window window = getWindow();
        WindowInsetsHelper insetsHelper = new WindowInsetsHelper(window.getDecorView());
        ViewHelpers edgeToEdgeImpl;
        // Chooses the bar controller by API level: 35 and up, 30 to 34, 26 to 29, or older.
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

        setContentView(R.layout.activity_yyss);

        Toolbar toolbar = findViewById(R.id.toolbar);
        CollapsingToolbarLayout collapsingToolbar = findViewById(R.id.toolbar_layout);
        inputLayout = findViewById(R.id.textInputLayout);
        searchInput = findViewById(R.id.textInputEditText);
        recyclerView = findViewById(R.id.recycler_view);
        ExtendedFloatingActionButton searchButton = findViewById(R.id.fab_query);

        String title = getIntent().getStringExtra(AppUtils2.decodeText(1563351519, ""));
        if (!TextUtils.isEmpty(title)) {
            collapsingToolbar.setTitle(title);
        }
        toolbar.setNavigationOnClickListener(v -> finish());
        searchInput.addTextChangedListener(new SwitchingTextWatcher(22, this));
        searchButton.setOnClickListener(v -> search());

        // The adapter gets this activity and the shared items list, so its rows can reach the
        // activity's fields and methods.
        adapter = new MultiTypeAdapter2(this, items, 4);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // Preparation is asynchronous, so this is where the dialog closes and playback begins.
        player.setOnPreparedListener(mp -> {
            AppUtils.dismissLoadingDialog();
            ready = true;
            isLoading = true;
            mp.start();
            // Passing a payload asks the adapter for a partial rebind of that one row instead of a
            // full redraw.
            adapter.notifyItemChanged(pendingIndex, AppUtils2.decodeText(687334865, ""));
            handler.post(stopTask);
        });
        player.setOnCompletionListener(new PlaybackCompletionListener(this, 2));
        // Returning true marks the error as handled, so MediaPlayer does not also call the
        // completion listener.
        player.setOnErrorListener((mp, what, extra) -> {
            AppUtils.dismissLoadingDialog();
            AppUtils3.postToMainThread(this, AppUtils2.decodeText(410269420, ""));
            return true;
        });

        AppBarLayout appBarLayout = findViewById(R.id.app_bar);
        appBarLayout.addOnOffsetChangedListener(new AppBarColorListener2(new boolean[]{false}, new ValueAnimator[1],
                resolveColor(R.attr.colorSurface), resolveColor(R.attr.colorSurfaceContainer), 3));
    }

    // 关键词为空时提示；否则向工具地址查询，回应交给 YyssResponseCallback
    public final void search() {
        // A null Editable and whitespace-only input both trim to "", which shows the field error
        // and sends nothing.
        String keyword = searchInput.getText() != null ? searchInput.getText().toString().trim() : "";
        if (TextUtils.isEmpty(keyword)) {
            inputLayout.setError(AppUtils2.decodeText(504576521, ""));
            inputLayout.setErrorEnabled(true);
            return;
        }
        View currentFocus = getCurrentFocus();
        if (currentFocus != null) {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
        resultText = keyword;
        String base = getIntent().getStringExtra(AppUtils2.decodeText(496376008, ""));
        // The search path posts a different message than sendRequest when the address is missing,
        // and no dialog has been shown yet at this point.
        if (TextUtils.isEmpty(base)) {
            AppUtils3.postToMainThread(this, AppUtils2.decodeText(197410760, ""));
            return;
        }
        AppUtils.showLoadingDialog(this);
        try {
            HttpRequestBuilder request = new HttpRequestBuilder(4);
            // Same address pattern as sendRequest: the base from the intent with the URL-encoded
            // keyword appended.
            request.setUrl(base + URLEncoder.encode(keyword, AppUtils2.decodeText(1592366949, "")));
            new HttpCall(httpClient, request.build()).enqueue(new YyssResponseCallback(this));
        } catch (Exception e) {
            // Dismissed here because the dialog was already shown before the request was built.
            AppUtils.dismissLoadingDialog();
            AppUtils3.postToMainThread(this, AppUtils2.decodeText(197410760, ""));
        }
    }

    public final int resolveColor(int attr) {
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(attr, typedValue, true);
        return typedValue.data;
    }

    public final int dp(float value) {
        // Rounds to the nearest pixel: 1.5dp at density 2.625 is 3.9375 + 0.5, which truncates to
        // 4.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public final float dpToFloat(float value) {
        // Not rounded, so 1.5dp at density 2.625 stays 3.9375.
        return value * getResources().getDisplayMetrics().density;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The pending task is removed before the player is released, so it cannot run against a
        // released player.
        handler.removeCallbacks(stopTask);
        player.release();
    }
}
