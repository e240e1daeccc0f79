/*
 * Activity that downloads HTML pages through one shared HTTP client, parses book entries and
 * category links out of them with precompiled regular expressions, and shows the books in a
 * three-column grid with pull-to-refresh and pull-up load-more. fetchPageBody returns a page body,
 * parseBooks and parseCategories turn it into BookItem and NamePair lists, and onPageLoaded merges
 * a page into resultItems and updates the adapter and refresh layout. The counter requestId ties
 * these together: resetAndRefresh increments it, and finishLoading and onPageLoaded ignore any
 * call whose token no longer matches. A WebView overlay opened by showWebPage sits above the list,
 * and its pause, resume and teardown follow the activity lifecycle.
 */
package com.garbetro.android.tools;

import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garbetro.android.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.core.XbwyxjCompanion;
import app.core.WindowInsetsHelper;
import app.core.PendingAction;
import app.core.HttpRequestBuilder;
import app.core.EdgeToEdgeHelper;
import app.core.AppUtils2;
import app.core.SearchListener;
import app.core.ConnectionPoolSettings;
import app.core.ViewClickHandler;
import app.core.ViewUtils;
import app.core.NamePair;
import app.core.MultiTypeAdapter;
import app.core.HttpClientBuilder;
import app.core.Preconditions2;
import app.core.HttpClient;
import app.core.HttpCall;
import app.core.HttpResponse2;
import app.core.BehaviorLayoutParams;
import app.core.NetworkUtil;
import app.core.BackPressAction;
import app.core.ViewHelpers;
import app.core.WindowFlagsController;
import app.core.ImmersiveStatusBarHelper;
import app.core.WindowInsetsControllerImpl;
import app.core.Api35InsetsController;
import app.core.InsetsConverter;
import app.core.HttpRequest;
import app.core.ViewCompatHelper;
import app.core.BookItem;
import app.core.ScrollDispatcher;
import app.core.TabSelectionListener;
import app.core.PageFinishedClient;
import app.core.FavoritesStore;

/**
 * 书籍列表页：抓取网页解析分类与书籍，以网格展示，并可在内置 WebView 中打开页面。
 */
public class XbwyxjActivity extends AppCompatActivity {
	public static final XbwyxjCompanion COMPANION = new XbwyxjCompanion();

	/**
	 * Shared by every instance and every fetchPageBody call; configured once in the static
	 * initializer below.
	 */
	public static final HttpClient httpClient;

	/**
	 * Compiled once in the static initializer; parseCategories reads groups 1 and 2 of itemPattern
	 * as href and name, and parseBooks reads groups 1 and 2 of entryPattern as head and body.
	 */
	public static final Pattern itemPattern;
	public static final Pattern entryPattern;
	public static final Pattern titlePattern;
	public static final Pattern detailPattern;
	public static final Pattern authorPattern;
	public static final Pattern statusPattern;
	public static final Pattern coverPattern;
	public static final Pattern descriptionPattern;

	/**
	 * Captured in onCreate from the display metrics and read by dpToPx.
	 */
	public float density;
	/**
	 * Added to the FAB's bottom margin at the moment the FAB is placed in onCreate.
	 */
	public int bottomOffset;
	public ExtendedFloatingActionButton fab; // 悬浮按钮
	public AppBarLayout appBar;
	public MultiTypeAdapter adapter;
	public SmartRefreshLayout refreshLayout;
	public TabLayout tabLayout;
	public RecyclerView recyclerView;
	public FrameLayout browserContainer;
	public int primaryColor;
	public int onPrimaryColor; // FAB 文字颜色
	public int onSurfaceColor;
	public WebView webView;
	public final ArrayList items = new ArrayList<>();
	/**
	 * Books currently shown; onPageLoaded keeps it free of duplicate url values, and
	 * resetAndRefresh empties it.
	 */
	public final ArrayList resultItems = new ArrayList<>();

	public String keyword = "";
	public String baseUrl = "";

	public boolean isRefreshing = false;
	public boolean isLoadingMore = false;
	/**
	 * Set to the page index of each accepted result and reset to 1 by resetAndRefresh.
	 */
	public int currentPage = 1;
	/**
	 * Becomes true when a page adds no new url, including a page made only of duplicates.
	 */
	public boolean noMoreData = false;
	public final ExecutorService executor = Executors.newSingleThreadExecutor();
	public final Handler mainHandler = new Handler(Looper.getMainLooper());
	/**
	 * Request generation token; a result carrying an older value is dropped.
	 */
	public final AtomicInteger requestId = new AtomicInteger(0);
	/**
	 * Set only by showWebPage; until then onPause and onResume leave the WebView alone.
	 */
	public boolean webViewReady = false;

