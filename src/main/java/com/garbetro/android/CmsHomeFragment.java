/*
 * Builds and drives a video home screen made entirely in code: a ViewPager2 banner carousel whose
 * height animates in and out, a scrollable TabLayout of categories, and a SmartRefreshLayout
 * wrapping a three-column RecyclerView grid. onAttach measures system bar heights, onCreate
 * resolves the API address and source mode and prefills categories from SharedPreferences, and
 * onCreateView builds the view tree and then posts deferred tasks that finish setup. Source,
 * category and banner settings all come from one SharedPreferences file, re-read in onResume,
 * refreshBannerItems and reloadSource. List loading goes through loadVodList, which copies the
 * current tab state, guards with isLoading and hands work to a single-thread executor, with pages
 * cached under cacheKey(). Helper objects built with this as an argument (tasks, listeners,
 * adapters) read and write the public fields, so those fields are state shared between UI
 * callbacks and background work.
 */
package com.garbetro.android;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.core.AppUtils2;
import app.core.BackgroundTask;
import app.core.BannerHeightListener;
import app.core.BaseFragment;
import app.core.CmsHomeFragmentTask;
import app.core.CmsLoadTask;
import app.core.ImageRequestBuilder;
import app.core.MultiTypeAdapter;
import app.core.NameAlias;
import app.core.OffsetPageTransformer;
import app.core.PageGapTransformer;
import app.core.PrefChangeListener;
import app.core.PrefUtils;
import app.core.Preconditions2;
import app.core.RecycledViewPoolConfig;
import app.core.RefreshListener;
import app.core.ScrollListener;
import app.core.SourceParser;
import app.core.SparseStateMap;
import app.core.TaskDispatcher2;
import app.core.TransformerChain;
import app.core.ValueFilter;
import app.core.VideoLink;
import app.core.ViewAnimListener;

import org.json.JSONArray;
import org.json.JSONObject;

public class CmsHomeFragment extends BaseFragment {

    // ─── Banner 数据 ─────────────────────────────────────────────────────

    public final ArrayList bannerItems = new ArrayList<>();
    /**
     * Computed from the enabled flag, the on flag and a non-empty item list; animateBanner stores
     * the requested state directly while the view is gone, and applyBannerLayout still requires a
     * non-empty list before showing anything.
     */
    public boolean bannerVisible = false;
    /**
     * Set to true in animateBanner just before the height animator starts.
     */
    public boolean heightChanging = false; // 高度动画进行中
    /**
     * Checked by onResume; when true the banner auto-scroll is not rescheduled on resume.
     */
    public boolean autoScrollPaused = false;
    /**
     * Main-thread handler for banner auto-scroll; most callers remove any pending autoScrollTask
     * before posting it again with a 3500 ms delay, so normally a single run is queued.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    // Banner 轮播自动滚动
    public final TaskDispatcher2 autoScrollTask = new TaskDispatcher2(8, this);

    /**
     * Base address for list requests, filled by loadApiUrl in onCreate and reloadSource and
     * compared with a fresh value in onResume; an empty value makes loadVodList end the refresh as
     * failed without starting work.
     */
    public String apiUrl = "";

    /**
     * Decided by shouldUseLocalSource from the current apiUrl; it picks the key format in
     * cacheKey(), the placeholder category and which background task loadVodList submits.
     */
    public boolean useLocalSource = false;

    /**
     * Glide RequestManager bound to this fragment's lifecycle, created in onCreateView.
     */
    public RequestManager imageLoader;
    /**
     * Static placeholder drawables are created once when the class loads and shared by all
     * instances; each colour string comes from AppUtils2.decodeText.
     */
    public static final ColorDrawable posterPlaceholder = new ColorDrawable(Color.parseColor(AppUtils2.decodeText(580139588, "")));
    public static final ColorDrawable bannerPlaceholder = new ColorDrawable(Color.parseColor(AppUtils2.decodeText(1319686657, "")));
    /**
     * Built once in the static block with a single header; fetchText sends the same decoded name
     * and value pair as a request property.
     */
    public static final LazyHeaders requestHeaders;
    /**
     * Despite its name this holds a 240 ms cross-fade transition for Glide image loads, not a
     * timeout.
     */
    public static final DrawableTransitionOptions requestTimeout;

    static {
        LazyHeaders.Builder headerBuilder = new LazyHeaders.Builder();
        headerBuilder.addHeader(AppUtils2.decodeText(1211593876, ""), AppUtils2.decodeText(1938916651, ""));
        requestHeaders = headerBuilder.build();
        requestTimeout = DrawableTransitionOptions.withCrossFade(240);
    }
    /**
     * Glide options sized in onCreateView: posters to one grid cell, the banner to the visible
     * page width.
     */
    public ImageRequestBuilder posterRequestOptions;
    public ImageRequestBuilder bannerRequestOptions;

    /**
     * Theme colours resolved in onCreateView, each with a fallback when the attribute cannot be
     * resolved; tabTextColor falls back to Color.GRAY.
     */
    public int surfaceColor;
    public int tabTextColor;
    public int accentColor;

    // ─── 布局 & 组件 ──────────────────────────────────────────────────────
    public LinearLayout rootLayout;
    public FrameLayout bannerContainer;
    public ViewPager2 bannerPager;
    public MultiTypeAdapter bannerAdapter;
    public TabLayout categoryTabs;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView vodGrid;
    public CmsVodAdapter vodAdapter;
    /**
     * Current banner height animator; cancelled before a new one starts, in onPause, and in
     * onDestroyView so it does not keep writing layout values of removed views.
     */
    public ValueAnimator heightAnimator;
    /**
     * Kept in a field because SharedPreferences holds change listeners weakly; onDestroy
     * unregisters it.
     */
    public PrefChangeListener prefsChangeListener;

    // ─── 状态栏 & 导航栏 ──────────────────────────────────────────────────
    public int statusBarHeight;
    /**
     * Both read from system dimension resources in onAttach, 0 when the resource is missing;
     * navBarHeight is added to the refresh layout's bottom margin.
     */
    public int navBarHeight;

    /**
     * Taken from the theme's actionBarSize or dpToPx(56) when the attribute does not resolve;
     * getAppBarHeight adds it to statusBarHeight while the real app bar has no height yet.
     */
    public int actionBarHeight;

    /**
     * Display density set at the start of onCreateView; dpToPx multiplies by it.
     */
    public float density;

    // ─── 分类数据 ──────────────────────────────────────────────────────────
    public static class CmsClassItem {
        /**
         * Filled only by the URL constructor and marked transient, so Java serialization skips it;
         * setCategories copies it to currentCategoryUrl with null turned into an empty string.
         */
        public transient String categoryUrl = "";
        @NameAlias(alternate = {"id", "typeId", "vod_type_id"}, value = "type_id")
        public int typeId;
        @NameAlias(alternate = {"name", "typeName", "title"}, value = "type_name")
        public String typeName;
        @NameAlias(alternate = {"pid", "typePid", "parent_id"}, value = "type_pid")
        public int typePid;
        public CmsClassItem(int typeId, String typeName, int typePid) {
            // Used for JSON and preference categories; parseCategoryJson and
            // loadCategoriesFromPrefs pass 0 as the parent id.
            this.typeId = typeId; this.typeName = typeName; this.typePid = typePid;
        }
        /** 带分类 URL 的构造 */
        public CmsClassItem(int index, String typeName, String categoryUrl) {
            // The index becomes typeId and the parent id is fixed at 0; onCreate and reloadSource
            // use this form with an empty URL for the local-source placeholder.
            this.typeId = index; this.typeName = typeName; this.typePid = 0;
            this.categoryUrl = categoryUrl != null ? categoryUrl : "";
        }
    }

