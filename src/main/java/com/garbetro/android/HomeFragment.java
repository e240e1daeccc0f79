/*
 * Shows a three-column grid of video cards under a header that holds an auto-scrolling carousel
 * and rows of filter chips. Pull to refresh and load more both go through loadPage. It hands a
 * LoadTask2 to a single worker thread, together with a fresh request number and the cache key of
 * the current filters. The static fetchVideoList builds the list address, reads the JSON reply and
 * turns each entry into a CmsVodItem. When onViewCreated finds a non-empty list in the static
 * listCache under the current filters' key, it shows that list without a request. The carousel is
 * refilled from the grid's list, and its auto scroll is driven by delayHandler posting
 * autoScrollRunnable.
 */
package com.garbetro.android;

import android.animation.ValueAnimator;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import app.core.TextDecoder;
import app.core.BaseFragment;
import app.core.FetchResult2;
import app.core.FilterClickListener;
import app.core.HomeFragmentTask;
import app.core.HomeScrollListener;
import app.core.HttpCall;
import app.core.HttpClient;
import app.core.HttpRequest;
import app.core.HttpResponse2;
import app.core.LazyHeaders;
import app.core.LoadTask2;
import app.core.MessageRunnable;
import app.core.PrefChangeListener;
import app.core.TaskDispatcher2;

/**
 * The home tab: a filterable grid of videos (pull to refresh, load more) under a header with the filter
 * rows and an auto-scrolling carousel of the first videos with a cover.
 */
public class HomeFragment extends BaseFragment {

    public static final int PAGE_SIZE = 24;
    /**
     * Upper bound on carousel items: refreshCarouselItems stops as soon as this many videos with a
     * cover are taken.
     */
    public static final int CAROUSEL_SIZE = 5;

    /** Client and headers of the list requests (the share card reuses the headers). */
    public static final HttpClient httpClient = new HttpClient();
    /**
     * Built once in the static block below and sent by fetchVideoList with every list request.
     */
    public static final LazyHeaders defaultHeaders;
    /** Last first page of each filter combination. */
    public static final Map listCache = new ConcurrentHashMap();

    static {
        // A single header: one name and one value, both decoded when the class loads.
        HashMap headers = new HashMap();
        headers.put(TextDecoder.decodeText(1211593876, ""), TextDecoder.decodeText(1938916651, ""));
        defaultHeaders = new LazyHeaders(headers);
    }

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * In the shown code this handler carries only the carousel's auto-scroll step, which
     * updateBanner and onDestroyView cancel through removeCallbacks.
     */
    public final Handler delayHandler = new Handler(Looper.getMainLooper());
    /**
     * Single thread, so list loads run one at a time in the order loadPage submits them; onDestroy
     * shuts it down.
     */
    public final ExecutorService worker = Executors.newSingleThreadExecutor();
    /**
     * Each loadPage takes the next value and passes it to its LoadTask2 along with the cache key.
     */
    public final AtomicInteger requestCounter = new AtomicInteger();
    /**
     * Posted by updateBanner 3.5 s after the carousel is shown with at least one item.
     */
    public final TaskDispatcher2 autoScrollRunnable = new TaskDispatcher2(19, this);

    /**
     * Backing list of the grid adapter; refreshCarouselItems fills carouselItems from it.
     */
    public final ArrayList videoList = new ArrayList();
    public final ArrayList carouselItems = new ArrayList();
    /** Options of each filter row, by filter key, as the list source gives them. */
    public final LinkedHashMap<String, String[]> filterOptions = new LinkedHashMap<>();

    /**
     * An empty string means no choice: buildFilterRows then selects each row's first chip, and
     * loadPage sends mode instead of an empty type.
     */
    public String typeFilter = "";
    public String categoryFilter = "";
    public String subCategoryFilter = "";
    public String yearFilter = "";
    public String sortFilter = "";
    public String mode = "1";
    /**
     * fetchVideoList fails with an IOException unless this starts with http, so the empty default
     * cannot load anything.
     */
    public String source = "";
    /**
     * loadPage resets this to 1 on refresh and raises it by one on load more, before the result of
     * the request is known.
     */
    public int currentPage = 1;
    /** Scroll position of the list (the activity hides its bars from it). */
    public int retryCount = 0;

