/*
 * Loads category lists, item lists, entry lists and description text from a remote JSON API, using
 * one shared HTTP client. createRequest builds a request from a source URL or the settings map and
 * classifies it as PRIMARY, SECONDARY or GENERIC. Each fetch method then calls checkRequest,
 * builds URLs with buildUrl, downloads them with executeRequest and parses the body with
 * parseEntries, parseResults, collectItems or parseText. PRIMARY and SECONDARY requests use fixed
 * URLs. GENERIC requests try several URL shapes in turn and stop at the first non-empty result.
 * Static state is shared by every caller: a category list cached per base URL, an LRU cache of
 * descriptions, and a two-thread pool that prefetches descriptions of nearby entries.
 */
package app.core;

import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.util.LruCache;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every member is static except prefetchNeighbors, which passes this instance into each TaskRunner
 * it schedules.
 */
public final class ItemRepository {

    // ====== 预编译正则（性能优化）======
    public static final Pattern stripPattern =
            Pattern.compile(AppUtils2.decodeText(1698758196, ""), Pattern.CASE_INSENSITIVE);

    /**
     * Assigned once in the static block below; every executeRequest call goes through this client
     * and its connection pool.
     */
    public static final HttpClient httpClient;

    static {
        // 不走代理；连接池 8 个空闲连接保留 5 分钟；连接超时 8 秒，读取超时 15 秒
        HttpClientBuilder builder = new HttpClientBuilder();
        builder.setNoProxy();
        builder.connectionPool = new ConnectionPoolSettings(8, 5L);
        builder.connectTimeout(8L);
        builder.readTimeout(15L);
        builder.retryOnFailure = true;
        httpClient = new HttpClient(builder);
    }

    /**
     * Two worker threads for neighbour prefetching; a fixed pool queues tasks beyond two until a
     * thread is free.
     */
    public static final ExecutorService executor = Executors.newFixedThreadPool(2);

    /**
     * Android LruCache without a sizeOf override counts entries, so at most 30 descriptions are
     * kept before the least recently used one is evicted; getDescription writes it and
     * getCachedValue reads it.
     */
    public static final LruCache cache = new LruCache(30);
    /**
     * Holds the list loadItems last built; it is only replaced when that list has more than four
     * entries, and is handed out only as a copy.
     */
    public static volatile ArrayList cachedItems = null;
    /**
     * Base URL that cachedItems belongs to; loadItems reuses the cache only when the request's
     * baseUrl equals this exactly.
     */
    public static volatile String cachedKey = "";

    /**
     * Returns ResourceInfo entries for tid. PRIMARY and SECONDARY each use one URL and pass any
     * network or parse exception to the caller. GENERIC tries three URLs and never throws from
     * them.
     */
    public static ArrayList fetchEntries(ConfigManager request, String tid)
            throws Exception {
        // Rejects a null or invalid request with a RuntimeException before any URL is built.
        checkRequest(request);

        // 一线
        if (request.kind == SourceKind.PRIMARY) {
            // tid is URL-encoded here; the GENERIC URLs below insert it once raw and once encoded.
            String json = executeRequest(
                    buildUrl(request, AppUtils2.decodeText(1192168263, ""), AppUtils2.decodeText(1513949333, "") + urlEncode(tid)));
            return parseEntries(json);
        }
        if (request.kind == SourceKind.SECONDARY) {
            // 二线
            String json = executeRequest(buildUrl(request,
                    AppUtils2.decodeText(480018554, ""), AppUtils2.decodeText(767425083, "") + urlEncode(tid)));
            return parseEntries(json);
        }

        // --- 通用兜底分支 ---
        String[] urls = {
                buildUrl(request, AppUtils2.decodeText(1192168263, ""), AppUtils2.decodeText(1513949333, "") + tid
                        + AppUtils2.decodeText(596983877, "") + urlEncode(tid)),
                buildUrl(request, AppUtils2.decodeText(480018554, ""), AppUtils2.decodeText(767425083, "") + tid
                        + AppUtils2.decodeText(1512981131, "") + urlEncode(tid)),
                buildUrl(request, AppUtils2.decodeText(2065956366, ""), AppUtils2.decodeText(767425083, "") + tid
                        + AppUtils2.decodeText(1512981131, "") + urlEncode(tid))
        };

        // Any exception, including a non-success HTTP status or an error code from checkErrorCode,
        // moves on to the next URL; an empty list also moves on.
        for (String url : urls) {
            try {
                String json = executeRequest(url);
                ArrayList results = parseEntries(json);
                if (!results.isEmpty()) {
                    return results;
                }
            } catch (Exception e) {
                // 通用模式下失败就继续尝试下一个
                continue;
            }
        }
        // Reached only when all three URLs failed or parsed to nothing, so a GENERIC source yields
        // an empty list rather than an error.
        return new ArrayList<>();
    }