	static {
		// 共享的 HTTP 客户端：连接池与超时设置
		HttpClientBuilder builder = new HttpClientBuilder();
		// Client settings are read when the HttpClient is constructed, so all of them must be
		// applied before that call.
		builder.noProxy();
		builder.connectionPool = new ConnectionPoolSettings(6, 5L);
		builder.connectTimeout(8L);
		builder.readTimeout(10L);
		builder.followRedirects = true;
		httpClient = new HttpClient(builder);
		// Flag 34 is CASE_INSENSITIVE (2) plus DOTALL (32), so these two patterns can match across
		// line breaks; flag 2 is case-insensitive only.
		itemPattern = Pattern.compile(AppUtils2.decode(1992544100, ""), 34);
		entryPattern = Pattern.compile(AppUtils2.decode(1558849299, ""), 34);
		titlePattern = Pattern.compile(AppUtils2.decode(561856960, ""), 2);
		detailPattern = Pattern.compile(AppUtils2.decode(1868672555, ""), 2);
		authorPattern = Pattern.compile(AppUtils2.decode(811888635, ""), 2);
		statusPattern = Pattern.compile(AppUtils2.decode(1040199596, ""), 2);
		coverPattern = Pattern.compile(AppUtils2.decode(2096185949, ""), 2);
		descriptionPattern = Pattern.compile(AppUtils2.decode(1673605959, ""), 2);
	}

	/**
	 * 从页面 HTML 中解析书籍条目，按详情链接去重。
	 */
	public static ArrayList parseBooks(String html) {
		// Keyed by absolute url; LinkedHashMap keeps first-seen order, and repeated entries for
		// one link fill in only the fields still empty.
		LinkedHashMap map = new LinkedHashMap<>();
		Matcher matcher = entryPattern.matcher(html);
		while (matcher.find()) {
			String head = matcher.group(1);
			String body = matcher.group(2);
			if (head != null && body != null) {
				Matcher hrefMatcher = titlePattern.matcher(head);
				if (!hrefMatcher.find()) {
					continue;
				}
				String rawHref = hrefMatcher.group(1);
				if (TextUtils.isEmpty(rawHref)) {
					continue;
				}
				// Html.fromHtml decodes entities in the href before the prefix test and the url
				// building.
				String href = Html.fromHtml(rawHref.trim(), 0).toString();
				// Links that start with none of the three accepted prefixes are skipped entirely.
				if (!href.startsWith(AppUtils2.decode(212614827, ""))
						&& !href.startsWith(AppUtils2.decode(250198644, ""))
						&& !href.startsWith(AppUtils2.decode(759195377, ""))) {
					continue;
				}
				String url = absoluteUrl(href);
				BookItem item = (BookItem) map.get(url);
				if (item == null) {
					item = new BookItem();
					item.url = url;
					item.title = "";
					item.imageUrl = "";
					map.put(url, item);
				}
				// Group 1 of authorPattern is stored as imageUrl and group 1 of statusPattern as
				// title, both taken from the first tag that detailPattern finds in the body.
				Matcher detailMatcher = detailPattern.matcher(body);
				if (detailMatcher.find()) {
					String tag = detailMatcher.group();
					if (TextUtils.isEmpty(item.imageUrl)) {
						Matcher authorMatcher = authorPattern.matcher(tag);
						if (authorMatcher.find()) {
							item.imageUrl = authorMatcher.group(1);
						}
					}
					if (TextUtils.isEmpty(item.title)) {
						Matcher statusMatcher = statusPattern.matcher(tag);
						if (statusMatcher.find()) {
							item.title = statusMatcher.group(1);
						}
					}
				}
				// Title fallbacks run in order: a coverPattern match in the head, then the body
				// text with everything matching the strip pattern removed and trimmed.
				if (TextUtils.isEmpty(item.title)) {
					Matcher coverMatcher = coverPattern.matcher(head);
					if (coverMatcher.find()) {
						item.title = coverMatcher.group(1);
					}
				}
				if (TextUtils.isEmpty(item.title)) {
					String text = body.replaceAll(AppUtils2.decode(1555400870, ""), "").trim();
					if (!TextUtils.isEmpty(text)) {
						item.title = text;
					}
				}
			}
		}
		ArrayList list = new ArrayList<>();
		for (BookItem item : (Collection<BookItem>) map.values()) {
			// Entries that never got an image are dropped here, whatever their title.
			if (TextUtils.isEmpty(item.imageUrl)) {
				continue;
			}
			String title = item.title;
			if (TextUtils.isEmpty(title)) {
				// 在链接附近的片段中再找一次标题
				int pathStart = item.url.indexOf(AppUtils2.decode(212614827, ""));
				int position = html.indexOf(pathStart >= 0 ? item.url.substring(pathStart) : item.url);
				if (position != -1) {
					// The window is capped at the end of the page: at position 1000 in a
					// 1200-character page, end is min(1200, 1350) = 1200, leaving 200 characters.
					int end = Math.min(html.length(), position + 350);
					Matcher descriptionMatcher = descriptionPattern.matcher(html.substring(position, end));
					if (descriptionMatcher.find()) {
						title = descriptionMatcher.group(1);
					}
				}
			}
			String text;
			if (TextUtils.isEmpty(title)) {
				text = "";
			} else {
				// Entities are decoded and whitespace trimmed; an entry whose title ends up empty
				// is dropped.
				text = Html.fromHtml(title, 0).toString().trim();
			}
			if (TextUtils.isEmpty(text)) {
				continue;
			}
			// Only kept entries get their image link made absolute.
			item.imageUrl = absoluteUrl(item.imageUrl);
			item.title = text;
			list.add(item);
		}
		return list;
	}

