/*
 * Builds a search screen: an edge-to-edge window, a text field and query button, a pull-to-refresh
 * layout with load-more, and a two-column staggered grid. Its search method turns the keyword and
 * page fields into a form-encoded POST with fixed fields and headers, then hands the request to an
 * HttpCall with a MultiCallback tied to this activity. The items list is the same instance given
 * to the adapter, so anything that fills it feeds the grid. onCreate must run first, since it
 * creates the views and listeners that drive searches.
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
import android.webkit.WebSettings;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.garbetro.android.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

import app.core.AppBarColorAnimator;
import app.core.AnimationHolder;
import app.core.EdgeToEdgeHelper;
import app.core.ActivityClickListener12;
import app.core.AppUtils2;
import app.core.FormEncodedBody;
import app.core.HttpCall;
import app.core.HttpClient;
import app.core.HttpClientBuilder;
import app.core.ImmersiveStatusBarHelper;
import app.core.MultiCallback;
import app.core.MultiTypeAdapter3;
import app.core.Preconditions2;
import app.core.RefreshHandler2;
import app.core.Request;
import app.core.HttpRequestBuilder;
import app.core.SwitchingTextWatcher;
import app.core.ViewHelpers;
import app.core.WindowFlagsController;
import app.core.WindowInsetsControllerImpl;
import app.core.WindowInsetsHelper;
import app.core.Api35InsetsController;
import app.core.UiHelper;
import app.core.FavoritesStore;

public class AlytbkActivity extends AppCompatActivity {
    public RecyclerView recyclerView;
    public MultiTypeAdapter3 adapter;
    public TextInputEditText searchInput;
    public ExtendedFloatingActionButton queryButton;
    /**
     * Sent unchanged as a form value on every search, so it must be updated before search is
     * called for the new text to take effect.
     */
    public String keyword = "";
    /**
     * One client, built once per activity, is reused for every search request.
     */
    public final HttpClient httpClient = new HttpClient(new HttpClientBuilder());
    public SmartRefreshLayout refreshLayout;
    /**
     * One-based page number, sent as text. For example, page 3 becomes the form value "3".
     */
    public int page = 1;
    /**
     * Raw list passed by reference to the adapter in onCreate, so the grid reads this exact
     * instance.
     */
    public final ArrayList items = new ArrayList();
    public static final int DEFAULT_FLAG = 0;
    public AppBarLayout appBar;
    public Toolbar toolbar;
    public TextInputLayout searchLayout;

    /**
     * isLoadMore is not read here. It is only handed, together with this activity, to the
     * MultiCallback that receives the response.
     */
    public final void search(boolean isLoadMore) {
        // Form fields of the search request
        AnimationHolder pairs = new AnimationHolder(25);
        pairs.put("", this.keyword);
        pairs.put(AppUtils2.decodeText(959539183, ""), AppUtils2.decodeText(878644256, ""));
        pairs.put(AppUtils2.decodeText(1510538392, ""), String.valueOf(this.page));
        pairs.put(AppUtils2.decodeText(1761954087, ""), AppUtils2.decodeText(1513920648, ""));
        pairs.put(AppUtils2.decodeText(622398463, ""), "1");
        pairs.put(AppUtils2.decodeText(1609704775, ""), AppUtils2.decodeText(1510955920, ""));
        pairs.put(AppUtils2.decodeText(1975181665, ""), AppUtils2.decodeText(1773477403, ""));
        // The body is built from the holder's key and value lists only after every put has been
        // made.
        FormEncodedBody body = new FormEncodedBody((ArrayList) pairs.keys, (ArrayList) pairs.values);
        HttpRequestBuilder builder = new HttpRequestBuilder(4);
        builder.setUrl(AppUtils2.decodeText(1951396454, ""));
        builder.addHeader(AppUtils2.decodeText(578435178, ""), AppUtils2.decodeText(251613175, ""));
        builder.addHeader(AppUtils2.decodeText(1960528784, ""), AppUtils2.decodeText(1510633830, ""));
        builder.addHeader(AppUtils2.decodeText(580413587, ""), AppUtils2.decodeText(1251087492, ""));
        builder.addHeader(AppUtils2.decodeText(1655551577, ""), AppUtils2.decodeText(2101911241, ""));
        // The user-agent is taken from the platform WebView default for this context rather than
        // being a fixed value.
        builder.addHeader(AppUtils2.decodeText(1211593876, ""), WebSettings.getDefaultUserAgent(this));
        builder.addHeader(AppUtils2.decodeText(1511978975, ""), AppUtils2.decodeText(197785581, ""));
        // Attaches the form body with the POST method. Build is called only after every header has
        // been added.
        builder.setMethod(body, "POST");
        Request build = builder.build();
        HttpClient httpClient = this.httpClient;
        // The method returns without a result. Any response or failure reaches the MultiCallback,
        // not the caller.
        new HttpCall(httpClient, build).enqueue(new MultiCallback(0, this, isLoadMore));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so edge-to-edge is set up before the framework restores
        // state or any content view exists.
        EdgeToEdgeHelper.enableEdgeToEdge(this);
        super.onCreate(savedInstanceState);

        // --- Status Bar and Navigation Bar Configuration ---
        FavoritesStore.setLightStatusBar(getWindow(), false);
        // Transparent bars let content drawn edge-to-edge show beneath the status and navigation
        // bars.
        getWindow().setStatusBarColor(android.graphics.Color.TRANSPARENT);
        getWindow().setNavigationBarColor(android.graphics.Color.TRANSPARENT);

        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        WindowInsetsHelper insetsHelper = new WindowInsetsHelper(decorView);
        ViewHelpers windowController;

        // Picks a window controller by API level: 35 and up, 30–34, 26–29, or below 26. For
        // example, API 33 takes the second branch.
        if (Build.VERSION.SDK_INT >= 35) {
            windowController = new Api35InsetsController(window, insetsHelper);
        } else if (Build.VERSION.SDK_INT >= 30) {
            windowController = new WindowInsetsControllerImpl(window, insetsHelper);
        } else if (Build.VERSION.SDK_INT >= 26) {
            windowController = new ImmersiveStatusBarHelper(window, insetsHelper);
        } else {
            windowController = new WindowFlagsController(window, insetsHelper);
        }
        
        // Masks the night bits of uiMode, so the value is true only when the system reports night
        // mode as on.
        boolean isDarkMode = (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;

        // Both calls receive true in the light theme and false in night mode.
        windowController.setEdgeToEdge(!isDarkMode);
        windowController.onStateChanged(!isDarkMode);

        // Must come before the findViewById calls below, which return null until the layout is
        // inflated.
        setContentView(R.layout.activity_alytbk);

        // View finding
        toolbar = findViewById(R.id.toolbar);
        searchLayout = findViewById(R.id.textInputLayout);
        searchInput = findViewById(R.id.textInputEditText);
        queryButton = findViewById(R.id.fab_query);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        appBar = findViewById(R.id.app_bar);

        // Listeners and setup
        toolbar.setNavigationOnClickListener(new ActivityClickListener12(this, 0));
        UiHelper.styleTextField(searchLayout, searchInput);

        // The parsed color is only a fallback. It is replaced whenever the theme's colorPrimary
        // resolves to a non-null value.
        int accentColor = Color.parseColor(AppUtils2.decodeText(1243448090, ""));
        Integer accentFromAttr = Preconditions2.resolveThemeAttr(this, R.attr.colorPrimary);
        if (accentFromAttr != null) accentColor = accentFromAttr;

        // -1 is the int for opaque white (0xFFFFFFFF), kept only when colorSurface does not
        // resolve.
        int backgroundColor = -1;
        Integer bgFromAttr = Preconditions2.resolveThemeAttr(this, R.attr.colorSurface);
        if (bgFromAttr != null) backgroundColor = bgFromAttr;

        ClassicsHeader classicsHeader = new ClassicsHeader(this);
        classicsHeader.setAccentColor(accentColor);
        classicsHeader.setPrimaryColor(backgroundColor);
        refreshLayout.setRefreshHeader(classicsHeader);

        ClassicsFooter classicsFooter = new ClassicsFooter(this);
        classicsFooter.setAccentColor(accentColor);
        // A zero finish duration makes the footer close with no delay once a load-more ends.
        classicsFooter.setFinishDuration(0);
        refreshLayout.setRefreshFooter(classicsFooter);

        // Two columns laid out vertically, where items of different heights pack unevenly.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        adapter = new MultiTypeAdapter3(this, this, items);
        recyclerView.setAdapter(adapter);

        // One TypedValue is reused. Each data value is copied out right after its resolve, before
        // the next call overwrites it.
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.colorSurfaceContainer, typedValue, true);
        final int scrolledColor = typedValue.data;
        
        getTheme().resolveAttribute(R.attr.colorSurface, typedValue, true);
        final int unscrolledColor = typedValue.data;
        
        // Single-element arrays act as mutable holders, so the listener can record the switch
        // state and the running animator while the locals stay final.
        final boolean[] isColorChanged = {false};
        final ValueAnimator[] colorAnimator = {null};
        
        // Unscrolled and scrolled colors are passed in that order.
        appBar.addOnOffsetChangedListener(new AppBarColorAnimator(isColorChanged, colorAnimator, unscrolledColor, scrolledColor, 1));

        searchInput.addTextChangedListener(new SwitchingTextWatcher(1, this));
        queryButton.setOnClickListener(new ActivityClickListener12(this, 1));
        // Separate instances of the same handler class serve the refresh and load-more gestures.
        refreshLayout.setOnRefreshListener(new RefreshHandler2(this));
        refreshLayout.setOnLoadMoreListener(new RefreshHandler2(this));
    }
}