    /**
     * Pages start at 1; where an offset is used it is (page - 1) * 20, e.g. page 3 skips 40 items.
     * Each result is a list of ItemInfo3 built by parseResults with the category name as the
     * fallback author.
     */
    public static ArrayList fetchPage(ConfigManager request, Category category, int page)
            throws Exception {
        checkRequest(request);

        if (request.kind == SourceKind.PRIMARY) {
            // 一线
            String url;
            // For PRIMARY, single-page categories ignore page entirely, and category.id goes into
            // the URL without encoding.
            if (category.singlePage) {
                url = buildUrl(request, AppUtils2.decodeText(1510593083, ""), AppUtils2.decodeText(74098791, "") + category.id + AppUtils2.decodeText(1092947006, ""));
            } else {
                url = buildUrl(request, AppUtils2.decodeText(722899518, ""), AppUtils2.decodeText(1129336278, "") + category.id
                        + AppUtils2.decodeText(310548863, "") + urlEncode(category.priority) + AppUtils2.decodeText(487360831, "") + page);
            }
            // Unlike the fallback branches, a failure here is thrown straight to the caller.
            return parseResults(executeRequest(url), category.name);
        }

        if (request.kind == SourceKind.SECONDARY) {
            // 二线
            String json;
            if (category.singlePage) {
                // A single-page SECONDARY category has only page 1, so every later page is an
                // empty list.
                if (page > 1) return new ArrayList();
                // First tries the category-specific URL; if it throws or parses to nothing, it
                // falls back to a URL without the category id, whose failure does propagate.
                try {
                    json = executeRequest(buildUrl(request, AppUtils2.decodeText(1510593083, ""), AppUtils2.decodeText(74098791, "") + urlEncode(category.id) + AppUtils2.decodeText(1092947006, "")));
                    ArrayList results = parseResults(json, category.name);
                    if (!results.isEmpty()) return results;
                } catch (Exception ignored) {}
                json = executeRequest(buildUrl(request, AppUtils2.decodeText(1510593083, ""), AppUtils2.decodeText(2006817341, "")));
            } else {
                // Clamped so that page 0 or a negative page still gives offset 0; page 2 gives 20.
                int skip = Math.max(0, (page - 1) * 20);

                // 1. 分页接口
                try {
                    // An empty priority is sent as "0" so the parameter is never blank.
                    String firstUrl = buildUrl(request, AppUtils2.decodeText(406876802, ""),
                            AppUtils2.decodeText(1129336278, "") + urlEncode(category.id) + AppUtils2.decodeText(917142710, "")
                            + urlEncode(TextUtils.isEmpty(category.priority) ? "0" : category.priority) +
                            AppUtils2.decodeText(1427982643, "") + skip + AppUtils2.decodeText(498050513, ""));
                    String content = executeRequest(firstUrl);
                    ArrayList results = parseResults(content, category.name);
                    if (!results.isEmpty()) return results;
                } catch (Exception ignored) {
                }

                // 2. 仅第一页再试备用接口
                if (page == 1) {
                    try {
                        String oldUrl = buildUrl(request, AppUtils2.decodeText(1510593083, ""), AppUtils2.decodeText(1051527889, "") + urlEncode(category.id));
                        String oldContent = executeRequest(oldUrl);
                        ArrayList results = parseResults(oldContent, category.name);
                        if (!results.isEmpty()) return results;
                    } catch (Exception ignored) {
                    }
                }

                // 3. 最后回退到相关列表
                return fetchRelated(request, category.name, page);
            }
            // Reached only from the single-page path, after its first attempt failed or was empty.
            return parseResults(json, category.name);
        }

        // 三线
        if (category.singlePage) {
            try {
                String json = executeRequest(buildUrl(request, AppUtils2.decodeText(1510593083, ""), AppUtils2.decodeText(74098791, "") + urlEncode(category.id) + AppUtils2.decodeText(1745827974, "") + page));
                ArrayList results = parseResults(json, category.name);
                if (!results.isEmpty()) return results;
            } catch (Exception ignored) {}
            String json = executeRequest(buildUrl(request, AppUtils2.decodeText(1510878857, ""), AppUtils2.decodeText(1510649332, "") + category.id + AppUtils2.decodeText(487360831, "") + page));
            return parseResults(json, category.name);
        }

        // --- 第三线兜底逻辑 ---
        String[] urls = {
                buildUrl(request, AppUtils2.decodeText(722899518, ""), AppUtils2.decodeText(1129336278, "") + category.id
                        + AppUtils2.decodeText(310548863, "") + category.priority + AppUtils2.decodeText(487360831, "") + page),
                buildUrl(request, AppUtils2.decodeText(1510878857, ""), AppUtils2.decodeText(1510649332, "") + category.id
                        + AppUtils2.decodeText(1524847856, "") + category.id + AppUtils2.decodeText(487360831, "") + page),
                buildUrl(request, AppUtils2.decodeText(406876802, ""), AppUtils2.decodeText(1129336278, "") + category.id
                        + AppUtils2.decodeText(917142710, "") + category.priority + AppUtils2.decodeText(1427982643, "") + ((page - 1) * 20) + AppUtils2.decodeText(498050513, ""))
        };

        for (String url : urls) {
            try {
                String json = executeRequest(url);
                ArrayList results = parseResults(json, category.name);
                if (!results.isEmpty()) return results;
            } catch (Exception e) { continue; }
        }
        // Used when all three URLs failed or were empty; exceptions from this call reach the
        // caller.
        return fetchRelated(request, category.name, page);
    }

    /**
     * Builds one URL per source kind from articleId (inserted unencoded) and parses it with
     * parseResults. A fixed label is used as the fallback author. PRIMARY pages by number,
     * SECONDARY by offset, and GENERIC sends both.
     */
    public static ArrayList fetchRelated(ConfigManager request, String articleId, int page)
            throws Exception {
        checkRequest(request);
        // e.g. page 1 gives 0 and page 3 gives 40; values below 1 clamp to 0.
        int skip = Math.max(0, (page - 1) * 20);
        String url;
        if (request.kind == SourceKind.PRIMARY) {
            url = buildUrl(request, AppUtils2.decodeText(331807679, ""), AppUtils2.decodeText(1513968903, "") + articleId + AppUtils2.decodeText(287855115, "") + page);
            return parseResults(executeRequest(url), AppUtils2.decodeText(1513095825, ""));
        }
        if (request.kind == SourceKind.SECONDARY) {
            url = buildUrl(request, AppUtils2.decodeText(331807679, ""), AppUtils2.decodeText(1513919483, "") + articleId + AppUtils2.decodeText(9777683, "") + skip + AppUtils2.decodeText(498050513, ""));
            return parseResults(executeRequest(url), AppUtils2.decodeText(1513095825, ""));
        }
        url = buildUrl(request, AppUtils2.decodeText(331807679, ""), AppUtils2.decodeText(1513919483, "") + articleId + AppUtils2.decodeText(1513066301, "") + articleId + AppUtils2.decodeText(2141229187, "") + page + AppUtils2.decodeText(1427982643, "") + skip + AppUtils2.decodeText(498050513, ""));
        return parseResults(executeRequest(url), AppUtils2.decodeText(1513095825, ""));
    }