	/**
	 * 默认分类列表。
	 */
	public static ArrayList defaultCategories() {
		// Ten name and url pairs in a fixed order, built fresh on each call.
		ArrayList list = new ArrayList<>();
		list.add(new NamePair(AppUtils2.decode(1513920170, ""), AppUtils2.decode(436535052, "")));
		list.add(new NamePair(AppUtils2.decode(1512863700, ""), AppUtils2.decode(436535091, "")));
		list.add(new NamePair(AppUtils2.decode(1513983185, ""), AppUtils2.decode(485448834, "")));
		list.add(new NamePair(AppUtils2.decode(1514004039, ""), AppUtils2.decode(1507384105, "")));
		list.add(new NamePair(AppUtils2.decode(1513920384, ""), AppUtils2.decode(485448832, "")));
		list.add(new NamePair(AppUtils2.decode(1513993034, ""), AppUtils2.decode(1567713387, "")));
		list.add(new NamePair(AppUtils2.decode(1512013909, ""), AppUtils2.decode(1396592908, "")));
		list.add(new NamePair(AppUtils2.decode(1513985855, ""), AppUtils2.decode(1604682698, "")));
		list.add(new NamePair(AppUtils2.decode(1580229063, ""), AppUtils2.decode(1351301549, "")));
		list.add(new NamePair(AppUtils2.decode(1511236243, ""), AppUtils2.decode(436535051, "")));
		return list;
	}

	/**
	 * 将相对链接补全为完整地址。
	 */
	public static String absoluteUrl(String s) {
		// Null or empty input yields an empty string.
		boolean empty = TextUtils.isEmpty(s);
		if (empty) {
			return "";
		}
		String trimmed = s.trim();
		if (trimmed.startsWith(AppUtils2.decode(1513921527, ""))) {
			return AppUtils2.decode(1647151800, "").concat(trimmed);
		}
		// A value with none of the recognized absolute prefixes is joined to the base; the slash
		// argument is "/" only when the trimmed value lacks a leading slash, so "a/b" and "/a/b"
		// both get a single separator.
		return !trimmed.startsWith(AppUtils2.decode(271332357, ""))
				&& !trimmed.startsWith(AppUtils2.decode(572667096, ""))
				? ViewUtils.joinTo(new StringBuilder().append(AppUtils2.decode(1141019376, "")),
				!trimmed.startsWith("/") ? "/" : "", trimmed) : trimmed;
	}