    /**
     * Holds CmsClassItem objects in tab order, so index i matches tab i; copy-on-write lets loops
     * iterate a snapshot while another thread replaces the contents.
     */
    public final CopyOnWriteArrayList categoryItems = new CopyOnWriteArrayList<>(); // 读写线程安全
    /**
     * Both flags are set true together when categories came from preferences, and false together
     * when only a placeholder category is shown.
     */
    public boolean categoriesReady = false;
    public boolean categoriesValid = false;
    // 分页缓存
    public final ConcurrentHashMap vodPageCache = new ConcurrentHashMap<>();
    public final ConcurrentHashMap vodLoadingPages = new ConcurrentHashMap<>();
    /**
     * currentTypeId, currentCategoryUrl and selectedTabIndex describe the active tab;
     * setCategories, onCreateView and syncTypeIds keep them in step with categoryItems.
     */
    public int currentTypeId = 0;
    public String currentCategoryUrl = ""; // 当前分类 URL
    public int selectedTabIndex = -1; // 当前选中分类索引
    /**
     * Page requested by a non-reset load; a reset load requests page 1.
     */
    public int currentPage = 1;
    /**
     * Set by loadVodList before it submits work; while true, further calls only end the refresh
     * indicator.
     */
    public boolean isLoading = false;
    /**
     * Cleared by setCategories when it is called with autoLoad true.
     */
    public boolean isFirstLoad = true;
    public boolean isViewActive = false; // View 存活标志，onDestroyView 置 false

    public final ArrayList pendingItems = new ArrayList<>();

    // ─── 单线程后台执行器
    public final ExecutorService ioExecutor =
        Executors.newSingleThreadExecutor();

    /**
     * Second main-thread handler: onDestroy removes every callback and message on it, and
     * onDestroyView removes pendingReloadTask from it.
     */
    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    public final CmsHomeFragmentTask pendingReloadTask = new CmsHomeFragmentTask(this, 0);

    // ─── JSON 数据类（@NameAlias 支持字段名别名）─────────────────────

    public static class CmsResultBean {
        /**
         * Shape of a list response: paging numbers, an optional category list under several
         * possible keys, and the item list.
         */
        @NameAlias("code")
        public int code;
        @NameAlias("total")
        public int total;
        @NameAlias("pagecount")
        public int pageCount;
        @NameAlias("page")
        public int page;
        @NameAlias(value = "class", alternate = {"class_list", "typelist", "types", "categories"})
        public List<CmsClassItem> classList;
        @NameAlias("list")
        public List<CmsVodItem> list;
    }

    public static class CmsVodItem {
        /**
         * One video entry from a list response; webDetailUrl is transient and defaults to an empty
         * string.
         */
        @NameAlias("vod_id")
        public int vodId;
        @NameAlias("vod_name")
        public String vodName;
        @NameAlias("vod_pic")
        public String vodPic;
        @NameAlias("vod_remarks")
        public String vodRemarks;
        @NameAlias("vod_content")
        public String vodContent;
        @NameAlias("vod_play_url")
        public String vodPlayUrl;
        public transient String webDetailUrl = "";
    }

    // ─── 生命周期 ──────────────────────────────────────────────────────────

    public static CmsHomeFragment newInstance(String hostApi, String cmsApi) {
        // The host address goes under one argument key; a non-empty cmsApi is trimmed and stored
        // under a second key, which loadCategoriesFromPrefs reads as a category-string fallback
        // while loadApiUrl reads the first key.
        CmsHomeFragment f = new CmsHomeFragment();
        Bundle args = new Bundle();
        args.putString(AppUtils2.decodeText(1187220103, ""), hostApi);
        if (!TextUtils.isEmpty(cmsApi)) {
            args.putString(AppUtils2.decodeText(1490966122, ""), cmsApi.trim());
        }
        f.setArguments(args);
        return f;
    }

    /**
     * 判断是否应走本地源路径。
     * 地址为空时不走本地源；被屏蔽的地址也不走本地源。
     */
    public static boolean shouldUseLocalSource(Context context, String api) {
        // A logged-in user skips the preference switch: logged in with a non-blocked address gives
        // true, while logged out with the local switch off gives false whatever the address.
        if (TextUtils.isEmpty(api)) return false;
        if (SourceParser.isLoggedIn(context)) {
            return !SourceParser.isBlockedHost(api);
        }
        SharedPreferences prefs = context.getSharedPreferences(AppUtils2.decodeText(1791693111, ""), Context.MODE_PRIVATE);
        boolean localEnabled = prefs.getBoolean(AppUtils2.decodeText(1497760727, ""), false);
        if (!localEnabled) return false;
        return !SourceParser.isBlockedHost(api);
    }