    /**
     * Appends Category objects found in root to items, using seen to skip ids already taken. The
     * data field may be an array itself, or an object that holds up to five named arrays plus a
     * list whose elements each carry one more nested array. Arrays are read in the order they were
     * collected.
     */
    public static void collectItems(JSONObject root, ArrayList items, HashSet seen) {
        Object listObj = root.opt(AppUtils2.decodeText(1511158205, ""));
        ArrayList jsonArrays = new ArrayList();

        if (listObj instanceof JSONArray) {
            jsonArrays.add((JSONArray) listObj);
        } else if (listObj instanceof JSONObject) {
            JSONObject listWrapper = (JSONObject) listObj;
            // Every key found is added, not just the first, so categories from several arrays are
            // merged into one list.
            String[] keys = {
                    AppUtils2.decodeText(1840438105, ""), AppUtils2.decodeText(393992203, ""), AppUtils2.decodeText(1510878857, ""), AppUtils2.decodeText(1606515159, ""), AppUtils2.decodeText(1510648334, "")
            };
            for (String key : keys) {
                JSONArray arr = listWrapper.optJSONArray(key);
                if (arr != null) {
                    jsonArrays.add(arr);
                }
            }
            // Each element of this list may carry its own nested array; elements that are not
            // objects or lack it are skipped.
            JSONArray listArr = listWrapper.optJSONArray(AppUtils2.decodeText(1309902120, ""));
            if (listArr != null) {
                for (int i = 0; i < listArr.length(); i++) {
                    JSONObject item = listArr.optJSONObject(i);
                    if (item != null) {
                        JSONArray subCat = item.optJSONArray(AppUtils2.decodeText(1510878857, ""));
                        if (subCat != null) {
                            jsonArrays.add(subCat);
                        }
                    }
                }
            }
        }

        for (Object arrObj : jsonArrays) {
            JSONArray arr = (JSONArray) arrObj;
            for (int i = 0; i < arr.length(); i++) {
                JSONObject item = arr.optJSONObject(i);
                if (item == null) {
                    continue;
                }

                String id = firstString(item, AppUtils2.decodeText(26490347, ""), AppUtils2.decodeText(1513919244, ""), AppUtils2.decodeText(289787383, ""));
                String title = cleanText(firstString(item, AppUtils2.decodeText(1554562127, ""), AppUtils2.decodeText(1510991004, "")));
                String priority = firstString(item, AppUtils2.decodeText(1309566924, ""), AppUtils2.decodeText(1906452065, ""));

                // Skips items with no id or with a blocked or empty title, and skips duplicate
                // ids. Because seen.add comes last, an id is only recorded once its title has
                // passed.
                if (TextUtils.isEmpty(id) || isBlocked(title) || !seen.add(id)) {
                    continue;
                }
                if (TextUtils.isEmpty(priority)) {
                    // A missing priority becomes "2" here, the same default PRIMARY uses in
                    // loadItems.
                    priority = "2";
                }
                items.add(new Category(id, title, priority, false));

                // items.size() includes anything the caller put in first, such as the four
                // defaults, so with defaults only 16 fetched categories fit.
                if (items.size() >= 20) {
                    return;
                }
            }
        }
    }

    /**
     * Returns the four defaults followed by fetched categories, capped at 20 in total. Network and
     * parse failures are swallowed, so an unreachable source still yields the defaults.
     */
    public static ArrayList loadItems(ConfigManager request)
            throws Exception {
        checkRequest(request);
        // 返回缓存副本，避免外部修改影响缓存
        if (cachedItems != null && !cachedItems.isEmpty()
                && ((String) request.baseUrl).equals(cachedKey)) {
            // A copy is returned so that callers changing their list cannot alter the cached one.
            return new ArrayList(cachedItems);
        }
        // Defaults are never added to seen, so a fetched category with the same id as a default is
        // still appended.
        ArrayList items = defaultCategories((SourceKind) request.kind);
        HashSet seen = new HashSet();

        // 首选源只查本源接口，不跨源回退
        if (request.kind == SourceKind.PRIMARY) {
            try {
                String json = executeRequest(buildUrl(request, AppUtils2.decodeText(732990534, ""), null));
                // A non-JSON body throws here and is swallowed by the catch below, leaving only
                // the defaults.
                JSONObject root = new JSONObject(json);
                JSONObject data = root.optJSONObject(AppUtils2.decodeText(1511158205, ""));
                JSONArray catLists = data != null ? data.optJSONArray(AppUtils2.decodeText(1309902120, "")) : null;
                if (catLists != null) {
                    outer:
                    for (int i = 0; i < catLists.length(); i++) {
                        JSONObject lst = catLists.optJSONObject(i);
                        JSONArray posts = lst != null ? lst.optJSONArray(AppUtils2.decodeText(1510878857, "")) : null;
                        if (posts == null) continue;
                        for (int j = 0; j < posts.length(); j++) {
                            JSONObject item = posts.optJSONObject(j);
                            if (item == null) continue;
                            String id = item.optString(AppUtils2.decodeText(26490347, ""), "").trim();
                            String name = cleanText(item.optString(AppUtils2.decodeText(1554562127, ""), "").trim());
                            // Missing priority defaults to "2"; the later isEmpty check also
                            // covers a value that trims to empty.
                            String rankId = item.optString(AppUtils2.decodeText(1309566924, ""), "2").trim();
                            if (TextUtils.isEmpty(id) || isBlocked(name) || !seen.add(id)) continue;
                            if (TextUtils.isEmpty(rankId)) rankId = "2";
                            items.add(new Category(id, name, rankId, false));
                            // The labelled break leaves both loops at once as soon as the 20-item
                            // cap is reached.
                            if (items.size() >= 20) break outer;
                        }
                    }
                }
            } catch (Exception ignored) { }
        } else if (request.kind == SourceKind.SECONDARY) {
            try {
                String json = executeRequest(buildUrl(request, AppUtils2.decodeText(879658544, ""), null));
                JSONObject root = new JSONObject(json);
                JSONObject data = root.optJSONObject(AppUtils2.decodeText(1511158205, ""));
                if (data != null) {
                    String[] listKeys = {AppUtils2.decodeText(1840438105, ""), AppUtils2.decodeText(393992203, "")};
                    outerLoop:
                    for (String key : listKeys) {
                        JSONArray lst = data.optJSONArray(key);
                        if (lst != null) {
                            for (int i = 0; i < lst.length(); i++) {
                                JSONObject item = lst.optJSONObject(i);
                                if (item == null) continue;
                                // The SECONDARY response stores the same data under other field
                                // names, so the key order here differs from PRIMARY.
                                String id = firstString(item, AppUtils2.decodeText(1513919244, ""), AppUtils2.decodeText(26490347, ""));
                                String name = cleanText(firstString(item, AppUtils2.decodeText(1510991004, ""), AppUtils2.decodeText(1554562127, "")));
                                String rankId = firstString(item, AppUtils2.decodeText(1906452065, ""), AppUtils2.decodeText(1874422998, ""));
                                if (TextUtils.isEmpty(id) || isBlocked(name) || !seen.add(id)) continue;
                                // SECONDARY categories default to priority "0" instead of "2".
                                if (TextUtils.isEmpty(rankId)) rankId = "0";
                                items.add(new Category(id, name, rankId, false));
                                if (items.size() >= 20) break outerLoop;
                            }
                        }
                    }
                }
            } catch (Exception ignored) { }
        } else {
            // 分辨不出源时依次探测，拿到新条目即停止
            String[] rankPaths = {
                    AppUtils2.decodeText(732990534, ""),
                    AppUtils2.decodeText(879658544, ""),
                    AppUtils2.decodeText(1497244393, ""),
                    AppUtils2.decodeText(1510648334, "")
            };
            // Each path is tried in turn; a failed request or bad JSON just moves on to the next
            // path.
            for (String path : rankPaths) {
                try {
                    String json = executeRequest(buildUrl(request, path, null));
                    JSONObject root = new JSONObject(json);
                    int oldSize = items.size();
                    collectItems(root, items, seen);
                    // Stops at the first path that adds at least one new category, even if it
                    // added fewer than the cap.
                    if (items.size() > oldSize) break;
                } catch (Exception ignored) { }
            }
        }
        // Since the defaults already give 4 entries, the list is cached only when at least one
        // fetched category was added. A failed load is therefore retried on the next call instead
        // of being served from cache.
        if (items.size() > 4) { cachedKey = (String) request.baseUrl; cachedItems = new ArrayList(items); }
        return items;
    }