	/**
	 * 统一的页面请求入口，失败时返回空字符串。
	 */
	public static String fetchPageBody(String url) {
		// Each call builds a new request with three fixed headers and runs it synchronously on the
		// calling thread.
		HttpRequestBuilder requestBuilder = new HttpRequestBuilder(4);
		requestBuilder.setUrl(url);
		requestBuilder.setHeader(
				AppUtils2.decode(1211593876, ""),
				AppUtils2.decode(1152341853, "")
		);
		requestBuilder.setHeader(
				AppUtils2.decode(2044325658, ""),
				AppUtils2.decode(1941900863, "")
		);
		requestBuilder.setHeader(
				AppUtils2.decode(578435178, ""),
				AppUtils2.decode(1958988787, "")
		);
		HttpRequest request = requestBuilder.build();
		// try-with-resources closes the response on every path; exceptions from execute or
		// readString are not caught here and reach the caller.
		try (HttpResponse2 response = new HttpCall(httpClient, request).execute()) {
			// A non-success status or a missing body gives an empty string, which parseCategories
			// treats as no data.
			if (!response.isSuccessful() || response.body == null) {
				return "";
			}
			return response.body.readString();
		}
	}

	/**
	 * 从页面 HTML 中解析分类链接，最多 15 个。
	 */
	public static ArrayList parseCategories(String html) {
		ArrayList list = new ArrayList<>();
		// Null or empty html yields an empty list.
		if (!TextUtils.isEmpty(html)) {
			HashSet seenUrls = new HashSet<>();
			HashSet seenNames = new HashSet<>();
			Matcher matcher = itemPattern.matcher(html);
			while (matcher.find()) {
				String rawHref = matcher.group(1);
				String rawName = matcher.group(2);
				if (rawHref != null && rawName != null) {
					String href = Html.fromHtml(rawHref.trim(), 0).toString();
					// Only links with the required prefix that do not contain the excluded
					// substring are considered.
					if (href.startsWith(AppUtils2.decode(1492468933, ""))
							&& !href.contains(AppUtils2.decode(1550545305, ""))) {
						// The name is cleaned by removing pattern matches, a literal, and a second
						// pattern, then trimmed, before renaming and filtering.
						String name = rawName.replaceAll(AppUtils2.decode(1555400870, ""), "")
								.replace(AppUtils2.decode(489166067, ""), "")
								.replaceAll(AppUtils2.decode(1514010979, ""), "").trim();
						// Three rename rules map known labels to fixed names; the middle rule
						// accepts either of two labels, ignoring case.
						if (AppUtils2.decode(1512862463, "").equals(name)) {
							name = AppUtils2.decode(1512863700, "");
						} else if (AppUtils2.decode(1518171810, "").equalsIgnoreCase(name)
								|| AppUtils2.decode(1510037107, "").equalsIgnoreCase(name)) {
							name = AppUtils2.decode(1511236243, "");
						} else if (AppUtils2.decode(1640034411, "").equals(name)) {
							name = AppUtils2.decode(1641599283, "");
						}
						// Names must be 2 to 10 characters and free of four excluded substrings;
						// because of short-circuit order, seenUrls records the href only after
						// these pass, and seenNames only when the href was new, so a new href with
						// a repeated name stays in seenUrls.
						if (name.length() >= 2 && name.length() <= 10
								&& !name.contains(AppUtils2.decode(1513115313, ""))
								&& !name.contains(AppUtils2.decode(1512995444, ""))
								&& !name.contains(AppUtils2.decode(1513247278, ""))
								&& !name.contains(AppUtils2.decode(1513577404, ""))
								&& seenUrls.add(href) && seenNames.add(name)) {
							list.add(new NamePair(name, href));
							// Returns as soon as the fifteenth pair is added, so later matches are
							// never scanned.
							if (list.size() >= 15) {
								return list;
							}
						}
					}
				}
			}
			return list;
		}
		return list;
	}