    /** 从 JSON 数组或正则匹配中解析分类，按 id 去重；没有结果时返回单个默认分类 */
    public static ArrayList parseCategoryJson(String text) {
        // LinkedHashMap keyed by the id as text keeps the first item seen per id and preserves
        // discovery order, JSON results before regex results.
        LinkedHashMap<String, CmsClassItem> map = new LinkedHashMap<>();
        try {
            JSONObject json = new JSONObject(text);
            // Up to four array keys are tried in order and the first present array is used.
            JSONArray array = json.optJSONArray(AppUtils2.decodeText(1603876719, ""));
            if (array == null) array = json.optJSONArray(AppUtils2.decodeText(1510609197, ""));
            if (array == null) array = json.optJSONArray(AppUtils2.decodeText(1866933613, ""));
            if (array == null) array = json.optJSONArray(AppUtils2.decodeText(1554499182, ""));
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject entry = array.optJSONObject(i);
                    if (entry != null) {
                        // Id and name each come from a primary key with a second key as fallback;
                        // missing both gives 0 or an empty string, which the check below rejects.
                        int typeId = entry.optInt(AppUtils2.decodeText(387612247, ""),
                                entry.optInt(AppUtils2.decodeText(1513919244, ""), 0));
                        String typeName = entry.optString(AppUtils2.decodeText(1154385511, ""),
                                entry.optString(AppUtils2.decodeText(1510991004, ""), ""));
                        // Example: entries with ids 3, 3 and 0 keep only the first id-3 entry; the
                        // id-0 entry and any entry without a name are dropped.
                        if (typeId > 0 && !TextUtils.isEmpty(typeName) && !map.containsKey(String.valueOf(typeId))) {
                            map.put(String.valueOf(typeId), new CmsClassItem(typeId, typeName, 0));
                        }
                    }
                }
            }
        } catch (Exception ignored) {}
        // The regex passes run even when JSON parsing failed, so text that is not JSON can still
        // yield items; group 1 is the id and group 2 the name.
        try {
            Matcher matcher = Pattern.compile(AppUtils2.decodeText(1296293173, "")).matcher(text);
            while (matcher.find()) {
                // A non-numeric group 1 throws here and the shared catch ends both regex passes,
                // keeping the items found so far.
                int typeId = Integer.parseInt(matcher.group(1));
                String typeName = matcher.group(2);
                if (typeId > 0 && !TextUtils.isEmpty(typeName) && !map.containsKey(String.valueOf(typeId))) {
                    map.put(String.valueOf(typeId), new CmsClassItem(typeId, typeName, 0));
                }
            }
            Matcher secondMatcher = Pattern.compile(AppUtils2.decodeText(267957095, "")).matcher(text);
            while (secondMatcher.find()) {
                int typeId = Integer.parseInt(secondMatcher.group(1));
                String typeName = secondMatcher.group(2);
                if (typeId > 0 && !TextUtils.isEmpty(typeName) && !map.containsKey(String.valueOf(typeId))) {
                    map.put(String.valueOf(typeId), new CmsClassItem(typeId, typeName, 0));
                }
            }
        } catch (Exception ignored) {}
        ArrayList<CmsClassItem> list = new ArrayList<>(map.values());
        // With nothing found the caller still gets one category with id 0 and a decoded default
        // name, so the returned list is never empty.
        if (list.isEmpty()) {
            list.add(new CmsClassItem(0, AppUtils2.decodeText(1513550487, ""), 0));
        }
        return list;
    }

    /** 直连（不走代理）GET 请求，返回响应文本；非 200 或出错时返回 null */
    public static String fetchText(String url) {
        // Proxy.NO_PROXY bypasses any system proxy; connect and read timeouts are 10 s each.
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection(Proxy.NO_PROXY);
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod(AppUtils2.decodeText(1513983265, ""));
            connection.setRequestProperty(AppUtils2.decodeText(1211593876, ""), AppUtils2.decodeText(1938916651, ""));
            // Any status other than 200 returns null, as does any exception below.
            if (connection.getResponseCode() != 200) {
                return null;
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            StringBuilder builder = new StringBuilder();
            String line;
            // readLine drops line terminators, so a multi-line body comes back joined without
            // newlines; bytes are decoded with the platform default charset.
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
            reader.close();
            return builder.toString();
        } catch (Exception e) {
            return null;
        } finally {
            // disconnect runs on every exit path, including the early null returns.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public final String loadApiUrl(Context ctx) {
        // Resolution order: a logged-in user gets the stored logged-in address; otherwise the host
        // address when local mode is on and the address is set; otherwise the local page address
        // when both page switches are on; otherwise, with no host address, the fragment argument
        // or an empty string.
        SharedPreferences prefs = ctx.getSharedPreferences(AppUtils2.decodeText(1791693111, ""), Context.MODE_PRIVATE);
        if (SourceParser.isLoggedIn(ctx)) {
            return PrefUtils.getString("", 675462361, prefs, "");
        }
        boolean localEnabled = prefs.getBoolean(AppUtils2.decodeText(1497760727, ""), false);
        String hostApi = PrefUtils.getString("", 319536459, prefs, "");
        // Example: local switch off, a stored host address and both page switches off fall through
        // every check and return that host address at the end.
        if (!localEnabled || TextUtils.isEmpty(hostApi)) {
            boolean localPageEnabled = prefs.getBoolean(AppUtils2.decodeText(1015852801, ""), false);
            boolean localSubEnabled = prefs.getBoolean(AppUtils2.decodeText(818011688, ""), false);
            if (localPageEnabled && localSubEnabled) {
                String localUrl = PrefUtils.getString("", 870328880, prefs, "");
                if (!TextUtils.isEmpty(localUrl)) return localUrl;
            }
            // 构造参数里传入的地址
            if (TextUtils.isEmpty(hostApi)) {
                BaseBundle args = getArguments();
                if (args != null) {
                    String argApi = args.getString(AppUtils2.decodeText(1187220103, ""), "").trim();
                    if (!TextUtils.isEmpty(argApi)) return argApi;
                }
                return "";
            }
        }
        return hostApi;
    }

    public final ArrayList loadCategoriesFromPrefs(Context ctx) {
        // Each later source is consulted only while catStr is still empty, so the first non-empty
        // source wins; an exception outside the inner catches returns the items added so far.
        ArrayList list = new ArrayList<>();
        try {
            SharedPreferences prefs = ctx.getSharedPreferences(AppUtils2.decodeText(1791693111, ""), Context.MODE_PRIVATE);
            String catStr = "";
            boolean localPageEnabled = prefs.getBoolean(AppUtils2.decodeText(1015852801, ""), false);
            boolean localSubEnabled = prefs.getBoolean(AppUtils2.decodeText(818011688, ""), false);
            if (localPageEnabled && localSubEnabled) {
                catStr = prefs.getString(AppUtils2.decodeText(193299921, ""), "").trim();
            }
            if (TextUtils.isEmpty(catStr)) {
                catStr = prefs.getString(AppUtils2.decodeText(1964202965, ""), "").trim();
            }
            // 构造参数分类
            if (TextUtils.isEmpty(catStr)) {
                BaseBundle args = getArguments();
                // This argument key is the one newInstance fills from cmsApi.
                if (args != null && args.containsKey(AppUtils2.decodeText(1490966122, ""))) {
                    String argCat = getArguments().getString(AppUtils2.decodeText(1490966122, ""), "");
                    if (!TextUtils.isEmpty(argCat)) catStr = argCat.trim();
                }
            }
            if (TextUtils.isEmpty(catStr)) {
                // A stored JSON config may carry the category string under one of three keys,
                // tried in order.
                String configJson = prefs.getString(AppUtils2.decodeText(1034259355, ""), "");
                if (!TextUtils.isEmpty(configJson)) {
                    JSONObject json = new JSONObject(configJson);
                    catStr = json.optString(AppUtils2.decodeText(1195709235, ""),
                            json.optString(AppUtils2.decodeText(1195419729, ""),
                            json.optString(AppUtils2.decodeText(569724579, ""), "")));
                }
            }
            // 兜底：扫描所有字符串配置
            if (TextUtils.isEmpty(catStr)) {
                // Last resort scans every string preference containing both marker texts and reads
                // the category string from a nested object; values that are not valid JSON are
                // skipped.
                for (Map.Entry e : prefs.getAll().entrySet()) {
                    Object v = e.getValue();
                    if (v instanceof String) {
                        String s = (String) v;
                        if (s.contains(AppUtils2.decodeText(2145695128, "")) && s.contains(AppUtils2.decodeText(1195709235, ""))) {
                            try {
                                JSONObject section = new JSONObject(s).optJSONObject(AppUtils2.decodeText(2145695128, ""));
                                if (section != null) {
                                    catStr = section.optString(AppUtils2.decodeText(1195709235, ""), "");
                                    if (!TextUtils.isEmpty(catStr)) break;
                                }
                            } catch (Exception ignored) {}
                        }
                    }
                }
            }

            if (!TextUtils.isEmpty(catStr)) {
                // Splits on a decoded separator pattern; empty pieces are skipped.
                String[] parts = catStr.trim().split(AppUtils2.decodeText(1513919927, ""));
                int idx = 1;
                for (String part : parts) {
                    part = part.trim();
                    if (part.isEmpty()) continue;
                    // Example: pieces "5:A" and "B" give items (5, A) and (1, B), because idx
                    // advances only for plain names; "x:A" is dropped since its id does not parse,
                    // and for "5:A:B" only "A" becomes the name.
                    if (part.contains(":")) {
                        // id:名称 格式
                        String[] kv = part.split(":");
                        if (kv.length >= 2) {
                            try {
                                int id = Integer.parseInt(kv[0].trim());
                                String name = kv[1].trim();
                                list.add(new CmsClassItem(id, name, 0));
                            } catch (Exception ignored) {}
                        }
                    } else {
                        // 纯名称格式，自动分配 type_id
                        list.add(new CmsClassItem(idx++, part, 0));
                    }
                }
            }
        } catch (Exception ignored) {}
        return list;
    }

    /**
     * A pull-down refresh finishes the header and sets the no-more-data state separately; a
     * load-more finishes the footer at once (0 ms delay) with the success and no-more-data flags.
     * Nothing happens before refreshLayout exists.
     */
    public final void finishRefreshing(boolean isRefresh, boolean success, boolean noMoreData) {
        if (refreshLayout != null) {
            if (isRefresh) {
                if (success) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishRefresh(false);
                }
                refreshLayout.setNoMoreData(noMoreData);
            } else {
                refreshLayout.finishLoadMore(0, success, noMoreData);
            }
        }
    }

    // ─── 列表刷新 ─────────────────────────────────────────────────────────

    /** 根据当前列表状态构建缓存 key
     *  本地源模式用 selectedTabIndex 和分类 URL 作为后缀
     */
    public final String cacheKey() {
        // Example: local mode with selectedTabIndex -1 and URL "u" gives a decoded prefix plus
        // "0_u", since the index is clamped at 0; API mode with type 7 gives another prefix plus
        // "7".
        return useLocalSource ? (AppUtils2.decodeText(1510670748, "") + Math.max(0, selectedTabIndex) + "_" + currentCategoryUrl) : (AppUtils2.decodeText(1511142945, "") + currentTypeId);
    }

    /** 刷新分类 Tab 并选中第一个。
     *  autoLoad=true 时清除首次加载标记。
     */
    public final void setCategories(ArrayList newItems, boolean autoLoad) {
        // firstSet is measured before the tabs are replaced, so going from the single placeholder
        // tab to a real list fades the new tabs in, while replacing more than four existing tabs
        // does not animate.
        if (categoryTabs == null) return;
        boolean firstSet = categoryTabs.getTabCount() <= 4;
        categoryItems.clear();
        categoryItems.addAll(newItems);
        categoryTabs.removeAllTabs();
        for (Object obj : categoryItems) {
            CmsClassItem item = (CmsClassItem) obj;
            TabLayout.Tab tab = categoryTabs.newTab();
            tab.setText(item.typeName);
            // Tabs are added unselected so none fires the selection listener during the rebuild.
            categoryTabs.addTab(tab, false);
        }
        // Tab 从上方淡入
        if (firstSet && categoryTabs.getVisibility() == View.VISIBLE) {
            categoryTabs.setAlpha(0f);
            categoryTabs.setTranslationY(-dpToPx(20));
            categoryTabs.animate().alpha(1f).translationY(0f).setDuration(400).setInterpolator(new DecelerateInterpolator(1.5f)).start();
        }
        if (categoryTabs.getTabCount() > 0) {
            // Selection state is written before t.select() so the tab listener sees the first
            // category's id and URL.
            selectedTabIndex = 0;
            CmsClassItem first = (CmsClassItem) categoryItems.get(0);
            currentTypeId = first.typeId;
            currentCategoryUrl = first.categoryUrl != null ? first.categoryUrl : "";
            if (autoLoad) {
                isFirstLoad = false;
            }
            TabLayout.Tab t = categoryTabs.getTabAt(0);
            if (t != null) t.select();
        }
    }

    // ─── 工具 ──────────────────────────────────────────────────────────────

    public final int dpToPx(float dp) {
        // Adds 0.5 before truncating to round: 10 dp at density 2.75 is 27.5 + 0.5 = 28 px.
        return (int) (dp * density + 0.5f);
    }

    public final String buildRequestUrl(String extra) {
        // An address without '?' gets '?'; one ending in '?' or '&' gets nothing; any other gets
        // '&'. A decoded fixed query follows, then extra behind '&' when it is non-empty.
        StringBuilder url = new StringBuilder(apiUrl.trim());
        if (!apiUrl.contains("?")) {
            url.append("?");
        } else if (!apiUrl.endsWith("&") && !apiUrl.endsWith("?")) {
            url.append("&");
        }
        url.append(AppUtils2.decodeText(2138324603, ""));
        if (!TextUtils.isEmpty(extra)) url.append("&").append(extra);
        return url.toString();
    }

    /**
     * 获取 AppBar 高度。
     * AppBar 尚未测量时用 statusBarHeight + actionBarHeight 估算。
     */
    public final int getAppBarHeight() {
        // The real app bar height is preferred once it has been measured to more than 0.
        if (getHostView() != null) {
            View appBar = getHostView().findViewById(R.id.appbar);
            if (appBar != null && appBar.getHeight() > 0) return appBar.getHeight();
        }
        return statusBarHeight + actionBarHeight;
    }

    /** 按分类名称把新分类列表的 typeId 同步到已缓存的分类上 */
    public final void syncTypeIds(ArrayList freshClassList) {
        // For each cached item only the first matching fresh item is used; both names are trimmed
        // before comparison.
        if (freshClassList.isEmpty() || categoryItems.isEmpty()) return;
        boolean changed = false;
        for (Object cached0 : categoryItems) {
            CmsClassItem cached = (CmsClassItem) cached0;
            for (Object fresh0 : freshClassList) {
                CmsClassItem fresh = (CmsClassItem) fresh0;
                String cachedName = cached.typeName;
                String freshName = fresh.typeName;
                if (cachedName == null || freshName == null) continue;

                // Because && binds tighter than ||, names match when equal ignoring case or when
                // both contain one of the two decoded marker texts; two different names that both
                // contain the first marker count as a match.
                boolean matched = cachedName.trim().equalsIgnoreCase(freshName.trim())
                        || (cachedName.trim().contains(AppUtils2.decodeText(1513235750, "")) || cachedName.trim().contains(AppUtils2.decodeText(1477926767, "")))
                        && (freshName.trim().contains(AppUtils2.decodeText(1513235750, "")) || freshName.trim().contains(AppUtils2.decodeText(1477926767, "")));
                if (matched) {
                    if (cached.typeId != fresh.typeId) {
                        cached.typeId = fresh.typeId;
                        changed = true;
                    }
                    break;
                }
            }
        }

        if (changed) {
            // currentTypeId is refreshed from the selected tab only when some id changed and the
            // index is in range; the tabs themselves are not rebuilt.
            if (!categoryItems.isEmpty() && selectedTabIndex >= 0 && selectedTabIndex < categoryItems.size()) {
                currentTypeId = ((CmsClassItem) categoryItems.get(selectedTabIndex)).typeId;
            }
        }
    }

    /**
     * Stops banner auto-scroll and cancels any running height animation while the fragment is not
     * in the foreground; onResume reschedules the scroll.
     */
    @Override
    public final void onPause() {
        super.onPause();
        mainHandler.removeCallbacks(autoScrollTask);
        // 停止高度动画
        if (heightAnimator != null) heightAnimator.cancel();
    }
    @Override
    public final void onResume() {
        super.onResume();
        // 源地址或源类型变化时重新加载
        if (getHostContext() != null) {
            // Address and mode are recomputed from preferences so changes made while paused are
            // noticed.
            String newApi = loadApiUrl(getHostContext());
            boolean newUseLocal = shouldUseLocalSource(getHostContext(), newApi);
            // Example: the same address with local mode flipped still reloads the whole source; in
            // local mode with nothing changed the preference categories are not consulted.
            boolean needReload = !newApi.equals(apiUrl) || newUseLocal != useLocalSource;
            if (needReload) {
                reloadSource(getHostContext());
            } else if (!useLocalSource) {
                ArrayList freshList = loadCategoriesFromPrefs(getHostContext());
                if (!freshList.isEmpty()) {
                    // A different count, or any name differing at the same index, counts as a
                    // change; ids changing under identical names are not detected here.
                    boolean changed = freshList.size() != categoryItems.size();
                    if (!changed) {
                        for (int ci = 0; ci < freshList.size(); ci++) {
                            if (!((CmsClassItem) freshList.get(ci)).typeName.equals(((CmsClassItem) categoryItems.get(ci)).typeName)) {
                                changed = true; break;
                            }
                        }
                    }
                    // autoLoad false leaves isFirstLoad as it was.
                    if (changed) { categoriesValid = true; categoriesReady = true; setCategories(freshList, false); }
                }
            }
            // 重启 Banner 自动滚动
            if (bannerVisible && !autoScrollPaused && !bannerItems.isEmpty()) {
                // Removing before posting keeps repeated resumes from queuing two scroll runs.
                mainHandler.removeCallbacks(autoScrollTask);
                mainHandler.postDelayed(autoScrollTask, 3500);
            }
        }
    }
    /**
     * Marks the views gone first so code checking isViewActive leaves them alone, drops queued
     * reload and scroll work, and detaches the adapter so the RecyclerView releases it.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        isViewActive = false;
        uiHandler.removeCallbacks(pendingReloadTask);
        mainHandler.removeCallbacks(autoScrollTask);
        if (heightAnimator != null) { heightAnimator.cancel(); heightAnimator = null; }
        if (vodGrid != null) vodGrid.setAdapter(null);
    }
    /**
     * Removes everything queued on uiHandler, unregisters the preference listener registered in
     * onCreate, and shutdownNow tries to interrupt a running background load and discards queued
     * ones.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        uiHandler.removeCallbacksAndMessages(null);
        if (prefsChangeListener != null && getHostContext() != null) {
            requireHostContext().getSharedPreferences(AppUtils2.decodeText(1791693111, ""), Context.MODE_PRIVATE)
                    .unregisterOnSharedPreferenceChangeListener(prefsChangeListener);
        }
        ioExecutor.shutdownNow();
    }
    @Override
    public final View onCreateView(LayoutInflater inf, ViewGroup c, Bundle s) {
        // density must be set first because every dpToPx call below depends on it.
        Context ctx = requireHostContext();
        density = ctx.getResources().getDisplayMetrics().density;

        isViewActive = true; // View 已创建，允许异步回调操作 UI
        // Set at the start so work finishing during view creation may already update UI.
        imageLoader = Glide.with(this);

        // 封面尺寸：3列
        int screenWidth = ctx.getResources().getDisplayMetrics().widthPixels;
        // Example at 1080 px width and density 3: (1080 - 168) / 3 = 304 px wide and round(304 *
        // 1.35) = 410 px tall; 180 px is the lower bound.
        int posterWidth  = Math.max(180, (screenWidth - dpToPx(56)) / 3);
        int posterHeight = Math.round(posterWidth * 1.35f);
        posterRequestOptions = (ImageRequestBuilder) new ImageRequestBuilder()
            .setFallback(posterPlaceholder)
            .setPlaceholder(posterPlaceholder)
            .override(posterWidth, posterHeight)
            .fitCenter()
            .useRgb565()
            .setDiskCacheStrategy(ValueFilter.NEVER_MATCH);

        // Banner 图宽度：两侧共留出 80dp
        int bannerWidth  = Math.max(360, screenWidth - dpToPx(80));
        // At the same width and density: 1080 - 240 = 840 px wide (at least 360) and 480 px tall,
        // matching the 160 dp container.
        int bannerHeight = dpToPx(160);
        bannerRequestOptions = (ImageRequestBuilder) ((ImageRequestBuilder) new ImageRequestBuilder()
            .setFallback(bannerPlaceholder)
            .setPlaceholder(bannerPlaceholder)
            .override(bannerWidth, bannerHeight)
            .fitCenter()
            .useRgb565())
            .setDiskCacheStrategy(ValueFilter.NEVER_MATCH);

        // 从主题属性取颜色
        int fallbackSurface = Color.parseColor(AppUtils2.decodeText(1272164753, ""));
        // resolveThemeColor returns null when the attribute is unavailable, and the decoded colour
        // is used instead.
        Integer resolvedSurface = Preconditions2.resolveThemeColor(ctx, R.attr.colorSurface);
        surfaceColor = resolvedSurface != null ? resolvedSurface : fallbackSurface;
        Integer resolvedOnSurface = Preconditions2.resolveThemeColor(ctx, R.attr.colorOnSurfaceVariant);
        tabTextColor = resolvedOnSurface != null ? resolvedOnSurface : Color.GRAY;
        int fallbackPrimary = Color.parseColor(AppUtils2.decodeText(1243448090, ""));
        Integer resolvedPrimary = Preconditions2.resolveThemeColor(ctx, R.attr.colorPrimary);
        accentColor = resolvedPrimary != null ? resolvedPrimary : fallbackPrimary;

        // ── 根容器 ──
        rootLayout = new LinearLayout(ctx);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setBackgroundColor(surfaceColor);
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));

        // ── Banner 容器 ──
        bannerContainer = new FrameLayout(ctx);
        bannerContainer.setClipChildren(false);
        // Starts with height 0; applyBannerLayout or animateBanner sets the real height later.
        LinearLayout.LayoutParams bannerLp = new LinearLayout.LayoutParams(-1, 0);
        bannerContainer.setLayoutParams(bannerLp);
        rootLayout.addView(bannerContainer);

        // ViewPager2 轮播图
        bannerPager = new ViewPager2(ctx);
        // Clipping is off on container and pager so the neighbouring pages drawn in the side
        // padding stay visible.
        bannerPager.setClipToPadding(false);
        bannerPager.setClipChildren(false);
        bannerPager.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        bannerContainer.addView(bannerPager);

        // 左右内边距，让相邻页露出
        int peekMargin = dpToPx(40);
        bannerPager.setPadding(peekMargin, 0, peekMargin, 0);

        bannerAdapter = new MultiTypeAdapter(5, this);
        bannerPager.setAdapter(bannerAdapter);

        // Two offscreen pages on each side keep the peeking neighbours bound.
        bannerPager.setOffscreenPageLimit(2);

        // 组合页面变换：页间距 + 偏移
        TransformerChain compositePageTransformer = new TransformerChain();
        // TransformerChain applies a 10 dp gap transformer, then an offset transformer constructed
        // with 0.
        compositePageTransformer.transformers.add(new PageGapTransformer(dpToPx(10)));
        compositePageTransformer.transformers.add(new OffsetPageTransformer(0));
        bannerPager.setPageTransformer(compositePageTransformer);

        // 如果 bannerItems 已有数据，跳到靠近 2000 且对齐第一张的位置，便于左右无限滑动
        if (!bannerItems.isEmpty()) {
            // Example: 3 items give 2000 - 2000 % 3 = 1998, a multiple of 3, so the pager sits on
            // the first item far from both ends.
            int targetIndex = 2000 - 2000 % bannerItems.size();
            bannerPager.setCurrentItem(targetIndex, false);
        }

        // ViewPager2's first child is its internal RecyclerView, where the scroll listener is
        // attached; a null child skips it.
        RecyclerView innerRecycler = (RecyclerView) bannerPager.getChildAt(0);
        if (innerRecycler != null) {
            innerRecycler.addOnScrollListener(new ScrollListener(this, 1));
        }

        // 如果可见，开始自动轮播
        if (bannerVisible && !bannerItems.isEmpty()) {
            // Starts the first auto-scroll after 3500 ms when banner data already exists from an
            // earlier view.
            mainHandler.postDelayed(autoScrollTask, 3500);
        }

        // ── 分类 Tab ──
        categoryTabs = new TabLayout(ctx);
        categoryTabs.setBackgroundColor(surfaceColor);
        categoryTabs.setTabMode(TabLayout.MODE_SCROLLABLE); // 支持多分类
        categoryTabs.setTabGravity(TabLayout.GRAVITY_START);
        categoryTabs.setSelectedTabIndicatorColor(accentColor);
        categoryTabs.setTabTextColors(tabTextColor, accentColor);
        // Built from categoryItems prefilled in onCreate; addTab selects the first tab, before the
        // listener is attached below, so no selection event fires here.
        for (Object obj0 : categoryItems) {
            CmsClassItem item = (CmsClassItem) obj0;
            TabLayout.Tab tab = categoryTabs.newTab();
            tab.setText(item.typeName);
            categoryTabs.addTab(tab);
        }
        rootLayout.addView(categoryTabs, new LinearLayout.LayoutParams(-1, -2));

        // ── 刷新容器 ──
        refreshLayout = new SmartRefreshLayout(ctx);
        LinearLayout.LayoutParams refreshLp = new LinearLayout.LayoutParams(-1, 0, 1);
        // Height 0 with weight 1 gives the refresh area the remaining space; the bottom margin
        // leaves 64 dp plus the navigation bar uncovered.
        refreshLp.bottomMargin = dpToPx(64) + navBarHeight;
        refreshLayout.setLayoutParams(refreshLp);

        ClassicsHeader header = new ClassicsHeader(ctx);
        header.setAccentColor(accentColor);
        refreshLayout.setRefreshHeader(header);

        ClassicsFooter footer = new ClassicsFooter(ctx);
        footer.setAccentColor(accentColor);
        // Finish duration 0 matches the 0 ms delay finishRefreshing passes for load-more.
        footer.setFinishDuration(0);
        refreshLayout.setRefreshFooter(footer);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableOverScrollDrag(true);
        refreshLayout.setEnableAutoLoadMore(false); // 禁止滑到底自动加载

        // ── 影片列表 ──
        vodGrid = new RecyclerView(ctx);
        vodGrid.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        GridLayoutManager lm = new GridLayoutManager(ctx, 3);
        // Prefetches 12 items, four rows of three.
        lm.setInitialPrefetchItemCount(12);
        vodGrid.setLayoutManager(lm);

        vodGrid.setClipToPadding(false);
        vodGrid.setPadding(dpToPx(16), dpToPx(10), dpToPx(16), dpToPx(12));

        // ── 关闭默认动画 ──
        vodGrid.setItemAnimator(null);
        // Twenty off-screen item views are cached; fixed size lets RecyclerView skip relayout of
        // itself when items change.
        vodGrid.setItemViewCacheSize(20);
        vodGrid.setHasFixedSize(true);
        vodGrid.setOverScrollMode(View.OVER_SCROLL_ALWAYS);

        // 回收池：类型 0 最多保留 24 个
        SparseStateMap sharedPool = new SparseStateMap();
        RecycledViewPoolConfig config = sharedPool.getOrCreate(0);
        config.maxSize = 24;
        ArrayList scrap = config.pool;
        while (scrap.size() > 24) scrap.remove(scrap.size() - 1);
        sharedPool.setMaxRecycledViews(0, config.maxSize);
        vodGrid.setRecycledViewPool(sharedPool);

        // ScrollListener is shared by the grid (argument 0) and the banner's inner RecyclerView
        // (argument 1).
        vodGrid.addOnScrollListener(new ScrollListener(this, 0));

        // ── 适配器 ──
        vodAdapter = new CmsVodAdapter(this);
        vodGrid.setAdapter(vodAdapter);

        refreshLayout.addView(vodGrid, new ViewGroup.LayoutParams(-1, -1));
        rootLayout.addView(refreshLayout);

        // ── Tab 事件 ──
        categoryTabs.addOnTabSelectedListener(new CmsHomeListener(this));
        // Separate RefreshListener instances handle pull-down refresh and load-more.
        refreshLayout.setOnRefreshListener(new RefreshListener(this));
        refreshLayout.setOnLoadMoreListener(new RefreshListener(this));
        // 初始分类取第一个
        if (!categoryItems.isEmpty()) {
            // Initial state follows the first category, matching the tab selected automatically
            // above.
            currentTypeId = ((CmsClassItem) categoryItems.get(0)).typeId;
            currentCategoryUrl = ((CmsClassItem) categoryItems.get(0)).categoryUrl != null ? ((CmsClassItem) categoryItems.get(0)).categoryUrl : "";
            selectedTabIndex = 0;
        }
        // Runs after the current main-thread work, once the views are attached.
        refreshLayout.post(new CmsHomeFragmentTask(this, 2));

        // ── 同步 Banner 初始可见性 ──
        SharedPreferences prefs = ctx.getSharedPreferences(AppUtils2.decodeText(1791693111, ""), Context.MODE_PRIVATE);
        // Banner entries are re-read from preferences on each view creation, replacing what an
        // earlier view held; malformed JSON keeps the entries parsed before the error.
        bannerItems.clear();
        String json = prefs.getString(AppUtils2.decodeText(1416387274, ""), "");
        if (!json.isEmpty()) {
            try {
                JSONArray arr = new JSONArray(json);
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject item = arr.getJSONObject(i);
                    String primaryValue = item.optString(AppUtils2.decodeText(385874947, ""), item.optString(AppUtils2.decodeText(1513959325, ""), ""));
                    String secondaryValue = item.optString(AppUtils2.decodeText(358594569, ""), item.optString(AppUtils2.decodeText(1513970552, ""), ""));
                    if (primaryValue != null && !primaryValue.isEmpty()) bannerItems.add(new VideoLink(primaryValue, secondaryValue));
                }
            } catch (Exception ignored) {}
        }
        // Shown only when the enabled switch (default false) and the on switch (default true) are
        // both set and at least one item exists.
        boolean enabled = prefs.getBoolean(AppUtils2.decodeText(1642525267, ""), false);
        boolean on      = prefs.getBoolean(AppUtils2.decodeText(1959244872, ""), true);
        bannerVisible = enabled && on && !bannerItems.isEmpty();

        // Runs after the current main-thread work, once the root view has been returned and
        // attached.
        rootLayout.post(new CmsHomeFragmentTask(this, 3));

        return rootLayout;
    }

    public final void animateBanner(boolean show) {
        // Without views only the requested state is stored.
        if (!isViewActive || bannerContainer == null || rootLayout == null) {
            bannerVisible = show;
            return;
        }
        // Showing requires items; a show request with an empty list hides the banner instead.
        boolean next = show && !bannerItems.isEmpty();
        bannerVisible = next;

        int targetBannerHeight = next ? dpToPx(160) : 0;
        int currentBannerHeight = bannerContainer.getHeight();
        int appBarHeight = getAppBarHeight();
        int currentPaddingTop = rootLayout.getPaddingTop();
        // Example at density 3: showing targets a 480 px banner and top padding of app bar plus 24
        // px; hiding targets 0 and app bar plus 6 px.
        int targetPaddingTop = appBarHeight + dpToPx(next ? 8 : 2);

        // 已处于目标状态：只需重启自动滚动
        if (currentBannerHeight == targetBannerHeight && currentPaddingTop == targetPaddingTop) {
            // Already in place: no animation, only a rescheduled auto-scroll when the banner is
            // shown.
            if (next) {
                mainHandler.removeCallbacks(autoScrollTask);
                mainHandler.postDelayed(autoScrollTask, 3500);
            }
            return;
        }

        if (next && bannerAdapter != null && bannerPager != null) {
            // Rebinds the banner pages and restores the position read before the rebind.
            int pos = bannerPager.getCurrentItem();
            bannerAdapter.notifyDataSetChanged();
            bannerPager.setCurrentItem(pos, false);
        }

        // Stops scrolling and any earlier animation so a previous animator does not keep writing
        // the same layout values.
        mainHandler.removeCallbacks(autoScrollTask);
        if (heightAnimator != null) heightAnimator.cancel();

        if (bannerPager != null) {
            // Ends an in-progress fake drag and snaps to the current page before heights change.
            if (bannerPager.isFakeDragging()) bannerPager.endFakeDrag();
            bannerPager.setCurrentItem(bannerPager.getCurrentItem(), false);
        }

        heightChanging = true;

        int targetMarginBottom = next ? dpToPx(10) : 0;
        int targetMarginTop = next ? dpToPx(4) : 0;
        // Margins are read only when the container uses margin params; otherwise they start at 0.
        int currentMarginBottom = (bannerContainer.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) ?
                ((ViewGroup.MarginLayoutParams) bannerContainer.getLayoutParams()).bottomMargin : 0;
        int currentMarginTop = (bannerContainer.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) ?
                ((ViewGroup.MarginLayoutParams) bannerContainer.getLayoutParams()).topMargin : 0;

        // 高度、边距与顶部内边距同步过渡
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        // Runs 0 to 1; BannerHeightListener is given start and end values for height, bottom
        // margin, top margin and root top padding.
        animator.addUpdateListener(new BannerHeightListener(this, currentBannerHeight, targetBannerHeight, currentMarginBottom, targetMarginBottom, currentMarginTop, targetMarginTop, currentPaddingTop, targetPaddingTop));
        animator.setDuration(360);
        // Tension 0.8 overshoots slightly when opening; tension 0 when hiding gives no overshoot.
        animator.setInterpolator(new OvershootInterpolator(next ? 0.8f : 0.0f));
        // ViewAnimListener is given the target state next.
        animator.addListener(new ViewAnimListener(1, this, next));
        animator.start();
    }

    /** 从 SharedPreferences 重新读取 Banner 数据并更新可见性 */
    public final void refreshBannerItems() {
        // Does nothing without a context, a pager or a live view.
        if (getHostContext() == null || bannerPager == null || !isViewActive) return;
        Context ctx = getHostContext();
        SharedPreferences prefs = ctx.getSharedPreferences(AppUtils2.decodeText(1791693111, ""), Context.MODE_PRIVATE);
        ArrayList list = new ArrayList<>();
        String json = prefs.getString(AppUtils2.decodeText(1416387274, ""), "");
        if (!json.isEmpty()) {
            try {
                JSONArray arr = new JSONArray(json);
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject item = arr.getJSONObject(i);
                    String primaryValue = item.optString(AppUtils2.decodeText(385874947, ""), item.optString(AppUtils2.decodeText(1513959325, ""), ""));
                    String secondaryValue = item.optString(AppUtils2.decodeText(358594569, ""), item.optString(AppUtils2.decodeText(1513970552, ""), ""));
                    if (primaryValue != null && !primaryValue.isEmpty()) list.add(new VideoLink(primaryValue, secondaryValue));
                }
            } catch (Exception ignored) {}
        }
        // Unchanged data, as ArrayList.equals compares VideoLink entries one by one: only
        // visibility and layout are reapplied, and the pager keeps its position.
        if (bannerItems.equals(list)) {
            boolean enabled = prefs.getBoolean(AppUtils2.decodeText(1642525267, ""), false);
            boolean on      = prefs.getBoolean(AppUtils2.decodeText(1959244872, ""), true);
            bannerVisible = enabled && on && !bannerItems.isEmpty();
            applyBannerLayout();
            return;
        }
        bannerItems.clear();
        bannerItems.addAll(list);
        boolean enabled = prefs.getBoolean(AppUtils2.decodeText(1642525267, ""), false);
        boolean on      = prefs.getBoolean(AppUtils2.decodeText(1959244872, ""), true);
        bannerVisible = enabled && on && !bannerItems.isEmpty();
        if (bannerAdapter != null) {
            bannerAdapter.notifyDataSetChanged();
            if (!bannerItems.isEmpty()) {
                // New data: the adapter is notified and the pager jumps to an index aligned to the
                // first item, for example 2000 - 2000 % 4 = 2000 for four items.
                int targetIndex = 2000 - 2000 % bannerItems.size();
                bannerPager.setCurrentItem(targetIndex, false);
                // A follow-up task is posted through the pager's queue after the jump.
                bannerPager.post(new CmsHomeFragmentTask(this, 5));
            }
        }
        applyBannerLayout();
    }

    /** 不经动画直接应用 Banner 高度、边距和根布局顶部内边距 */
    public final void applyBannerLayout() {
        // Without views there is nothing to apply; bannerVisible still holds the state.
        if (bannerContainer == null || rootLayout == null) return;
        boolean show = bannerVisible && !bannerItems.isEmpty();
        int height = show ? dpToPx(160) : 0;
        int marginBottom = show ? dpToPx(10) : 0;
        int marginTop = show ? dpToPx(4) : 0;
        ViewGroup.LayoutParams lp = bannerContainer.getLayoutParams();
        // The container is a LinearLayout child, so its params normally carry margins; other
        // params get only the height.
        lp.height = height;
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
            mlp.bottomMargin = marginBottom;
            mlp.topMargin = marginTop;
        }
        bannerContainer.setLayoutParams(lp);
        int appBarHeight = getAppBarHeight();
        // Top padding is the app bar height plus 8 dp when shown or 2 dp when hidden, the same
        // targets animateBanner animates to.
        rootLayout.setPadding(0, dpToPx(show ? 8 : 2) + appBarHeight, 0, 0);
        // Auto-scroll is cleared here and restarted only when the banner shows.
        mainHandler.removeCallbacks(autoScrollTask);
        if (show) {
            mainHandler.postDelayed(autoScrollTask, 3500);
        }
    }

    /** 切换源后重新读取地址和分类，清空分页缓存并自动刷新 */
    public final void reloadSource(Context ctx) {
        // apiUrl is updated before shouldUseLocalSource so the mode is judged on the new address.
        apiUrl = loadApiUrl(ctx);
        useLocalSource = shouldUseLocalSource(ctx, apiUrl);
        // Cached pages and in-flight page markers of the old source are dropped so old data is not
        // reused under the same cache key.
        vodPageCache.clear();
        vodLoadingPages.clear();
        currentPage = 1;
        selectedTabIndex = 0;
        currentCategoryUrl = "";
        if (useLocalSource) {
            categoriesValid = false;
            categoriesReady = false;
            ArrayList list = new ArrayList<>();
            // Local mode shows one placeholder built with the URL constructor (id 0, empty URL)
            // and keeps both flags false.
            list.add(new CmsClassItem(0, AppUtils2.decodeText(1513097919, ""), ""));
            setCategories(list, false);
        } else {
            // API mode uses preference categories when present, otherwise one placeholder with id
            // 0.
            ArrayList cached = loadCategoriesFromPrefs(ctx);
            if (!cached.isEmpty()) {
                categoriesValid = true;
                categoriesReady = true;
                setCategories(cached, false);
            } else {
                categoriesValid = false;
                categoriesReady = false;
                ArrayList list = new ArrayList<>();
                list.add(new CmsClassItem(0, AppUtils2.decodeText(1305512576, ""), 0));
                setCategories(list, false);
            }
        }
        if (refreshLayout != null) {
            // No-more-data is cleared so load-more works for the new source; autoRefresh then
            // triggers the refresh listener registered in onCreateView.
            refreshLayout.setNoMoreData(false);
            refreshLayout.autoRefresh();
        }
    }

    // ═══════════════════════════════════════════════════════════════════════
    // 生命周期
    // ═══════════════════════════════════════════════════════════════════════

    @Override
    public final void onAttach(Context ctx) {
        // Two system dimensions are looked up by decoded resource name; getIdentifier returns 0
        // for an unknown name, which gives a height of 0.
        super.onAttach(ctx);
        int resId = getHostResources().getIdentifier(AppUtils2.decodeText(28180311, ""), AppUtils2.decodeText(1603146022, ""), AppUtils2.decodeText(378841208, ""));
        statusBarHeight = resId > 0 ? getHostResources().getDimensionPixelSize(resId) : 0;
        int nbResId = getHostResources().getIdentifier(AppUtils2.decodeText(1934902217, ""), AppUtils2.decodeText(1603146022, ""), AppUtils2.decodeText(378841208, ""));
        navBarHeight = nbResId > 0 ? getHostResources().getDimensionPixelSize(nbResId) : 0;

        // 读取主题 ActionBar 高度
        int actionBarSize = 0;
        TypedValue tv = new TypedValue();
        if (ctx.getTheme().resolveAttribute(R.attr.actionBarSize, tv, true)) {
            // complexToDimensionPixelSize converts the theme's packed dimension into pixels for
            // the current display metrics.
            actionBarSize = TypedValue.complexToDimensionPixelSize(tv.data, getHostResources().getDisplayMetrics());
        } else {
            actionBarSize = dpToPx(56); // 兜底标准高度
        }
        actionBarHeight = actionBarSize;
    }

    @Override
    public final void onCreate(Bundle s) {
        super.onCreate(s);
        // apiUrl is resolved first because the mode check reads it; both run before onCreateView
        // so the initial tabs can be built from categoryItems.
        apiUrl = loadApiUrl(requireHostContext());
        useLocalSource = shouldUseLocalSource(requireHostContext(), apiUrl);

        // 监听 SharedPreferences 变化
        SharedPreferences prefs = requireHostContext().getSharedPreferences(AppUtils2.decodeText(1791693111, ""), Context.MODE_PRIVATE);
        // Registered for the whole fragment lifetime and unregistered in onDestroy.
        prefsChangeListener = new PrefChangeListener(0, this);
        prefs.registerOnSharedPreferenceChangeListener(prefsChangeListener);

        if (useLocalSource) {
            // 本地源：只保留初始占位分类
            categoriesValid = false;
            categoriesReady = false;
            // Local mode starts with one placeholder item and both flags false.
            categoryItems.clear();
            categoryItems.add(new CmsClassItem(0, AppUtils2.decodeText(1513097919, ""), ""));
        } else {
            // 从缓存预填分类
            ArrayList cached = loadCategoriesFromPrefs(requireHostContext());
            // Preference categories prefill the list and mark both flags true; otherwise a single
            // id-0 placeholder is used.
            if (!cached.isEmpty()) {
                categoryItems.clear();
                categoryItems.addAll(cached);
                categoriesReady = true;
                categoriesValid = true;
            } else {
                // 无缓存：仅保留占位分类
                categoriesValid = false;
                categoriesReady = false;
                categoryItems.clear();
                categoryItems.add(new CmsClassItem(0, AppUtils2.decodeText(1305512576, ""), 0));
            }
        }
    }

    // ═══════════════════════════════════════════════════════════════════════
    // 数据加载
    // ═══════════════════════════════════════════════════════════════════════

    public final void loadVodList(boolean reset) {
        // 地址为空时直接结束刷新
        if (TextUtils.isEmpty(apiUrl)) {
            // An empty address ends the refresh or load-more as failed without touching isLoading.
            finishRefreshing(reset, false, false);
            return;
        }
        if (useLocalSource) {
            // ═══ 本地源：后台异步加载 ═══
            if (isLoading) { finishRefreshing(reset, true, false); return; }
            // isLoading is set before submission so a second call that arrives before the flag is
            // cleared ends its indicator as successful instead of queuing a duplicate; the
            // single-thread executor runs submitted loads one after another in order.
            isLoading = true;
            // Only the application context goes to the background task, or null when the fragment
            // is detached.
            Context ctx = getHostContext() != null ? getHostContext().getApplicationContext() : null;
            // Address, category URL, cache key and page are copied now so a later tab switch
            // cannot change what this task fetches; a reset load uses page 1.
            String src = apiUrl;
            String catUrl = currentCategoryUrl;
            String ckey = cacheKey();
            int pg = reset ? 1 : currentPage;
            ioExecutor.execute(new CmsLoadTask(this, ctx, reset, catUrl, src, ckey, pg));
        } else {
        // ═══ CMS API 模式：后台异步加载 ═══
        if (isLoading) {
            finishRefreshing(reset, true, false);
            return;
        }
        isLoading = true;
        // The API-mode task receives the fragment, the cache key computed now and the reset flag.
        String key = cacheKey();
        ioExecutor.execute(new BackgroundTask(4, this, key, reset));
        }
    }
}