    /**
     * Always returns four single-page categories with priority "0". SECONDARY uses ids "1" to "4";
     * other kinds use fixed ids with the same four names.
     */
    public static ArrayList defaultCategories(SourceKind sourceKind) {
        ArrayList categories = new ArrayList();
        if (sourceKind == SourceKind.SECONDARY) {
            categories.add(new Category("1", AppUtils2.decodeText(1511749351, ""), "0", true));
            categories.add(new Category("2", AppUtils2.decodeText(1511714624, ""), "0", true));
            categories.add(new Category("3", AppUtils2.decodeText(1511651711, ""), "0", true));
            categories.add(new Category("4", AppUtils2.decodeText(1511631519, ""), "0", true));
        } else {
            categories.add(new Category(AppUtils2.decodeText(881976135, ""), AppUtils2.decodeText(1511749351, ""), "0", true));
            categories.add(new Category(AppUtils2.decodeText(136863178, ""), AppUtils2.decodeText(1511714624, ""), "0", true));
            categories.add(new Category(AppUtils2.decodeText(1022013333, ""), AppUtils2.decodeText(1511651711, ""), "0", true));
            categories.add(new Category(AppUtils2.decodeText(2136603863, ""), AppUtils2.decodeText(1511631519, ""), "0", true));
        }
        return categories;
    }

    /**
     * Fetches and formats a description, caching it under source id, article id and title. This is
     * the same key format getCachedValue builds, so prefetched text is found here. An empty result
     * is not cached, so the next call asks the network again.
     */
    public static String getDescription(ConfigManager request, String articleId, String title)
            throws Exception {
        checkRequest(request);
        String cacheKey = request.getSourceId() + "_" + articleId + "_" + title;
        String cached = (String) cache.get(cacheKey);
        if (!TextUtils.isEmpty(cached)) {
            return cached;
        }

        String rawDesc = "";

        // 首选源只查本源接口，不跨源回退
        if (request.kind == SourceKind.PRIMARY) {
            String primaryUrl = buildUrl(request, AppUtils2.decodeText(1191950280, ""), AppUtils2.decodeText(1513949333, "") + articleId + AppUtils2.decodeText(1087649164, "") + urlEncode(title));
            // For PRIMARY and SECONDARY, exceptions from the request or parsing reach the caller
            // and nothing is cached.
            rawDesc = parseText(executeRequest(primaryUrl));
        } else if (request.kind == SourceKind.SECONDARY) {
            String secondaryUrl = buildUrl(request, AppUtils2.decodeText(1653320302, ""), AppUtils2.decodeText(767425083, "") + articleId + AppUtils2.decodeText(308307819, "") + urlEncode(title));
            rawDesc = parseText(executeRequest(secondaryUrl));
        } else {
            // 三线/未知源：原有兜底逻辑
            String[] descUrls = {
                    buildUrl(request, AppUtils2.decodeText(1191950280, ""), AppUtils2.decodeText(1513949333, "") + articleId + AppUtils2.decodeText(596983877, "") + articleId + AppUtils2.decodeText(1087649164, "") + title + AppUtils2.decodeText(308307819, "") + urlEncode(title)),
                    buildUrl(request, AppUtils2.decodeText(1653320302, ""), AppUtils2.decodeText(767425083, "") + articleId + AppUtils2.decodeText(1512981131, "") + articleId + AppUtils2.decodeText(308307819, "") + title + AppUtils2.decodeText(1087649164, "") + urlEncode(title)),
                    buildUrl(request, AppUtils2.decodeText(1982915162, ""), AppUtils2.decodeText(767425083, "") + articleId + AppUtils2.decodeText(1512981131, "") + articleId + AppUtils2.decodeText(403325373, "") + title + AppUtils2.decodeText(308307819, "") + urlEncode(title))
            };
            // GENERIC tries each URL and keeps the first non-empty text; if all fail, rawDesc
            // stays empty and "" is returned.
            for (String url : descUrls) {
                try {
                    rawDesc = parseText(executeRequest(url));
                    if (!TextUtils.isEmpty(rawDesc)) break;
                } catch (Exception ignored) { }
            }
        }

        String result = "";
        if (!TextUtils.isEmpty(rawDesc)) {
            // HTML is only assumed when one of three marker strings appears; plain text skips
            // Html.fromHtml entirely.
            boolean hasHtml = rawDesc.contains(AppUtils2.decodeText(1513920931, "")) || rawDesc.contains(AppUtils2.decodeText(1513911195, "")) || rawDesc.contains(AppUtils2.decodeText(1512086166, ""));
            // Two regex replacements run before Html.fromHtml (mode 0, the legacy mode), the first
            // turning matches into newlines so line breaks survive the conversion; cleanText runs
            // on the final text in both cases.
            String processed = cleanText(hasHtml ? Html.fromHtml(rawDesc.replaceAll(AppUtils2.decodeText(1019541922, ""), "\n").replaceAll(AppUtils2.decodeText(1555400870, ""), ""), 0).toString() : rawDesc);
            // Carriage returns are dropped first so that CRLF text splits into the same lines as
            // LF text.
            String[] lines = processed.replace("\r", "").split("\n");
            StringBuilder sb = new StringBuilder(processed.length() + 128);
            for (String line : lines) {
                // String.trim only strips characters up to U+0020, so non-breaking space (160) and
                // ideographic space U+3000 are turned into plain spaces first.
                String trimmed = line.replace((char) 160, ' ').replace('\u3000', ' ').trim();
                if (!TextUtils.isEmpty(trimmed)) {
                    // A fixed separator goes between lines and a fixed prefix before each one;
                    // blank lines are dropped, so text with no visible characters gives "".
                    if (sb.length() > 0) sb.append(AppUtils2.decodeText(1513922391, ""));
                    sb.append(AppUtils2.decodeText(1513921047, "")).append(trimmed);
                }
            }
            result = sb.toString();
        }
        if (!TextUtils.isEmpty(result)) cache.put(cacheKey, result);
        return result;
    }