	/**
	 * 打开内置 WebView 展示页面。
	 */
	public static void showWebPage(XbwyxjActivity activity, String url) {
		// When NetworkUtil.isRestricted is true, the page is not shown and no window or view state
		// changes.
		if (NetworkUtil.isRestricted()) {
			return;
		}

		// The browser may rotate freely, keeps the screen on, and on API 28 and later draws into
		// short-edge display cutouts.
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
			lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
			activity.getWindow().setAttributes(lp);
		}
		// 沉浸式
		Window window = activity.getWindow();
		View decorView = activity.getWindow().getDecorView();
		WindowInsetsHelper insetsHelper = new WindowInsetsHelper(decorView);
		int sdk = Build.VERSION.SDK_INT;
		ViewHelpers ctrl;
		// The controller class is picked by SDK level in four bands: 35+, 30 to 34, 26 to 29, and
		// below 26; updateSystemBarAppearance uses the same chain.
		if (sdk >= 35) {
			ctrl = new Api35InsetsController(window, insetsHelper);
		} else if (sdk >= 30) {
			ctrl = new WindowInsetsControllerImpl(window, insetsHelper);
		} else if (sdk >= 26) {
			ctrl = new ImmersiveStatusBarHelper(window, insetsHelper);
		} else {
			ctrl = new WindowFlagsController(window, insetsHelper);
		}
		ctrl.hide(519);
		ctrl.applyImmersiveBehavior();
		// From here on, onPause and onResume forward to the WebView.
		activity.webViewReady = true;