    /**
     * True between onViewCreated and onDestroyView; refreshContent does nothing while it is false.
     */
    public boolean viewCreated;
    public boolean carouselVisible = true;
    public boolean carouselLocked;
    public boolean animationStarted;

    public SmartRefreshLayout refreshLayout;
    public RecyclerView videoRecyclerView;
    public RecyclerView.Adapter videoAdapter;
    public LinearLayout headerLayout;
    public LinearLayout filterRows;
    public ViewPager2 carouselPager;
    public RecyclerView.Adapter carouselAdapter;
    public ValueAnimator autoScrollAnimator;
    public PrefChangeListener prefsListener;

    /**
     * Rounds to the nearest pixel: 8 dp at density 2.75 gives 22 + 0.5 = 22.5, truncated to 22.
     */
    public final int dpToPx(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Empty filters still keep their slots, so five empty filters give the key "||||".
     */
    public static String buildCacheKey(String type, String category, String subCategory, String year, String sort) {
        return type + "|" + category + "|" + subCategory + "|" + year + "|" + sort;
    }

    /**
     * Loads one page of the list from a source address. A source that is not an address has nothing to
     * ask, which fails like an unreachable server.
     */
    public static FetchResult2 fetchVideoList(String mode, String source, String userId, String region, String keyword, int page) throws IOException {
        // Checked first so no request goes out for a null or non-http source; the caller sees the
        // same IOException as for a network failure.
        if (source == null || !source.startsWith("http")) {
            throw new IOException("no address for source " + source);
        }
        // Uses & when the source already carries a query and ? otherwise. For page 2 and mode 1, a
        // source ending in api.php gets ?ac=videolist&pg=2&t=1, while one ending in ?x=1 gets
        // &ac=videolist&pg=2&t=1.
        StringBuilder url = new StringBuilder(source).append(source.contains("?") ? "&" : "?")
                .append("ac=videolist&pg=").append(page).append("&t=").append(Uri.encode(mode));
        // Optional parameters are added only when non-empty, each value URI-encoded.
        if (!TextUtils.isEmpty(userId)) url.append("&uid=").append(Uri.encode(userId));
        if (!TextUtils.isEmpty(region)) url.append("&area=").append(Uri.encode(region));
        if (!TextUtils.isEmpty(keyword)) url.append("&wd=").append(Uri.encode(keyword));
        HttpResponse2 response = new HttpCall(httpClient, new HttpRequest(url.toString(), defaultHeaders)).execute();
        // The finally closes the response on every path, including the HTTP status and JSON
        // failures thrown inside.
        try {
            if (response.code != 200) {
                throw new IOException("HTTP " + response.code);
            }
            StringBuilder text = new StringBuilder();
            // Reads the whole body as UTF-8 in 8192-char chunks; read returns -1 at the end of the
            // stream, which ends the loop.
            try (InputStream in = response.body.byteStream(); Reader reader = new InputStreamReader(in, "UTF-8")) {
                char[] buffer = new char[8192];
                for (int n; (n = reader.read(buffer)) > 0; ) text.append(buffer, 0, n);
            }
            JSONObject json = new JSONObject(text.toString());
            // A missing or non-array list is treated as an empty page, not as an error.
            JSONArray list = json.optJSONArray("list");
            if (list == null) list = new JSONArray();
            ArrayList items = new ArrayList();
            for (int i = 0; i < list.length(); i++) {
                JSONObject entry = list.optJSONObject(i);
                // Entries that are not JSON objects are skipped.
                if (entry == null) continue;
                CmsHomeFragment.CmsVodItem item = new CmsHomeFragment.CmsVodItem();
                // optInt gives 0 and optString gives "" for missing fields, so an item is never
                // left with null text.
                item.vodId = entry.optInt("vod_id");
                item.vodName = entry.optString("vod_name");
                item.vodPic = entry.optString("vod_pic");
                item.vodRemarks = entry.optString("vod_remarks");
                item.vodPlayUrl = entry.optString("vod_play_url");
                items.add(item);
            }
            // pagecount defaults to the current page, so a reply without it reports no more pages.
            // For example, page 2 with pagecount 5 gives true, and page 5 gives false.
            boolean hasMore = page < json.optInt("pagecount", page);
            // The raw JSON array is returned along with the parsed items.
            return new FetchResult2(items, list, hasMore);
        } catch (org.json.JSONException e) {
            // JSON errors surface as IOException, so callers handle a single failure type.
            throw new IOException(e);
        } finally {
            response.close();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener is kept in a field because SharedPreferences holds registered listeners
        // only weakly. onDestroy unregisters it from the same preferences file.
        prefsListener = new PrefChangeListener(2, this);
        requireContext().getSharedPreferences(TextDecoder.decodeText(1791693111, ""), 0)
                .registerOnSharedPreferenceChangeListener(prefsListener);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        android.content.Context context = requireContext();
        refreshLayout = new SmartRefreshLayout(context);
        videoRecyclerView = new RecyclerView(context);
        // With clipping off, cards scroll through the 96 dp bottom padding instead of being cut at
        // it.
        videoRecyclerView.setClipToPadding(false);
        videoRecyclerView.setPadding(dpToPx(8), 0, dpToPx(8), dpToPx(96));
        videoRecyclerView.setLayoutManager(new GridLayoutManager(context, 3));

        headerLayout = new LinearLayout(context);
        headerLayout.setId(R.id.home_header_layout);
        headerLayout.setOrientation(LinearLayout.VERTICAL);
        carouselPager = new ViewPager2(context);
        // The carousel has a fixed height of 180 dp; its adapter is built with fullPage true so
        // each card fills a page.
        carouselPager.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(180)));
        carouselAdapter = new VideoAdapter(carouselItems, true);
        carouselPager.setAdapter(carouselAdapter);
        headerLayout.addView(carouselPager);
        filterRows = new LinearLayout(context);
        filterRows.setOrientation(LinearLayout.VERTICAL);
        headerLayout.addView(filterRows);

        // The adapter reads videoList directly, so every change to that list needs a notify call
        // before the grid shows it.
        videoAdapter = new VideoAdapter(videoList, false);
        videoRecyclerView.setAdapter(videoAdapter);
        videoRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            final HomeScrollListener listener = new HomeScrollListener(HomeFragment.this, 1);

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                listener.onScrolled(recyclerView, dx, dy);
            }
        });
        carouselPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            final HomeScrollListener listener = new HomeScrollListener(HomeFragment.this, 0);

            @Override
            public void onPageScrollStateChanged(int state) {
                // Passes null as the RecyclerView argument because a pager callback has no
                // RecyclerView.
                listener.onScrollStateChanged(null, state);
            }
        });
        refreshLayout.addView(videoRecyclerView);
        // Refresh asks for page 1 and load more for the next page, both through loadPage.
        refreshLayout.setOnRefreshListener(layout -> loadPage(true));
        refreshLayout.setOnLoadMoreListener(layout -> loadPage(false));
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(headerLayout);
        // Zero height with weight 1 lets the refresh layout take all the room left under the
        // header.
        root.addView(refreshLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        return root;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        // Rows come from filterOptions as it stands now; with an empty map, no rows are shown.
        buildFilterRows(typeFilter);
        mainHandler.post(new MessageRunnable(6, this, view));
        // A non-empty list cached under the current filters is shown at once and also feeds the
        // carousel. Otherwise a HomeFragmentTask is posted on the refresh layout.
        List cached = (List) listCache.get(buildCacheKey(typeFilter, categoryFilter, subCategoryFilter, yearFilter, sortFilter));
        if (cached != null && !cached.isEmpty()) {
            videoList.addAll(cached);
            videoAdapter.notifyDataSetChanged();
            refreshCarouselItems();
        } else {
            refreshLayout.post(new HomeFragmentTask(this, 2));
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
        // Drops the pending auto-scroll step and any running animation, since both act on views of
        // the destroyed layout.
        delayHandler.removeCallbacks(autoScrollRunnable);
        if (autoScrollAnimator != null) autoScrollAnimator.cancel();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // getContext is checked first because requireContext throws once the fragment is detached.
        if (prefsListener != null && getContext() != null) {
            requireContext().getSharedPreferences(TextDecoder.decodeText(1791693111, ""), 0)
                    .unregisterOnSharedPreferenceChangeListener(prefsListener);
        }
        // shutdownNow interrupts a running load and drops any queued ones.
        worker.shutdownNow();
    }

    /** Asks for the first page (refresh) or the next one (load more) of the current filters. */
    public final void loadPage(boolean refresh) {
        // For example, from page 3, load more asks for page 4 and sets currentPage to 4 at once;
        // refresh asks for page 1.
        int page = refresh ? 1 : currentPage + 1;
        if (refresh) currentPage = 1; else currentPage = page;
        String key = buildCacheKey(typeFilter, categoryFilter, subCategoryFilter, yearFilter, sortFilter);
        int requestId = requestCounter.incrementAndGet();
        // The type sent is typeFilter, or mode when no type is chosen; the key ties the request to
        // the filters as they were when it was made.
        worker.execute(new LoadTask2(this, TextUtils.isEmpty(typeFilter) ? mode : typeFilter, source, "", categoryFilter, "", page, key, requestId));
    }

    /** Pulls the list again from the top. */
    public final void refreshContent() {
        // Does nothing before the view exists or after it is destroyed.
        if (viewCreated && refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
    }

    /** Takes the first videos that have a cover into the carousel. */
    public final void refreshCarouselItems() {
        // Scans videoList in order, keeping items whose cover is non-empty, and stops at five. If
        // only items 1, 3 and 4 have covers, the carousel holds those three.
        carouselItems.clear();
        for (Object o : videoList) {
            CmsHomeFragment.CmsVodItem item = (CmsHomeFragment.CmsVodItem) o;
            if (!TextUtils.isEmpty(item.vodPic)) carouselItems.add(item);
            if (carouselItems.size() == CAROUSEL_SIZE) break;
        }
        if (carouselAdapter != null) carouselAdapter.notifyDataSetChanged();
        // Reapplies the current visibility, so the pager hides when the new list is empty and the
        // auto scroll starts again from a fresh 3.5 s delay.
        updateBanner(carouselVisible);
    }

    public final void setCarouselVisible(boolean visible) {
        updateBanner(visible);
    }

    /** Shows or hides the carousel and starts or stops its auto scroll. */
    public final void updateBanner(boolean visible) {
        // Stored even while the pager is null, so refreshCarouselItems can apply it once the view
        // exists.
        carouselVisible = visible;
        if (carouselPager == null) return;
        carouselPager.setVisibility(visible && !carouselItems.isEmpty() ? View.VISIBLE : View.GONE);
        // Removing first means repeated calls never leave more than one step pending.
        delayHandler.removeCallbacks(autoScrollRunnable);
        if (visible && !carouselItems.isEmpty()) {
            delayHandler.postDelayed(autoScrollRunnable, 3500L);
        } else if (autoScrollAnimator != null) {
            autoScrollAnimator.cancel();
        }
    }

    /** Rebuilds the filter rows below the carousel for the given type. */
    public final void buildFilterRows(String type) {
        // Nothing is built before onCreateView has created the row container.
        if (filterRows == null) return;
        // Old rows are removed, so a rebuild never duplicates them.
        filterRows.removeAllViews();
        for (Map.Entry<String, String[]> row : filterOptions.entrySet()) {
            String[] options = row.getValue();
            HorizontalScrollView scroll = new HorizontalScrollView(requireContext());
            scroll.setHorizontalScrollBarEnabled(false);
            LinearLayout chips = new LinearLayout(requireContext());
            chips.setPadding(dpToPx(8), dpToPx(4), dpToPx(8), dpToPx(4));
            String selected = currentFilter(row.getKey());
            for (int i = 0; i < options.length; i++) {
                TextView chip = new TextView(requireContext());
                chip.setText(options[i]);
                chip.setPadding(dpToPx(12), dpToPx(6), dpToPx(12), dpToPx(6));
                chip.setOnClickListener(new FilterClickListener(this, row.getKey(), chips, chip, options, i, options.length, i));
                chips.addView(chip);
                // A chip is selected when its text equals the row's current value, or when the
                // value is empty and the chip is the first one. If a non-empty value matches no
                // option, no chip is marked.
                if (options[i].equals(selected) || (TextUtils.isEmpty(selected) && i == 0)) {
                    // animate is false, so the row jumps to the chip without a smooth scroll.
                    selectChip(chips, chip, options.length, i, false);
                }
            }
            scroll.addView(chips);
            filterRows.addView(scroll);
        }
    }

    /**
     * Compares the key against four decoded row keys; any other key, including null, maps to
     * sortFilter.
     */
    public final String currentFilter(String key) {
        if (TextDecoder.decodeText(1603876719, "").equals(key)) return typeFilter;
        if (TextDecoder.decodeText(1555530662, "").equals(key)) return categoryFilter;
        if (TextDecoder.decodeText(1510325691, "").equals(key)) return subCategoryFilter;
        if (TextDecoder.decodeText(1510217258, "").equals(key)) return yearFilter;
        return sortFilter;
    }

    /** Marks one chip of a filter row as selected and scrolls it into view. */
    public final void selectChip(LinearLayout container, TextView label, int spanCount, int spanIndex, boolean animate) {
        // Every child is deselected and dimmed to 60% except label, so only one chip in the row
        // shows as selected.
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            child.setSelected(child == label);
            child.setAlpha(child == label ? 1f : 0.6f);
        }
        if (container.getParent() instanceof HorizontalScrollView) {
            HorizontalScrollView scroll = (HorizontalScrollView) container.getParent();
            // Places the chip 48 dp from the left edge, never below 0; a chip at 300 px at density
            // 2 scrolls to 300 − 96 = 204. Before layout, getLeft is 0, so the scroll goes to 0.
            int x = Math.max(0, label.getLeft() - dpToPx(48));
            if (animate) scroll.smoothScrollTo(x, 0); else scroll.scrollTo(x, 0);
        }
    }

    /** Cards of the video list and of the carousel. */
    public static final class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * The same list object the fragment fills, not a copy; the fragment calls
         * notifyDataSetChanged after changing it.
         */
        public final ArrayList items;
        /**
         * True for the carousel pager, false for the grid.
         */
        public final boolean fullPage;

        public VideoAdapter(ArrayList items, boolean fullPage) {
            this.items = items;
            this.fullPage = fullPage;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video, parent, false);
            if (fullPage) {
                // ViewPager2 requires its pages to fill the pager, so carousel cards are given
                // MATCH_PARENT in both directions.
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
            return new RecyclerView.ViewHolder(view) { };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            CmsHomeFragment.CmsVodItem item = (CmsHomeFragment.CmsVodItem) items.get(position);
            TextView name = holder.itemView.findViewById(R.id.video_name);
            TextView remark = holder.itemView.findViewById(R.id.video_remark);
            ImageView cover = holder.itemView.findViewById(R.id.video_cover);
            // Each view is null-checked, so a layout without one of these ids still binds the
            // rest.
            if (name != null) name.setText(item.vodName);
            if (remark != null) remark.setText(item.vodRemarks);
            if (cover != null) {
                if (TextUtils.isEmpty(item.vodPic)) {
                    // Clears any pending load first, so a recycled view does not later receive an
                    // earlier item's cover over the placeholder.
                    com.bumptech.glide.Glide.with(cover).clear(cover);
                    cover.setImageDrawable(CmsHomeFragment.posterPlaceholder);
                } else {
                    com.bumptech.glide.Glide.with(cover).load(item.vodPic).placeholder(CmsHomeFragment.posterPlaceholder).into(cover);
                }
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