    /**
     * Returns the first key whose value is a String or Number and, after trimming, is neither
     * empty nor equal, ignoring case, to one fixed token. For example, with {a:"  ", b:12} and
     * keys a, b it returns "12". Booleans, objects, arrays and JSON null are skipped, and "" means
     * no key matched.
     */
    public static String firstString(JSONObject obj, String... keys) {
        for (String key : keys) {
            if (obj.has(key) && !obj.isNull(key)) {
                Object value = obj.opt(key);
                if (value instanceof String || value instanceof Number) {
                    String text = String.valueOf(value).trim();
                    if (!TextUtils.isEmpty(text) && !AppUtils2.decodeText(1510955920, "").equalsIgnoreCase(text)) {
                        return text;
                    }
                }
            }
        }
        return "";
    }

    /**
     * A null or empty title counts as blocked, so callers drop untitled categories; otherwise the
     * trimmed title is matched against six fixed substrings.
     */
    public static boolean isBlocked(String title) {
        if (TextUtils.isEmpty(title)) {
            return true;
        }
        String value = title.trim();
        return value.contains(AppUtils2.decodeText(1533227885, "")) || value.contains(AppUtils2.decodeText(1513114896, ""))
                || value.contains(AppUtils2.decodeText(1513546157, "")) || value.contains(AppUtils2.decodeText(1513244173, ""))
                || value.contains(AppUtils2.decodeText(1513182859, "")) || value.contains(AppUtils2.decodeText(1513190759, ""));
    }

    /**
     * Builds a request in priority order. The base URL comes from sourceUrl, then from four
     * settings keys in turn. The key comes from the URL's query, then from the first non-blank of
     * five settings keys. Kind is set last, from the final base URL.
     */
    public static ConfigManager createRequest(String sourceUrl) {
        ConfigManager result = new ConfigManager(4, false);
        String apiKey = "";
        result.baseUrl = "";
        result.apiKey = "";
        // Provisional only; kind is always recomputed from baseUrl at the end.
        result.kind = SourceKind.GENERIC;
        applyUrl(result, sourceUrl);

        try {
            // Any exception while reading settings is ignored, keeping whatever sourceUrl already
            // supplied.
            Map rd = ConfigManager.getInstance().getSettingsMap();
            if (rd != null) {
                // 依次尝试各个源地址配置
                if (TextUtils.isEmpty((String) result.baseUrl)) {
                    // applyUrl ignores values without one of the accepted prefixes, so baseUrl
                    // stays empty and the next key is tried.
                    applyUrl(result, (String) rd.get(AppUtils2.decodeText(1511594609, "")));
                }
                if (TextUtils.isEmpty((String) result.baseUrl)) {
                    applyUrl(result, (String) rd.get(AppUtils2.decodeText(1908694267, "")));
                }
                if (TextUtils.isEmpty((String) result.baseUrl)) {
                    applyUrl(result, (String) rd.get(AppUtils2.decodeText(2131675994, "")));
                }
                if (TextUtils.isEmpty((String) result.baseUrl)) {
                    applyUrl(result, (String) rd.get(AppUtils2.decodeText(1835761672, "")));
                }

                // 取第一个非空的 key
                if (TextUtils.isEmpty((String) result.apiKey)) {
                    String[] keys = {(String) rd.get(AppUtils2.decodeText(1457384686, "")),
                            (String) rd.get(AppUtils2.decodeText(1909283471, "")),
                            (String) rd.get(AppUtils2.decodeText(1457334930, "")),
                            (String) rd.get(AppUtils2.decodeText(2131660172, "")),
                            (String) rd.get(AppUtils2.decodeText(1835680378, ""))};
                    for (String key : keys) {
                        // Values that are only whitespace are skipped, so a blank setting does not
                        // hide a later real key.
                        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(key.trim())) {
                            apiKey = key.trim();
                            break;
                        }
                    }
                    if (!TextUtils.isEmpty(apiKey)) result.apiKey = apiKey.trim();
                }
            }
        } catch (Exception ignored) { }