		// 隐藏 FAB，显示浏览器容器
		if (activity.fab != null) activity.fab.setVisibility(View.GONE);
		activity.browserContainer.setVisibility(View.VISIBLE);
		// Asks for a fresh insets pass so the InsetsConverter listener set in onCreate applies to
		// the now-visible container.
		activity.browserContainer.requestApplyInsets();
		// Requires onCreate to have set webView; after onDestroy the field is null.
		activity.webView.onResume();
		activity.webView.loadUrl(url);
	}

	public final int dpToPx(float dp) {
		// Rounds half up for positive values: at density 2.75, 24dp gives 66.5 and becomes 66, and
		// 2dp gives 6.0 and becomes 6.
		return (int) (dp * density + 0.5f);
	}

	/**
	 * 根据请求序号决定是否真正结束刷新或加载更多。
	 */
	public final void finishLoading(int requestToken, boolean refreshAction) {
		// A finishing or destroyed activity, or a stale token, leaves the refresh layout
		// untouched.
		if (isFinishing() || isDestroyed() || requestToken != requestId.get()) {
			return;
		}
		if (refreshAction) {
			// Ends the matching animation at once with success false; the load-more call passes
			// false for no-more-data.
			refreshLayout.finishRefresh(0, false, Boolean.FALSE);
		} else {
			refreshLayout.finishLoadMore(0, false, false);
		}
	}

	/**
	 * 重置状态并重新拉取结果。
	 */
	public final void resetAndRefresh() {
		// Incremented first so replies to earlier requests fail the token check in finishLoading
		// and onPageLoaded.
		requestId.incrementAndGet();
		resultItems.clear();
		adapter.notifyDataSetChanged();
		currentPage = 1;
		noMoreData = false;
		// Stops any running refresh or load-more animation and clears the no-more-data state
		// before the new load starts.
		refreshLayout.finishRefresh(0);
		refreshLayout.finishLoadMore(0);
		refreshLayout.setNoMoreData(false);
		recyclerView.oO0o0(0);
		appBar.O0Oo(true, true, true);
		// Posted, so it runs on a later main-loop pass after the resets above have been applied.
		refreshLayout.post(new PendingAction(this, 2));
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// Called before super.onCreate.
		EdgeToEdgeHelper.enable(this);
		super.onCreate(savedInstanceState);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// 记录当前显示参数，布局加载后重新写回
		float density = dm.density;
		float fontScale = dm.scaledDensity;
		int densityDpi = dm.densityDpi;
		FavoritesStore.setDecorFitsSystemWindows(getWindow(), false);
		getWindow().setStatusBarColor(Color.TRANSPARENT);
		getWindow().setNavigationBarColor(Color.TRANSPARENT);
		updateSystemBarAppearance();
		setContentView(R.layout.activity_xbwyxj);
		if (!(density <= 0)) {
			DisplayMetrics m1 = getResources().getDisplayMetrics();
			m1.density = density;
			m1.scaledDensity = fontScale;
			m1.densityDpi = densityDpi;

			DisplayMetrics m2 = getApplication().getResources().getDisplayMetrics();
			m2.density = density;
			m2.scaledDensity = fontScale;
			m2.densityDpi = densityDpi;
		}
		this.density = density;
		// Each theme colour falls back when the attribute cannot be resolved: a parsed constant
		// for primary, white for on-primary, black for on-surface.
		int fallbackPrimary = Color.parseColor(AppUtils2.decode(1149296327, ""));
		Integer primary = Preconditions2.resolveColor(this, R.attr.colorPrimary);
		primaryColor = (primary != null) ? primary : fallbackPrimary;

		// FAB 文字颜色
		Integer onPrimary = Preconditions2.resolveColor(this, R.attr.colorOnPrimary);
		onPrimaryColor = (onPrimary != null) ? onPrimary : Color.WHITE;


		Integer textColor = Preconditions2.resolveColor(this, R.attr.colorOnSurface);
		onSurfaceColor = (textColor != null) ? textColor : Color.BLACK;

		appBar = findViewById(R.id.app_bar);
		tabLayout = findViewById(R.id.tab_layout);
		refreshLayout = findViewById(R.id.refreshLayout);
		recyclerView = findViewById(R.id.recycler_view);

		// title_bar 与 recycler_view 的窗口边衬处理
		LinearLayout titleBar = findViewById(R.id.title_bar);
		ViewCompatHelper.setInsetsListener(titleBar, new SearchListener(this, 1));
		ViewCompatHelper.setInsetsListener(recyclerView, new SearchListener(this, 2));

		// 绘制返回箭头图标
		ImageView backBtn = findViewById(R.id.back_btn);
		// The back arrow is drawn into a 24dp square bitmap with a 2dp round stroke: a chevron
		// from (11,6) through (5,12) to (11,18) plus a shaft from (5,12) to (19,12), in dp; at
		// density 2 the bitmap is 48 by 48 pixels.
		int backIconColor = onSurfaceColor;
		int backIconSize = dpToPx(24.0F);
		Bitmap.Config config = Bitmap.Config.ARGB_8888;
		Bitmap backBitmap = Bitmap.createBitmap(backIconSize, backIconSize, config);
		Canvas backCanvas = new Canvas(backBitmap);
		Paint backPaint = ViewUtils.newPaint(1, backIconColor);
		Paint.Style style = Paint.Style.STROKE;
		backPaint.setStyle(style);
		backPaint.setStrokeWidth(dpToPx(2.0F));
		Paint.Cap cap = Paint.Cap.ROUND;
		backPaint.setStrokeCap(cap);
		backPaint.setStrokeJoin(Paint.Join.ROUND);
		Path backPath = new Path();
		backPath.moveTo(dpToPx(11.0F), dpToPx(6.0F));
		backPath.lineTo(dpToPx(5.0F), dpToPx(12.0F));
		backPath.lineTo(dpToPx(11.0F), dpToPx(18.0F));
		backPath.moveTo(dpToPx(5.0F), dpToPx(12.0F));
		backPath.lineTo(dpToPx(19.0F), dpToPx(12.0F));
		backCanvas.drawPath(backPath, backPaint);
		backBtn.setImageDrawable(new BitmapDrawable(getResources(), backBitmap));
		backBtn.setOnClickListener(new ViewClickHandler(this, 0));

		refreshLayout.setEnableRefresh(true);
		refreshLayout.setEnableLoadMore(true);
		// With auto load-more off, the next page loads only when the user pulls up.
		refreshLayout.setEnableAutoLoadMore(false);
		refreshLayout.setEnableOverScrollDrag(true);
		refreshLayout.setEnableOverScrollBounce(true);

		ClassicsHeader refreshHeader = new ClassicsHeader(this);
		refreshHeader.setAccentColor(primaryColor);
		refreshLayout.setRefreshHeader(refreshHeader);

		ClassicsFooter refreshFooter = new ClassicsFooter(this);
		refreshFooter.setAccentColor(primaryColor);
		refreshFooter.setFinishDuration(0); // 禁用底部加载结束"时光倒流"动画
		refreshLayout.setRefreshFooter(refreshFooter);

		// Three columns per row.
		recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
		adapter = new MultiTypeAdapter(22, this);
		recyclerView.setAdapter(adapter);
		recyclerView.OOo0(new ScrollDispatcher(6, this));

		refreshLayout.setOnRefreshListener(new SearchListener(this, 3));

		refreshLayout.setOnLoadMoreListener(new SearchListener(this, 4));

		tabLayout.addOnTabSelectedListener(new TabSelectionListener(this, 11));

		// 找到合适的父容器来放置，这里通常是 CoordinatorLayout
		ViewGroup parent = (ViewGroup) ((appBar != null)
				? appBar.getParent() instanceof ViewGroup ? (ViewGroup) appBar.getParent() : null
				: null);
		if (parent == null) {
			// 备用方案，直接使用 content root
			parent = findViewById(android.R.id.content);
		}
		fab = new ExtendedFloatingActionButton(this);
		fab.setText(AppUtils2.decode(1968821194, ""));
		// 绘制 FAB 的搜索图标
		int searchIconColor = onPrimaryColor;
		int searchIconSize = dpToPx(24.0F);
		Bitmap searchBitmap = Bitmap.createBitmap(searchIconSize, searchIconSize, config);
		Canvas searchCanvas = new Canvas(searchBitmap);
		// Paint flag 1 is ANTI_ALIAS_FLAG.
		Paint searchPaint = new Paint(1);
		searchPaint.setColor(searchIconColor);
		searchPaint.setStyle(style);
		searchPaint.setStrokeWidth(dpToPx(2.0F));
		searchPaint.setStrokeCap(cap);
		Path searchPath = new Path();
		// dpToPx rounds every coordinate separately: at density 3, the centre 10.5dp becomes 32
		// and the radius 5.5dp becomes 17.
		searchPath.addCircle(dpToPx(10.5F), dpToPx(10.5F), dpToPx(5.5F), Path.Direction.CW);
		searchPath.moveTo(dpToPx(15.0F), dpToPx(15.0F));
		searchPath.lineTo(dpToPx(20.0F), dpToPx(20.0F));
		searchCanvas.drawPath(searchPath, searchPaint);
		fab.setIcon(new BitmapDrawable(getResources(), searchBitmap));
		fab.setSoundEffectsEnabled(false);
		fab.setHapticFeedbackEnabled(false);
		com.google.android.material.shape.ShapeAppearanceModel.Builder shapeBuilder = fab.getShapeAppearanceModel().toBuilder();
		// A relative corner size of 0.5 rounds each end into a full semicircle whatever the button
		// height.
		shapeBuilder.setAllCornerSizes(new com.google.android.material.shape.RelativeCornerSize(0.5f));
		fab.setShapeAppearanceModel(shapeBuilder.build());

		fab.setBackgroundTintList(ColorStateList.valueOf(primaryColor));
		fab.setTextColor(onPrimaryColor);
		fab.setIconTint(ColorStateList.valueOf(onPrimaryColor));
		fab.setOnClickListener(new ViewClickHandler(this, 1));
		ViewGroup.MarginLayoutParams fabLp;
		// Layout params must match the parent type; -2 is WRAP_CONTENT and the button sits at the
		// bottom end corner.
		if (parent instanceof CoordinatorLayout) {
			BehaviorLayoutParams clp = new BehaviorLayoutParams(-2, -2);
			clp.gravity = Gravity.BOTTOM | Gravity.END;
			fabLp = clp;
		} else {
			FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(-2, -2);
			flp.gravity = Gravity.BOTTOM | Gravity.END;
			fabLp = flp;
		}
		// Margins are 16dp from the end and 24dp plus bottomOffset from the bottom.
		fabLp.setMargins(0, 0, dpToPx(16), dpToPx(24) + bottomOffset);
		parent.addView(fab, fabLp);
		browserContainer = findViewById(R.id.browser_container);
		webView = findViewById(R.id.web_view);
		browserContainer.setBackgroundColor(Color.BLACK);
		ViewCompatHelper.setInsetsListener(browserContainer, new InsetsConverter(20));
		WebSettings s = webView.getSettings();
		// Pages get JavaScript, DOM storage, wide-viewport scaling and media playback without a
		// user gesture.
		s.setJavaScriptEnabled(true);
		s.setDomStorageEnabled(true);
		s.setUseWideViewPort(true);
		s.setLoadWithOverviewMode(true);
		s.setMediaPlaybackRequiresUserGesture(false);
		webView.setWebChromeClient(new WebChromeClient());
		webView.setWebViewClient(new PageFinishedClient(this, 1));
		// The back callback is tied to this activity's lifecycle and is removed when it is
		// destroyed.
		getOnBackPressedDispatcher()
				.addCallback(
						this,
						new BackPressAction(this, 7)
				);
		// Posted so it runs after the first layout pass of the views set up above.
		refreshLayout.post(new PendingAction(this, 0));
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		// shutdownNow interrupts a running task and discards queued ones; removing callbacks with
		// a null token clears every pending post on mainHandler.
		executor.shutdownNow();
		mainHandler.removeCallbacksAndMessages(null);
		if (webView != null) {
			// The WebView is stopped, sent to a fixed url, cleared of history, detached from its
			// parent and destroyed; nulling the field makes the later lifecycle checks skip it.
			webView.stopLoading();
			webView.loadUrl(AppUtils2.decode(1224914224, ""));
			webView.clearHistory();
			((ViewGroup) webView.getParent())
					.removeView(webView);
			webView.destroy();
			webView = null;
		}
	}

	@Override
	public final void onPause() {
		super.onPause();
		if (webViewReady && webView != null) {
			webView.onPause();
		}
	}

	@Override
	public final void onResume() {
		super.onResume();
		if (webViewReady && webView != null) {
			webView.onResume();
		}
	}

	/**
	 * 渲染当前页请求结果。
	 */
	public final void onPageLoaded(int requestToken, int pageIndex, boolean reset, String emptyMessage, ArrayList pageItems) {
		// Stale or late results are discarded, as in finishLoading.
		if (isFinishing() || isDestroyed() || requestToken != requestId.get()) {
			return;
		}

		currentPage = pageIndex;
		int previousSize = resultItems.size();
		if (reset) {
			resultItems.clear();
			// On reset the list is emptied, so inserts are counted from index 0.
			previousSize = 0;
		}

		// A url already shown or repeated within this page is added once: with 30 items shown and
		// a page of 24 of which 6 are known, 18 are appended and the insert range starts at 30.
		HashSet knownKeys = new HashSet<>();
		for (Object item : resultItems) {
			knownKeys.add(((BookItem) item).url);
		}

		int appendCount = 0;
		for (Object raw : pageItems) {
			BookItem item = (BookItem) raw;
			if (knownKeys.add(item.url)) {
				resultItems.add(item);
				appendCount++;
			}
		}

		// A page that adds nothing marks the end of data, even when the page itself was not empty.
		noMoreData = (appendCount == 0);
		if (reset) {
			adapter.notifyDataSetChanged();
			refreshLayout.finishRefresh(0);
			refreshLayout.setNoMoreData(noMoreData);
			// The toast appears only on a reset that leaves the list empty and has a non-empty
			// message; the text is emptyMessage followed by a fixed suffix.
			if (!TextUtils.isEmpty(emptyMessage) && resultItems.isEmpty()) {
				StringBuilder builder = new StringBuilder();
				ViewUtils.appendDecoded("", 32771789, builder, emptyMessage);
				Toast.makeText(
						this,
						builder.append(AppUtils2.decode(1747361540, "")).toString(),
						Toast.LENGTH_SHORT
				).show();
				return;
			}
		} else {
			if (appendCount > 0) {
				adapter.notifyItemRangeInserted(previousSize, appendCount);
			}
			// Load-more ends with success true and the computed no-more-data flag, which stops
			// further pulls once the end is reached.
			refreshLayout.finishLoadMore(0, true, noMoreData);
		}
	}

	/**
	 * 按当前是否为夜间模式设置系统栏的浅色外观。
	 */
	public final void updateSystemBarAppearance() {
		Window window = getWindow();
		View decorView = getWindow().getDecorView();
		WindowInsetsHelper insetsHelper = new WindowInsetsHelper(decorView);
		int sdk = Build.VERSION.SDK_INT;
		ViewHelpers controller;
		if (sdk >= 35) {
			controller = new Api35InsetsController(window, insetsHelper);
		} else if (sdk >= 30) {
			controller = new WindowInsetsControllerImpl(window, insetsHelper);
		} else if (sdk >= 26) {
			controller = new ImmersiveStatusBarHelper(window, insetsHelper);
		} else {
			controller = new WindowFlagsController(window, insetsHelper);
		}
		// uiMode masked with 0x30 (UI_MODE_NIGHT_MASK) equals 32 (UI_MODE_NIGHT_YES) only in night
		// mode; for uiMode 0x21 the masked value is 0x20, so the bars use dark icons off and light
		// is false.
		boolean lightSystemUi = !((getResources().getConfiguration().uiMode & 0x30) == 32);
		controller.setLightStatusBars(lightSystemUi);
		controller.setLightNavigationBars(lightSystemUi);
	}

}