        String baseUrl = (String) result.baseUrl;
        // Kind depends only on two substrings of the lower-cased base URL; the first match wins,
        // so a URL containing both is PRIMARY.
        if (TextUtils.isEmpty(baseUrl)) {
            result.kind = SourceKind.GENERIC;
        } else {
            String lower = baseUrl.toLowerCase(Locale.ROOT);
            if (lower.contains(AppUtils2.decodeText(1549098580, ""))) {
                result.kind = SourceKind.PRIMARY;
            } else if (lower.contains(AppUtils2.decodeText(1772385101, ""))) {
                result.kind = SourceKind.SECONDARY;
            } else {
                result.kind = SourceKind.GENERIC;
            }
        }
        return result;
    }

    /**
     * Every public fetch calls this first, so a missing or invalid request fails fast with a
     * RuntimeException.
     */
    public static void checkRequest(ConfigManager request) {
        if (request == null || !request.isValid()) {
            throw new RuntimeException(AppUtils2.decodeText(43381287, ""));
        }
    }

    /**
     * Builds baseUrl, then '?' (or '&' if baseUrl already has a query), then the key parameter
     * with the encoded key and '&' when a key is set, then the path parameter with the encoded
     * path. queryText is appended after '&' as given, so callers must encode any values inside it.
     */
    public static String buildUrl(ConfigManager request, String path, String queryText) {
        StringBuilder sb = new StringBuilder((String) request.baseUrl);
        sb.append(((String) request.baseUrl).contains("?") ? "&" : "?");
        if (!TextUtils.isEmpty((String) request.apiKey)) {
            sb.append(AppUtils2.decodeText(1510912937, "")).append(urlEncode((String) request.apiKey)).append("&");
        }
        sb.append(AppUtils2.decodeText(1627182800, "")).append(urlEncode(path));
        if (!TextUtils.isEmpty(queryText)) {
            sb.append("&").append(queryText);
        }
        return sb.toString();
    }

    /**
     * Null becomes "". If encoding throws, the raw value is returned unencoded.
     */
    public static String urlEncode(String value) {
        String safe = value != null ? value : "";
        try {
            return URLEncoder.encode(safe, AppUtils2.decodeText(1592366949, ""));
        } catch (Exception ignored) {
            return value == null ? "" : value;
        }
    }

    /**
     * Null or empty input gives "", so callers can chain on the result without null checks.
     */
    public static String cleanText(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        // 复用预编译正则，避免每次 replaceAll 内部重新 compile()
        return stripPattern.matcher(text).replaceAll(AppUtils2.decodeText(1513920758, ""));
    }

    /**
     * Sends one request with a fixed header through the shared client. The body is read before the
     * status check so that it is consumed inside try-with-resources, which closes the response. A
     * non-success status throws even if a body arrived.
     */
    public static String executeRequest(String url)
            throws Exception {
        HttpRequestBuilder builder = new HttpRequestBuilder(4);
        builder.setUrl(url);
        builder.setHeader(AppUtils2.decodeText(1211593876, ""), AppUtils2.decodeText(1496252813, ""));
        Request request = builder.build();
        try (HttpResponse2 response = new HttpCall(httpClient, request).execute()) {
            String body = response.body != null ? response.body.string() : "";
            if (!response.isSuccessful()) {
                throw new RuntimeException(AppUtils2.decodeText(2096506649, ""));
            }
            return body;
        }
    }

    /**
     * Finds the list array under the data field, then in a wrapper object under six keys, then on
     * the root under one key. Each object with a non-empty identifier becomes a ResourceInfo. An
     * empty body gives an empty list; invalid JSON or an error code throws.
     */
    public static ArrayList parseEntries(String json)
            throws Exception {
        ArrayList entries = new ArrayList();
        if (TextUtils.isEmpty(json)) {
            return entries;
        }
        JSONObject root = new JSONObject(json);
        checkErrorCode(root);
        Object listObj = root.opt(AppUtils2.decodeText(1511158205, ""));
        JSONArray jsonArray = null;

        if (listObj instanceof JSONArray) {
            jsonArray = (JSONArray) listObj;
        } else if (listObj instanceof JSONObject) {
            JSONObject wrapper = (JSONObject) listObj;
            String[] keys = {
                    AppUtils2.decodeText(1392741172, ""), AppUtils2.decodeText(264213457, ""), AppUtils2.decodeText(1510878857, ""), AppUtils2.decodeText(1606515159, ""), AppUtils2.decodeText(2065956366, ""), AppUtils2.decodeText(1511158205, "")
            };
            for (String key : keys) {
                jsonArray = wrapper.optJSONArray(key);
                if (jsonArray != null) {
                    break;
                }
            }
        }
        if (jsonArray == null) {
            jsonArray = root.optJSONArray(AppUtils2.decodeText(264213457, ""));
        }
        if (jsonArray == null) {
            return entries;
        }
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject item = jsonArray.optJSONObject(i);
            if (item == null) {
                continue;
            }
            String time = firstString(item, AppUtils2.decodeText(605956048, ""), AppUtils2.decodeText(1523247194, ""), AppUtils2.decodeText(14825567, ""), AppUtils2.decodeText(1513919244, ""), AppUtils2.decodeText(1513954985, ""), AppUtils2.decodeText(1513970552, ""));
            String titleStr = cleanText(firstString(item, AppUtils2.decodeText(1554562127, ""), AppUtils2.decodeText(1191756074, ""), AppUtils2.decodeText(1206706799, ""), AppUtils2.decodeText(1510991004, "")));
            firstString(item, AppUtils2.decodeText(854571695, ""), AppUtils2.decodeText(1513962345, ""));
            // Items without an identifier are skipped and do not use up a position number.
            if (TextUtils.isEmpty(time)) continue;
            int index = entries.size();
            // 无标题时用序号代替
            if (TextUtils.isEmpty(titleStr)) {
                // Uses the 1-based position among kept entries, e.g. the third kept entry without
                // a title is named "3".
                titleStr = "" + (entries.size() + 1) + "";
            }
            ResourceInfo entry = new ResourceInfo();
            // priority is the 0-based position in the returned list, matching the index
            // prefetchNeighbors is given.
            entry.priority = index;
            // title holds the identifier that prefetchNeighbors later reads back, and url holds
            // the cleaned display text.
            entry.title = time;
            entry.url = titleStr;
            entries.add(entry);
        }
        return entries;
    }

    /**
     * Turns a JSON response into ItemInfo3 objects. The list is searched first in the data field,
     * then in a data object under seven keys, then on the root under four keys. An item may be
     * unwrapped from one of two nested objects. Items without both an id and a title are dropped.
     * An empty body gives an empty list; invalid JSON or an error code throws.
     */
    public static ArrayList parseResults(String json, String category)
            throws Exception {
        ArrayList results = new ArrayList();
        if (TextUtils.isEmpty(json)) {
            return results;
        }
        JSONObject root = new JSONObject(json);
        checkErrorCode(root);
        Object listObj = root.opt(AppUtils2.decodeText(1511158205, ""));
        JSONArray jsonArray = null;

        if (listObj instanceof JSONArray) {
            jsonArray = (JSONArray) listObj;
        } else if (listObj instanceof JSONObject) {
            JSONObject wrapper = (JSONObject) listObj;
            String[] keys = {
                    AppUtils2.decodeText(1604697277, ""), AppUtils2.decodeText(458728929, ""), AppUtils2.decodeText(1510878857, ""), AppUtils2.decodeText(1606515159, ""), AppUtils2.decodeText(579864099, ""), AppUtils2.decodeText(1511158205, ""), AppUtils2.decodeText(448495701, "")
            };
            for (String key : keys) {
                jsonArray = wrapper.optJSONArray(key);
                if (jsonArray != null) {
                    break;
                }
            }
        }
        // 数据字段里找不到列表时，再到根对象上找
        if (jsonArray == null) {
            String[] keys = {
                    AppUtils2.decodeText(1604697277, ""), AppUtils2.decodeText(458728929, ""), AppUtils2.decodeText(1510878857, ""), AppUtils2.decodeText(1606515159, "")};
            for (String key : keys) {
                jsonArray = root.optJSONArray(key);
                if (jsonArray != null) {
                    break;
                }
            }
        }

        if (jsonArray != null) {
            String cleanCat = cleanText(category);

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject item = jsonArray.optJSONObject(i);
                if (item == null) continue;

                // Only one level of nesting is unwrapped, and the first nested key takes
                // precedence over the second.
                if (item.optJSONObject(AppUtils2.decodeText(580375123, "")) != null) {
                    item = item.optJSONObject(AppUtils2.decodeText(580375123, ""));
                } else if (item.optJSONObject(AppUtils2.decodeText(580143447, "")) != null) {
                    item = item.optJSONObject(AppUtils2.decodeText(580143447, ""));
                }

                String id = firstString(item, AppUtils2.decodeText(1508277286, ""), AppUtils2.decodeText(1513919244, ""), AppUtils2.decodeText(2008527859, ""), AppUtils2.decodeText(999178217, ""), AppUtils2.decodeText(1514006315, ""));
                String title = cleanText(firstString(item, AppUtils2.decodeText(1554562127, ""), AppUtils2.decodeText(579992630, ""), AppUtils2.decodeText(759501571, ""), AppUtils2.decodeText(1510991004, ""), AppUtils2.decodeText(1705573561, "")));

                if (TextUtils.isEmpty(id) || TextUtils.isEmpty(title)) continue;

                ItemInfo3 result = new ItemInfo3();
                result.id = id;
                result.key = id;
                result.title = title;

                result.extra = firstString(item, AppUtils2.decodeText(1942093385, ""), AppUtils2.decodeText(241420771, ""), AppUtils2.decodeText(360404369, ""), AppUtils2.decodeText(1604046240, ""), AppUtils2.decodeText(741935856, ""), AppUtils2.decodeText(1513949652, ""), AppUtils2.decodeText(1513959325, ""));

                String author = cleanText(firstString(item, AppUtils2.decodeText(1497244393, ""), AppUtils2.decodeText(1190695763, ""), AppUtils2.decodeText(1513955725, "")));
                // With no author on the item, the cleaned category name passed in by the caller is
                // shown instead.
                result.author = TextUtils.isEmpty(author) ? cleanCat : author;

                String authorOpen = cleanText(firstString(item, AppUtils2.decodeText(1980874652, ""), AppUtils2.decodeText(1883492008, ""), AppUtils2.decodeText(2092747937, ""), AppUtils2.decodeText(196360804, "")));
                String hSt = firstString(item, AppUtils2.decodeText(1556062341, ""), AppUtils2.decodeText(304689034, ""));
                String lSt = firstString(item, AppUtils2.decodeText(1814226663, ""), AppUtils2.decodeText(838079885, ""), AppUtils2.decodeText(2053270537, ""), AppUtils2.decodeText(1560118462, ""));
                String rawDate = cleanText(firstString(item, AppUtils2.decodeText(658902414, ""), AppUtils2.decodeText(284250597, "")));

                StringBuilder sumBuilder = new StringBuilder();
                if (!TextUtils.isEmpty(authorOpen)) sumBuilder.append(authorOpen);
                // hSt is left out when it is "0" or equals one fixed token; parts are joined with
                // a fixed separator only after something has already been added.
                if (!TextUtils.isEmpty(hSt) && !"0".equals(hSt) && !AppUtils2.decodeText(1513891813, "").equals(hSt)) {
                    if (sumBuilder.length() > 0) sumBuilder.append(AppUtils2.decodeText(1513885822, ""));
                    sumBuilder.append(hSt).append("");
                }
                if (!TextUtils.isEmpty(lSt)) {
                    String formatted = "";
                    try {
                        // Non-numeric values throw and leave formatted empty, so they are simply
                        // left out of the summary.
                        long rawHeat = Long.parseLong(lSt);
                        // 一万及以上按万为单位显示
                        if (rawHeat >= 10000) {
                            // Values of 10000 or more are shown in units of ten thousand, e.g.
                            // 25000 passes 2.5 to the fixed format; 1 to 9999 are shown as is, and
                            // 0 or negatives are dropped.
                            formatted = String.format(Locale.ROOT, AppUtils2.decodeText(468813177, ""), rawHeat / 10000.0);
                        } else if (rawHeat > 0) {
                            formatted = rawHeat + "";
                        }
                    } catch (Exception ignored) { }
                    if (!TextUtils.isEmpty(formatted)) {
                        if (sumBuilder.length() > 0) sumBuilder.append(AppUtils2.decodeText(1513885822, ""));
                        sumBuilder.append(formatted);
                    }
                }
                if (!TextUtils.isEmpty(rawDate)) {
                    if (sumBuilder.length() > 0) sumBuilder.append(AppUtils2.decodeText(1513885822, ""));
                    sumBuilder.append(rawDate);
                }
                result.summary = sumBuilder.toString();

                String desc = cleanText(firstString(item, AppUtils2.decodeText(1606940795, ""), AppUtils2.decodeText(1511153798, ""), AppUtils2.decodeText(1031106101, ""), AppUtils2.decodeText(1124670955, ""), AppUtils2.decodeText(1266301361, "")))
                        .replaceAll(AppUtils2.decodeText(1514010979, ""), " ").trim();
                if (TextUtils.isEmpty(desc)) {
                    // 没有简介时用标签拼接
                    String tagstr = firstString(item, AppUtils2.decodeText(1549591198, ""), AppUtils2.decodeText(1510648334, ""));
                    // A string starting with "[" is treated as an array, not a comma list, and is
                    // read through optJSONArray instead.
                    if (!TextUtils.isEmpty(tagstr) && !tagstr.startsWith("[")) {
                        desc = cleanText(tagstr.replace(",", AppUtils2.decodeText(1513885822, "")));
                    } else {
                        JSONArray tagsArr = item.optJSONArray(AppUtils2.decodeText(1510648334, ""));
                        // The tag array is looked up under a second key if the first is absent;
                        // empty tags are skipped when joining.
                        if (tagsArr == null) tagsArr = item.optJSONArray(AppUtils2.decodeText(2144934062, ""));
                        if (tagsArr != null && tagsArr.length() > 0) {
                            StringBuilder tagBuilder = new StringBuilder();
                            for (int j = 0; j < tagsArr.length(); j++) {
                                String t = cleanText(tagsArr.optString(j, "").trim());
                                if (!TextUtils.isEmpty(t)) {
                                    if (tagBuilder.length() > 0) tagBuilder.append(AppUtils2.decodeText(1513885822, ""));
                                    tagBuilder.append(t);
                                }
                            }
                            desc = tagBuilder.toString();
                        }
                    }
                }
                result.description = desc;

                results.add(result);
            }
        }
        return results;
    }

    /**
     * Runs only when the code field is present. 0 and 200 pass; any other value throws with the
     * code added to the message. A value optInt cannot read as a number becomes 0 and passes.
     */
    public static void checkErrorCode(JSONObject root) {
        if (root.has(AppUtils2.decodeText(1511142394, ""))) {
            int code = root.optInt(AppUtils2.decodeText(1511142394, ""), 0);
            if (code != 0 && code != 200) {
                throw new RuntimeException(AppUtils2.decodeText(1511785901, "") + code);
            }
        }
    }

    /**
     * Extracts text from a response. A string data field is returned as is. A data object gives
     * its paragraph array joined by a separator, or else its first text-like field. Anything else
     * falls back to fields on the root. An empty body returns "", while invalid JSON or an error
     * code throws.
     */
    public static String parseText(String json)
            throws Exception {
        if (TextUtils.isEmpty(json)) {
            return "";
        }
        JSONObject root = new JSONObject(json);
        checkErrorCode(root);
        Object data = root.opt(AppUtils2.decodeText(1511158205, ""));
        if (data instanceof String) {
            return (String) data;
        }
        if (data instanceof JSONObject) {
            JSONObject obj = (JSONObject) data;
            JSONArray paras = obj.optJSONArray(AppUtils2.decodeText(264213457, ""));
            if (paras != null && paras.length() > 0) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < paras.length(); i++) {
                    JSONObject pObj = paras.optJSONObject(i);
                    if (pObj != null) {
                        String text = firstString(pObj, AppUtils2.decodeText(1510660922, ""), AppUtils2.decodeText(1653320302, ""), AppUtils2.decodeText(965747856, ""), AppUtils2.decodeText(1511172021, ""));
                        if (!TextUtils.isEmpty(text)) {
                            if (sb.length() > 0) sb.append(AppUtils2.decodeText(1513922391, ""));
                            sb.append(text);
                        }
                    }
                }
                // Only used when at least one paragraph had text; otherwise the object's own
                // fields are tried.
                if (sb.length() > 0) return sb.toString();
            }
            String text = firstString(obj, AppUtils2.decodeText(1510660922, ""), AppUtils2.decodeText(1653320302, ""), AppUtils2.decodeText(965747856, ""), AppUtils2.decodeText(1511172021, ""), AppUtils2.decodeText(1511158205, ""));
            if (!TextUtils.isEmpty(text)) {
                return text;
            }
        }
        return firstString(root, AppUtils2.decodeText(1653320302, ""), AppUtils2.decodeText(1510660922, ""), AppUtils2.decodeText(1511172021, ""));
    }

    /**
     * Fills baseUrl, and the key if it is still unset, from a URL with one of two accepted
     * prefixes; anything else changes nothing. baseUrl is overwritten on every accepted call, so
     * createRequest only calls it again while baseUrl is empty.
     */
    public static void applyUrl(ConfigManager result, String sourceUrl) {
        if (TextUtils.isEmpty(sourceUrl)) {
            return;
        }
        String trimmed = sourceUrl.trim();
        if (trimmed.startsWith(AppUtils2.decodeText(271332357, "")) || trimmed.startsWith(AppUtils2.decodeText(572667096, ""))) {
            try {
                Uri parsed = Uri.parse(trimmed);
                String key = parsed.getQueryParameter(AppUtils2.decodeText(1513947208, ""));
                if (!TextUtils.isEmpty(key) && TextUtils.isEmpty((String) result.apiKey)) {
                    result.apiKey = key.trim();
                }
                // 去掉查询串，只保留基础地址
                int question = trimmed.indexOf('?');
                // The query is cut at the first '?' when it is not at index 0, so buildUrl can add
                // its own parameters; a parse failure keeps the whole trimmed string.
                result.baseUrl = question > 0 ? trimmed.substring(0, question) : trimmed;
            } catch (Exception ignored) {
                result.baseUrl = trimmed;
            }
        }
    }

    // ★ 性能优化：相邻预加载
    public final void prefetchNeighbors(ConfigManager request, String tid, ArrayList newsItems, int idx) {
        // Looks at the two entries after idx, e.g. idx 5 in a 7-item list checks only index 6. It
        // queues a TaskRunner for each one whose description is not yet cached. It relies on title
        // holding the entry's identifier, as parseEntries sets it.
        if (request == null || !request.isValid() || newsItems == null || newsItems.isEmpty()) return;
        for (int i = 1; i <= 2; i++) {
            int nextIdx = idx + i;
            if (nextIdx >= 0 && nextIdx < newsItems.size()) {
                String nextId = ((ResourceInfo) newsItems.get(nextIdx)).title;
                String cached = getCachedValue(request, tid, nextId);
                if (TextUtils.isEmpty(cached)) {
                    // Runs on the two-thread executor; an entry can be queued twice if this is
                    // called again before the first task stores its result.
                    executor.execute(new TaskRunner(this, request, tid, nextId, 0));
                }
            }
        }
    }

    /**
     * Builds the same key format getDescription uses, with tid in the article-id position; returns
     * null for a null request or an empty tid or title, and null when nothing is cached.
     */
    public static String getCachedValue(ConfigManager request, String tid, String title) {
        if (request == null || TextUtils.isEmpty(tid) || TextUtils.isEmpty(title)) return null;
        String key = request.getSourceId() + "_" + tid + "_" + title;
        return (String) cache.get(key);
    }

}
