/*
 * Static helpers that scrape media sites: they load per-host rules from a JSON string in
 * SharedPreferences, download pages with one shared HTTP client, and pull list entries, category
 * links, next-page links, episode groups and play addresses out of the parsed HTML or a JSON
 * payload. The public entry points searchSite, searchSiteDetail, loadDetailByUrl and findPlayUrl
 * each first check ParseGuard, then merge global and host-specific settings into a PageInfo
 * through loadSiteConfig. Some entry points may first try a JSON endpoint loaded through a
 * WebView; if that yields nothing, they fall back to fetchDocument and heuristic extraction. The
 * HTTP client, the main-thread Handler and every compiled Pattern are static and are built once in
 * the static initializer. Almost every failure is swallowed, and the caller gets an empty or
 * partly filled result instead of an exception.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.WebView;

import com.garbetro.android.data.bean.EpisodeBean;

import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Declared abstract and holding only static members, the class acts as a namespace, so no instance
 * state exists. Everything shared between calls sits in the static final fields below, which the
 * static initializer at the end of the class assigns exactly once.
 */
public abstract class UrlUtils {
    /**
     * Attribute names that firstNonBlank tries in array order, so an earlier name wins when
     * several are set on one node. PREFIX_KEYS_EXT holds the same eleven names plus one more, and
     * only the nested-element lookup in findLinkUrl uses it.
     */
    public static final String[] PREFIX_KEYS;
    public static final String[] PREFIX_KEYS_EXT;
    /**
     * Shared by every fetchDocument call. The static initializer builds it with no proxy,
     * redirects (including SSL redirects) followed, and connect and read timeouts of 8 and 12.
     */
    public static final HttpClient httpClient;
    /**
     * A single-thread executor: anything submitted to it runs one task at a time, in submission
     * order.
     */
    public static final ExecutorService executor;
    /**
     * Bound to the main Looper. postOnMain and fetchPageWithWebView post work through it, so that
     * work runs on the UI thread and not on the caller's thread.
     */
    public static final Handler mainHandler;
    /**
     * Exact link texts that collectCandidates rejects as category names, no matter what the link
     * points to.
     */
    public static final HashSet skipNames;
    /**
     * Searched in the first 2048 bytes of a response, decoded as ISO-8859-1. A hit switches
     * fetchDocument from UTF-8 to a fixed alternative charset.
     */
    public static final Pattern charsetPattern;
    /**
     * collectCandidates uses a full match to reject names. filterGroups uses it to sort exclusion
     * tokens into positions and title fragments.
     */
    public static final Pattern numberPattern;
    public static final Pattern categoryLinkPattern;
    public static final Pattern categoryNamePattern;
    public static final Pattern excludePattern;
    public static final Pattern itemLinkPattern;
    public static final Pattern titleGroupPattern;
    public static final Pattern ignoredLinkPattern;
    public static final Pattern playLinkPattern;
    public static final Pattern episodeLabelPattern;
    public static final Pattern skipLabelPattern;
    public static final Pattern nextLabelPattern;
    /**
     * Compiled with DOTALL only, so its capture group may span line breaks. findPlayUrl parses
     * group 1 as a JSON object.
     */
    public static final Pattern jsonPattern;
    /**
     * findPlayUrl takes group 0 of the first match as the play address. urlFallbackPattern's group
     * 1 gives a second page, which is fetched and searched with urlPattern again.
     */
    public static final Pattern urlPattern;
    public static final Pattern urlFallbackPattern;

    /**
     * 从页面中收集分类链接候选。
     *
     * @param document 页面解析后的文档对象。
     * @param baseUrl  页面基础地址。
     * @param info     站点配置信息。
     * @return 分类链接候选列表，最多 24 项。
     */
    public static ArrayList collectCandidates(PageDocument document, String baseUrl,
                                              PageInfo info) {
        ArrayList candidates = new ArrayList();
        HashSet dedupe = new HashSet();
        // Optional per-site exclusion, compiled case-insensitively (flag 2). An invalid expression
        // is swallowed and leaves this null, and then only excludePattern filters.
        Pattern firstMatcher = null;
        if (!TextUtils.isEmpty(info.categoryExcludeRegex)) {
            try {
                firstMatcher = Pattern.compile(info.categoryExcludeRegex, 2);
            } catch (Throwable ignored) {
            }
        }
        // The configured selector is tried first. When it is unset, throws, or matches nothing,
        // two built-in selectors are tried in turn.
        NodeList elements = null;
        if (!TextUtils.isEmpty(info.categorySelector)) {
            try {
                elements = document.selectElements(info.categorySelector);
            } catch (Throwable ignored) {
            }
        }
        if (elements == null || elements.isEmpty()) {
            elements = document.selectElements(AppUtils2.decodeText(1079437016, ""));
            if (elements.isEmpty())
                elements = document.selectElements(AppUtils2.decodeText(1984480431, ""));
        }
        for (HtmlElement anchor : elements) {
            // An anchor is skipped when it contains an element matched by this selector, the same
            // nested-element selector that isContentNode counts and findLinkUrl reads.
            if (!anchor.selectElements(AppUtils2.decodeText(1513949652, "")).isEmpty()) {
                continue;
            }
            // An anchor is also rejected when its parent qualifies as a single-item container
            // (isContentNode) and findLinkUrl finds a value on it. The empty base URL means the
            // raw, unresolved value is enough to count.
            HtmlElement parentElement = (HtmlElement) anchor.parent;
            if (isContentNode(parentElement) && !TextUtils.isEmpty(findLinkUrl(parentElement, ""))) {
                continue;
            }
            String name = normalizeSpace(anchor.text());
            String href = resolveUrl(baseUrl, anchor.attr(AppUtils2.decodeText(1510760764, "")));
            // Acceptance needs a non-empty name and a resolved href, an href not already taken, no
            // excludePattern hit on the href, and no site-regex hit on either the name or the
            // href.
            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(href) && !dedupe.contains(href) && !excludePattern.matcher(href).find() && (firstMatcher == null || !firstMatcher.matcher(name).find() && !firstMatcher.matcher(href).find())) {
                int length = name.length();
                // Names must be 2 to 6 characters long, inclusive. For example, a 7-character link
                // text is dropped, as is any text in skipNames or any text that numberPattern
                // matches in full.
                if (length >= 2 && length <= 6 && !skipNames.contains(name) && !numberPattern.matcher(name).matches()) {
                    // Either signal is enough. The href only needs to contain a
                    // categoryLinkPattern match (find), but the name must match
                    // categoryNamePattern as a whole (matches).
                    boolean detected = categoryLinkPattern.matcher(href).find();
                    boolean nameMatched = categoryNamePattern.matcher(name).matches();
                    if (!detected && !nameMatched) {
                        continue;
                    }
                    // The href is recorded only on acceptance. A rejected anchor therefore does
                    // not block a later anchor with the same href but a different, valid name.
                    dedupe.add(href);
                    candidates.add(new CmsClassData(name, href));
                    // Collection stops at 24 accepted entries, and later anchors are not examined.
                    if (candidates.size() >= 24) {
                        break;
                    }
                }
            }
        }
        return candidates;
    }

    /**
     * 获取节点的图片链接，必要时向上查找两层父节点。
     *
     * @param aroundItem 当前节点。
     * @param baseUrl    页面基础地址。
     * @param deepReset  是否允许回溯到父节点查找。
     * @return 图片链接，找不到时为空字符串。
     */
    public static String findSummary(HtmlElement aroundItem, String baseUrl, boolean deepReset) {
        // The node itself is tried first. With deepReset, the parent is tried, then the
        // grandparent, and each only when isContentNode accepts it. A rejected parent ends the
        // climb, so the grandparent is never tried in that case.
        String firstMatch = findLinkUrl(aroundItem, baseUrl);
        if (!TextUtils.isEmpty(firstMatch)) {
            return firstMatch;
        }
        if (deepReset) {
            HtmlElement parent = (HtmlElement) aroundItem.parent;
            if (isContentNode(parent)) {
                String matched = findLinkUrl(parent, baseUrl);
                if (!TextUtils.isEmpty(matched)) {
                    return matched;
                }
                HtmlElement ancestor = (HtmlElement) parent.parent;
                if (isContentNode(ancestor)) {
                    String secondMatch = findLinkUrl(ancestor, baseUrl);
                    if (!TextUtils.isEmpty(secondMatch)) {
                        return secondMatch;
                    }
                }
            }
        }
        return "";
    }

    /**
     * 获取链接对应的展示标题。
     *
     * @param anchor 当前处理的链接节点。
     * @return 链接对应的展示标题。
     */
    public static String getDisplayTitle(HtmlElement anchor) {
        // Fallback order: an attribute on the anchor, then an attribute of its first nested
        // element, then the text of the first matching element under the parent, and finally the
        // anchor's own text. Each candidate is whitespace-normalised, and an empty one falls
        // through to the next.
        String title = normalizeSpace(anchor.attr(AppUtils2.decodeText(1554562127, "")));
        Item childNode = anchor.selectOne(AppUtils2.decodeText(1513949652, ""));
        if (TextUtils.isEmpty(title) && childNode != null) {
            title = normalizeSpace(childNode.attr(AppUtils2.decodeText(1514006462, "")));
        }
        if (TextUtils.isEmpty(title)) {
            HtmlElement parent = (HtmlElement) anchor.parent;
            if (parent != null) {
                HtmlElement labelNode = parent.selectOne(AppUtils2.decodeText(2067790764, ""));
                if (labelNode != null) {
                    title = normalizeSpace(labelNode.text());
                }
            }
        }
        if (TextUtils.isEmpty(title)) {
            title = normalizeSpace(anchor.text());
        }
        return title;
    }

    /**
     * 剥离链接中的页内锚点片段。
     *
     * @param url 待处理的链接地址。
     * @return 去掉 # 及其后内容的链接。
     */
    public static String stripFragment(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // 35 is the code of '#', so "a/b#c" becomes "a/b". A URL that starts with '#' becomes the
        // empty string.
        int idx = url.indexOf(35);
        if (idx >= 0) {
            return url.substring(0, idx);
        }
        return url;
    }

    /**
     * 获取辅助标题文本。
     *
     * @param anchor      当前处理的链接节点。
     * @param primaryText 主标题文本。
     * @return 与主标题不同且不超过 20 字的文本，否则为空字符串。
     */
    public static String getAlternateName(HtmlElement anchor, String primaryText) {
        // When getDisplayTitle already settled on the anchor's own text, nowtext equals
        // primaryText. In that case the selected child's text is the only remaining candidate, and
        // it has the same 20-character limit.
        String nowtext = normalizeSpace(anchor.text());
        if (!TextUtils.isEmpty(nowtext) && !nowtext.equals(primaryText) && nowtext.length() <= 20) {
            return nowtext;
        }
        HtmlElement labelNode = anchor.selectOne(AppUtils2.decodeText(1771854436, ""));
        if (labelNode != null) {
            String labelText = normalizeSpace(labelNode.text());
            if (!TextUtils.isEmpty(labelText) && !labelText.equals(primaryText) && labelText.length() <= 20) {
                return labelText;
            }
        }
        return "";
    }

    /**
     * 在主线程中派发当前操作。
     *
     * @param action 要派发的对象。
     */
    public static void postOnMain(Request action) {
        // Returns at once. The wrapped action runs later on the main thread, in the order it was
        // posted relative to other mainHandler posts.
        RequestRunnable runnable = new RequestRunnable(action);
        mainHandler.post(runnable);
    }

    /**
     * 判断链接是否为可直接播放的地址。
     *
     * @param url 待处理的链接地址。
     * @return 是否为可直接播放的地址。
     */
    public static boolean isVideoUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // Locale.ROOT keeps lowercasing independent of the device language. The query is removed
        // only for the suffix checks, while the contains checks below still see the full URL,
        // query included.
        String normalized = url.toLowerCase(Locale.ROOT);
        int idx = normalized.indexOf('?');
        // idx > 0 leaves a string that starts with '?' whole. For example, "/v/a.xyz?t=1" is
        // checked for suffixes as "/v/a.xyz".
        String path = idx > 0 ? normalized.substring(0, idx) : normalized;
        return path.endsWith(AppUtils2.decodeText(1485180256, "")) ||
                path.endsWith(AppUtils2.decodeText(1512705556, "")) ||
                path.endsWith(AppUtils2.decodeText(1512762261, "")) ||
                path.endsWith(AppUtils2.decodeText(1512706493, "")) ||
                path.endsWith(AppUtils2.decodeText(1513891130, "")) ||
                normalized.contains(AppUtils2.decodeText(246105535, "")) ||
                normalized.contains(AppUtils2.decodeText(1485303435, "")) ||
                normalized.contains(AppUtils2.decodeText(67054442, ""));
    }

    /**
     * 判断主机名是否在屏蔽范围内。
     *
     * @param host 主机名。
     * @return 是否为屏蔽主机。
     */
    public static boolean isBlockedHost(String host) {
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        // Matching is by substring on the lowercased host, so any host that contains one of the
        // tokens anywhere counts, subdomains included.
        String normalized = host.toLowerCase(Locale.ROOT);
        return normalized.contains(AppUtils2.decodeText(950807170, "")) ||
                normalized.contains(AppUtils2.decodeText(550380106, "")) ||
                normalized.contains(AppUtils2.decodeText(2138324603, "")) ||
                normalized.contains(AppUtils2.decodeText(1501713289, "")) ||
                normalized.contains(AppUtils2.decodeText(1837505902, ""));
    }

    /**
     * 根据规则从节点提取文本。规则形如 选择器@属性，可再附加正则部分。
     *
     * @param element     当前节点。
     * @param rule        规则表达式。
     * @param defaultAttr 规则未指定属性时读取的属性名。
     * @return 提取出的文本。
     */
    public static String extractByRule(HtmlElement element, String rule, String defaultAttr) {
        if (element == null || TextUtils.isEmpty(rule)) {
            return "";
        }
        // Rule syntax: everything before the first occurrence of the decoded separator is the
        // selector part. The regex starts two characters after that occurrence.
        String regex = "";
        String selector = rule.trim();
        int regexStart = selector.indexOf(AppUtils2.decodeText(1513921143, ""));
        if (regexStart >= 0) {
            regex = selector.substring(regexStart + 2);
            selector = selector.substring(0, regexStart).trim();
        }
        String attr = defaultAttr;
        // lastIndexOf splits on the final '@', so any earlier '@' stays in the selector. For
        // example, "x@y@attr" gives selector "x@y" and attribute "attr". A trailing "@" with
        // nothing after it keeps defaultAttr.
        int attrIndex = selector.lastIndexOf('@');
        if (attrIndex >= 0) {
            String segment = selector.substring(0, attrIndex).trim();
            String suffix = selector.substring(attrIndex + 1).trim();
            if (!suffix.isEmpty()) {
                attr = suffix;
            }
            selector = segment;
        }
        HtmlElement target = element;
        // An empty selector, or one equal (ignoring case) to the decoded self keyword, reads from
        // element itself. A selector that throws makes the whole rule return "".
        if (!selector.isEmpty() && !AppUtils2.decodeText(1510560091, "").equalsIgnoreCase(selector)) {
            try {
                target = element.selectOne(selector);
            } catch (Throwable ignored) {
                return "";
            }
        }
        if (target == null) {
            return "";
        }
        String value;
        // Four pseudo-attribute names are recognised, case-insensitively: normalised text,
        // normalised own text, raw whole text, and the findLinkUrl value with no base. Any other
        // name reads that attribute and trims it.
        if (AppUtils2.decodeText(1510660922, "").equalsIgnoreCase(attr)) {
            value = normalizeSpace(target.text());
        } else if (AppUtils2.decodeText(455519172, "").equalsIgnoreCase(attr)) {
            value = normalizeSpace(target.ownText());
        } else if (AppUtils2.decodeText(1510840764, "").equalsIgnoreCase(attr)) {
            value = target.wholeText();
        } else if (AppUtils2.decodeText(1604046240, "").equalsIgnoreCase(attr)) {
            value = findLinkUrl(target, "");
        } else {
            value = target.attr(attr).trim();
        }
        // Flags 34 are CASE_INSENSITIVE plus DOTALL. The result is capture group 1 if the regex
        // has any group, otherwise the whole match. No match returns "", and an invalid regex
        // leaves the value unfiltered.
        if (!TextUtils.isEmpty(regex) && !TextUtils.isEmpty(value)) {
            try {
                Matcher m = Pattern.compile(regex, 34).matcher(value);
                if (m.find()) {
                    if (m.groupCount() >= 1) {
                        value = m.group(1);
                    } else {
                        value = m.group(0);
                    }
                } else {
                    return "";
                }
            } catch (Throwable ignored) {
            }
        }
        // m.group(1) is null when group 1 did not take part in the match, and this check turns
        // that into "".
        return value == null ? "" : value.trim();
    }

    /**
     * 判断链接是否为与当前地址不同的 http(s) 链接。
     *
     * @param url        待处理的链接地址。
     * @param currentUrl 当前地址。
     * @return 判断结果。
     */
    public static boolean isSpecialLink(String url, String currentUrl) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // Callers pass currentUrl already stripped, and the candidate is stripped here too. For
        // example, "p?page=2#top" compared with "p?page=2" counts as the same page and is
        // rejected.
        String normalized = stripFragment(url);
        if (normalized.equalsIgnoreCase(currentUrl)) {
            return false;
        }
        return normalized.startsWith(AppUtils2.decodeText(271332357, "")) || normalized.startsWith(AppUtils2.decodeText(572667096, ""));
    }

    /**
     * 将相对链接解析为绝对链接。
     *
     * @param baseUrl 基础地址。
     * @param raw     原始链接。
     * @return 绝对链接，无法解析时为空字符串。
     */
    public static String resolveUrl(String baseUrl, String raw) {
        if (TextUtils.isEmpty(raw)) {
            return "";
        }
        String value = raw.trim();
        // Values that start with either of two decoded prefixes, or with '#', resolve to "".
        // Values that already start with one of the two scheme prefixes are returned as they are.
        if (!value.startsWith(AppUtils2.decodeText(118213242, "")) &&
                !value.startsWith(AppUtils2.decodeText(1603509191, "")) &&
                !value.startsWith("#")) {
            if (value.startsWith(AppUtils2.decodeText(271332357, "")) || value.startsWith(AppUtils2.decodeText(572667096, ""))) {
                return value;
            }
            try {
                // Values with this prefix only take the scheme of baseUrl, joined with ":".
                // Everything else goes through URI.resolve against baseUrl.
                if (value.startsWith(AppUtils2.decodeText(1513921527, ""))) {
                    String scheme = URI.create(baseUrl).getScheme();
                    return scheme + ":" + value;
                }
                // URI.create throws on malformed input, for example a raw space in baseUrl or
                // value. The catch below turns that into "".
                return URI.create(baseUrl).resolve(value).toString();
            } catch (Throwable ignored) {
                return "";
            }
        }
        return "";
    }

    /**
     * 从 JSON 数组中读取条目数据。
     *
     * @param arr     数据数组。
     * @param baseUrl 基础地址。
     * @param out     输出参数，保存解析结果。
     */
    public static void addEpisodesFromArray(JSONArray arr, String baseUrl, List out) {
        // The dedupe set is local to this call and keyed on the resolved fourth field. Repeated
        // entries inside one array collapse to the first, but nothing is deduplicated across calls
        // that share out.
        HashSet dedupe = new HashSet();
        for (int i = 0; i < arr.length(); i++) {
            JSONObject obj = arr.optJSONObject(i);
            if (obj == null) {
                continue;
            }
            String name = normalizeSpace(obj.optString(AppUtils2.decodeText(1554562127, ""), ""));
            String cover = resolveUrl(baseUrl, obj.optString(AppUtils2.decodeText(1604046240, ""), ""));
            String image = resolveUrl(baseUrl, obj.optString(AppUtils2.decodeText(1513970552, ""), ""));
            String note = normalizeSpace(obj.optString(AppUtils2.decodeText(309747095, ""), ""));
            // An entry needs all three of name, second field and link to be non-empty. Array
            // elements that are not JSON objects are skipped earlier by optJSONObject returning
            // null.
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(cover) || TextUtils.isEmpty(image) || !dedupe.add(image)) {
                continue;
            }
            out.add(new StringQuad(name, cover, note, image));
        }
    }

    /**
     * 加载站点配置：先应用全局配置，再应用与主机名匹配的配置。
     *
     * @param context 上下文对象。
     * @param url     页面地址。
     * @return 站点配置信息。
     */
    public static PageInfo loadSiteConfig(Context context, String url) {
        // Defaults are returned for a null context, an empty or hostless URL, a missing
        // preference, or broken JSON. An exception after the global block has been applied keeps
        // those global values.
        PageInfo pageInfo = new PageInfo();
        if (context == null || TextUtils.isEmpty(url)) {
            return pageInfo;
        }
        try {
            String host = URI.create(url).getHost();
            if (TextUtils.isEmpty(host)) {
                return pageInfo;
            }
            SharedPreferences pref = context.getSharedPreferences(AppUtils2.decodeText(1791693111, ""), 0);
            String config = pref.getString(AppUtils2.decodeText(657751134, ""), "");
            if (TextUtils.isEmpty(config)) {
                return pageInfo;
            }
            JSONObject root = new JSONObject(config);
            JSONObject globalObj = root.optJSONObject(AppUtils2.decodeText(849339157, ""));
            if (globalObj != null) {
                applyConfigOverrides(pageInfo, globalObj);
            }
            // The site object is applied after the global one. Each field the site sets overrides
            // the global value, and fields it omits keep it.
            JSONObject siteObj = root.optJSONObject(host);
            // The lookup is by exact host first. If the host starts with the decoded prefix, it is
            // retried with the first four characters removed.
            if (siteObj == null && host.startsWith(AppUtils2.decodeText(1510701920, ""))) {
                siteObj = root.optJSONObject(host.substring(4));
            }
            if (siteObj != null) {
                applyConfigOverrides(pageInfo, siteObj);
            }
        } catch (Throwable ignored) {
        }
        return pageInfo;
    }

    /**
     * 解析播放页，得到播放地址与播放所需的请求头。
     *
     * @param context 上下文对象。
     * @param url     页面地址。
     * @return 解析结果。
     */
    public static CmsResult findPlayUrl(Context context, String url) {
        // CmsResult(1) carries a HashMap in data. It is filled with the headers a player needs and
        // mirrors the keys fetchDocument sends: the same fixed header, plus the referer under the
        // key fetchDocument uses for its referer parameter.
        CmsResult result = new CmsResult(1);
        HashMap pageInfo = (HashMap) result.data;
        if (TextUtils.isEmpty(url)) {
            return result;
        }
        // A guard that throws counts as not disabled, so parsing goes ahead.
        boolean blocked = false;
        try {
            blocked = ParseGuard.isDisabled();
        } catch (Throwable ignored) {
        }
        if (blocked) {
            return result;
        }
        try {
            // A URL that already looks playable is returned before any header is added, so the
            // header map stays empty in that case.
            if (isVideoUrl(url)) {
                result.url = url;
                return result;
            }
            PageInfo pageInfo2 = loadSiteConfig(context, url);
            // When the site config supplies its own referer header, none of the referer updates
            // below touch it. Otherwise the referer starts as the page URL and later follows the
            // response URL and then the fallback URL.
            boolean responseCookie = containsKeyIgnoreCase(AppUtils2.decodeText(2044325658, ""), pageInfo2.extras);
            if (!containsKeyIgnoreCase(AppUtils2.decodeText(1211593876, ""), pageInfo2.extras)) {
                pageInfo.put(AppUtils2.decodeText(1211593876, ""), AppUtils2.decodeText(1969600492, ""));
            }
            if (!responseCookie) {
                pageInfo.put(AppUtils2.decodeText(2044325658, ""), url);
            }
            // putAll runs after the defaults, so a configured header with exactly the same key
            // replaces the default value.
            pageInfo.putAll(pageInfo2.extras);
            // With the favorite flag set, only the headers are returned. No page is fetched and
            // result.url stays unset.
            if (pageInfo2.favorite) {
                return result;
            }
            // The request's referer is the origin of the page itself, for example the scheme, host
            // and port of url followed by "/".
            FetchResult2 fetchResult = fetchDocument(url, getOriginOf(url), pageInfo2.extras);
            if (!fetchResult.success) {
                return result;
            }
            String html = (String) fetchResult.body;
            String responseUrl = (String) fetchResult.url;
            if (!responseCookie) {
                pageInfo.put(AppUtils2.decodeText(2044325658, ""), responseUrl);
            }
            // Step 1: the site regex, applied case-insensitively. Its group 1 (or group 0 when it
            // has no groups) is accepted only if, after replacing the decoded escape sequence with
            // "/", it starts with one of the two scheme prefixes. Otherwise the search goes on.
            if (!TextUtils.isEmpty(pageInfo2.playUrlRegex)) {
                try {
                    Matcher matchedProducer = Pattern.compile(pageInfo2.playUrlRegex, 2).matcher(html);
                    if (matchedProducer.find()) {
                        String producerUrl = matchedProducer.groupCount() >= 1 ? matchedProducer.group(1) : matchedProducer.group(0);
                        if (!TextUtils.isEmpty(producerUrl)) {
                            String value = producerUrl.replace(AppUtils2.decodeText(1513919812, ""), "/").trim();
                            if (value.startsWith(AppUtils2.decodeText(271332357, "")) || value.startsWith(AppUtils2.decodeText(572667096, ""))) {
                                result.url = value;
                                return result;
                            }
                        }
                    }
                } catch (Throwable ignored) {
                }
            }
            try {
                // Step 2: a JSON object embedded in the page. A playable decoded URL returns at
                // once. A non-playable one that has a scheme is kept in altData while the search
                // continues.
                Matcher playerUrl = jsonPattern.matcher(html);
                if (playerUrl.find()) {
                    try {
                        JSONObject playerObj = new JSONObject(playerUrl.group(1));
                        String urlValue = playerObj.optString(AppUtils2.decodeText(1513970552, ""), "").trim();
                        // A missing or non-numeric encrypt value is read as 0, and any value other
                        // than 1 or 2 uses the string as it is.
                        int encrypt = playerObj.optInt(AppUtils2.decodeText(2047847538, ""), 0);
                        if (!TextUtils.isEmpty(urlValue)) {
                            String value = urlValue;
                            // 1：URL 编码；2：Base64 后再 URL 编码
                            if (encrypt == 1) {
                                value = URLDecoder.decode(urlValue, AppUtils2.decodeText(1592366949, ""));
                            } else if (encrypt == 2) {
                                value = new String(Base64.decode(urlValue, 0), StandardCharsets.UTF_8);
                                value = URLDecoder.decode(value, AppUtils2.decodeText(1592366949, ""));
                            }
                            value = value.replace(AppUtils2.decodeText(1513919812, ""), "/").trim();
                            if (value.startsWith(AppUtils2.decodeText(271332357, "")) || value.startsWith(AppUtils2.decodeText(572667096, ""))) {
                                if (isVideoUrl(value)) {
                                    result.url = value;
                                    return result;
                                }
                                result.altData = value;
                            }
                        }
                    } catch (Throwable ignored) {
                    }
                }
                // Step 3 runs even after step 2 set altData. The first urlPattern hit becomes
                // result.url, with no scheme check.
                Matcher urlMatcher = urlPattern.matcher(html);
                if (urlMatcher.find()) {
                    result.url = urlMatcher.group(0).replace(AppUtils2.decodeText(1513919812, ""), "/");
                } else {
                    // Step 4: the fallback match is resolved against the response URL and stored
                    // in altData, replacing any value from step 2. That page is then fetched with
                    // the response URL as referer and searched with urlPattern again.
                    Matcher fallbackMatcher = urlFallbackPattern.matcher(html);
                    if (fallbackMatcher.find()) {
                        String fallbackUrl = resolveUrl(responseUrl, fallbackMatcher.group(1));
                        if (!TextUtils.isEmpty(fallbackUrl)) {
                            result.altData = fallbackUrl;
                            FetchResult2 fallbackResponse = fetchDocument(fallbackUrl, responseUrl, pageInfo2.extras);
                            if (fallbackResponse.success) {
                                Matcher resultMatcher = urlPattern.matcher((String) fallbackResponse.body);
                                if (resultMatcher.find()) {
                                    result.url = resultMatcher.group(0).replace(AppUtils2.decodeText(1513919812, ""), "/");
                                    if (!responseCookie) {
                                        pageInfo.put(AppUtils2.decodeText(2044325658, ""), fallbackUrl);
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Throwable ignored) {
            }
        } catch (Throwable ignored) {
        }
        return result;
    }

    /**
     * 通过 WebView 加载页面并等待结果，最多等待 11 秒。
     *
     * @param context 上下文对象。
     * @param url     页面地址。
     * @param apiUrl  交给 WebView 任务的接口地址。
     * @param headers 请求头集合。
     * @return 获取到的内容，超时或失败时为空字符串。
     */
    public static String fetchPageWithWebView(Context context, String url, String apiUrl, HashMap headers) {
        // The application context is handed to the task instead of the caller's context. The task
        // gets the latch and resultRef so it can deliver a string from the main thread.
        Context appContext = context.getApplicationContext();
        CountDownLatch latch = new CountDownLatch(1);
        AtomicReference resultRef = new AtomicReference("");
        WebView[] webViewArr = new WebView[1];
        // Must not be called on the main thread. The task is posted to the main Looper, so a
        // main-thread caller would block in await before the task could run and would always time
        // out.
        SheetTask task = new SheetTask(appContext, webViewArr, headers, apiUrl, resultRef, latch, url);
        Handler handler = mainHandler;
        handler.post(task);
        // Waits at most 11 seconds. Interruption or timeout is ignored, and resultRef then still
        // holds its initial "" unless the task stored something.
        try {
            latch.await(11L, TimeUnit.SECONDS);
        } catch (Throwable ignored) {
        }
        // Posted after the wait whether or not the latch was released. It gets the same
        // one-element array that was given to the first task.
        handler.post(new DispatchTask3(4, webViewArr));
        return (String) resultRef.get();
    }

    /**
     * 拉取页面文档。
     *
     * @param url          页面地址。
     * @param referer      Referer 请求头。
     * @param extraHeaders 额外请求头。
     * @return 拉取结果。
     */
    public static FetchResult2 fetchDocument(String url, String referer, Map extraHeaders) {
        // The defaults are success false, empty url and empty body. Only a successful response
        // with a non-empty body changes them.
        FetchResult2 fetchResult = new FetchResult2(2);
        fetchResult.url = "";
        fetchResult.body = "";
        try {
            // Three fixed headers are set first, then the referer when it is non-empty, and the
            // extra headers last, in the map's iteration order.
            Request request = new Request(4);
            request.setUrl(url);
            request.setHeader(AppUtils2.decodeText(1211593876, ""), AppUtils2.decodeText(1969600492, ""));
            request.setHeader(AppUtils2.decodeText(783302463, ""), AppUtils2.decodeText(2108926250, ""));
            request.setHeader(AppUtils2.decodeText(578435178, ""), AppUtils2.decodeText(1958988787, ""));
            if (!TextUtils.isEmpty(referer)) {
                request.setHeader(AppUtils2.decodeText(2044325658, ""), referer);
            }
            if (extraHeaders != null) {
                for (Map.Entry entery : (Set<Map.Entry>) extraHeaders.entrySet()) {
                    request.setHeader((String) entery.getKey(), (String) entery.getValue());
                }
            }
            HttpResponse2 httpResponse = new HttpCall(httpClient, request.build()).execute();
            try {
                ResponseBody body = httpResponse.body;
                if (httpResponse.isSuccessful() && body != null) {
                    byte[] bodyBytes = body.bytes();
                    if (bodyBytes.length != 0) {
                        // 依据前 2048 字节中的编码声明选择字符集
                        String bodyText = new String(bodyBytes, 0, Math.min(bodyBytes.length, 2048), StandardCharsets.ISO_8859_1);
                        // Decoding the first bytes as ISO-8859-1 maps each byte to one character,
                        // so the scan cannot fail on invalid UTF-8. For example, a 500-byte body
                        // is scanned whole, and a 10 KB body only in its first 2048 bytes.
                        Matcher servercharset = charsetPattern.matcher(bodyText);
                        Charset finalcharset = servercharset.find() ? Charset.forName(AppUtils2.decodeText(1165650204, "")) : StandardCharsets.UTF_8;
                        fetchResult.success = true;
                        // The URL stored is the one on the request attached to the response.
                        // Callers use it as the base for resolving relative links in this body.
                        fetchResult.url = ((HttpUrl) httpResponse.request.url).urlString;
                        fetchResult.body = new String(bodyBytes, finalcharset);
                    }
                }
            } catch (Throwable th) {
                // Same pattern as try-with-resources: the response is closed on both paths. A
                // close failure during an error is attached as suppressed, and the rethrown error
                // reaches the outer catch, which returns fetchResult.
                try {
                    httpResponse.close();
                } catch (Throwable th2) {
                    th.addSuppressed(th2);
                }
                throw th;
            }
            httpResponse.close();
            return fetchResult;
        } catch (Throwable ignored) {
            return fetchResult;
        }
    }

    /**
     * 通过接口解析条目列表、分类与下一页地址。
     *
     * @param context     上下文对象。
     * @param baseUrl     页面地址。
     * @param endpointUrl 接口地址。
     * @param info        站点配置信息。
     * @param page        当前页码。
     * @return 解析结果。
     */
    public static CmsResult parseApiResults(Context context, String baseUrl, String endpointUrl, PageInfo info, int page) {
        // CmsResult(0) holds an entry list in data and a category list in altData. url receives
        // the next-page address.
        CmsResult result = new CmsResult(0);
        ArrayList episodes = (ArrayList) result.data;
        if (context == null || TextUtils.isEmpty(baseUrl) || TextUtils.isEmpty(endpointUrl)) {
            return result;
        }
        // Runs through the WebView helper, so this method inherits its rule against being called
        // on the main thread and its 11-second limit.
        String payload = fetchPageWithWebView(context, baseUrl, endpointUrl, info.extras);
        if (TextUtils.isEmpty(payload)) {
            return result;
        }
        try {
            // A payload starting with '[' is read as a bare entry array. One starting with '{' may
            // hold a category array, an entry array and a next-page field. Any other payload adds
            // nothing but still reaches the template step.
            if (payload.startsWith("[")) {
                addEpisodesFromArray(new JSONArray(payload), baseUrl, episodes);
            } else if (payload.startsWith("{")) {
                JSONObject payloadJson = new JSONObject(payload);
                JSONArray seasonsJson = payloadJson.optJSONArray(AppUtils2.decodeText(393992203, ""));
                if (seasonsJson != null) {
                    for (int i = 0; i < seasonsJson.length(); i++) {
                        JSONObject item = seasonsJson.optJSONObject(i);
                        if (item != null) {
                            String titleValue = normalizeSpace(item.optString(AppUtils2.decodeText(1510991004, ""), ""));
                            String url = resolveUrl(baseUrl, item.optString(AppUtils2.decodeText(1513970552, ""), ""));
                            if (!TextUtils.isEmpty(titleValue) && !TextUtils.isEmpty(url)) {
                                ((ArrayList) result.altData).add(new CmsClassData(titleValue, url));
                            }
                        }
                    }
                }
                JSONArray rows = payloadJson.optJSONArray(AppUtils2.decodeText(1510878857, ""));
                if (rows != null) {
                    addEpisodesFromArray(rows, baseUrl, episodes);
                }
                // The next-page value is accepted only when isSpecialLink confirms it differs from
                // the current page, ignoring fragments.
                String nextValue = resolveUrl(baseUrl, payloadJson.optString(AppUtils2.decodeText(1510937828, ""), ""));
                if (isSpecialLink(nextValue, stripFragment(baseUrl))) {
                    result.url = nextValue;
                }
            }
            // Template fallback, used only when no next page was found: one placeholder becomes
            // the fragment-free page URL and the other becomes page + 1. For example, page 1 fills
            // in "2".
            if (TextUtils.isEmpty((String) result.url) && !TextUtils.isEmpty(info.nextPageTemplate)) {
                String nextValue2 = resolveUrl(baseUrl, info.nextPageTemplate.replace(AppUtils2.decodeText(1556131326, ""), stripFragment(baseUrl)).replace(AppUtils2.decodeText(33593892, ""), String.valueOf(page + 1)));
                if (isSpecialLink(nextValue2, stripFragment(baseUrl))) {
                    result.url = nextValue2;
                }
            }
        } catch (Throwable ignored) {
        }
        return result;
    }

    /**
     * 按配置过滤线路分组，并把首选分组移到最前。
     *
     * @param groups 剧集分组列表。
     * @param info   站点配置信息。
     * @return 过滤后的分组列表；全部被排除时返回原列表内容。
     */
    public static List filterGroups(ArrayList groups, PageInfo info) {
        // An empty input is returned as the same list object, not a copy.
        if (groups.isEmpty()) {
            return groups;
        }
        HashSet excludedIndexes = new HashSet();
        ArrayList excludedNames = new ArrayList();
        // The note is split by a decoded separator. Tokens that numberPattern matches in full are
        // 1-based group positions, and all other tokens are lowercase title fragments matched by
        // substring.
        if (!TextUtils.isEmpty(info.note)) {
            String[] parts = info.note.split(AppUtils2.decodeText(434111665, ""));
            for (String item : parts) {
                String trimmed = item.trim();
                if (!trimmed.isEmpty()) {
                    // A numeric token that Integer.parseInt rejects, for example one too large for
                    // int, is added as 0. Position 0 never matches because positions start at 1.
                    if (numberPattern.matcher(trimmed).matches()) {
                        int index = 0;
                        try {
                            index = Integer.parseInt(trimmed);
                        } catch (Throwable ignored) {
                        }
                        excludedIndexes.add(index);
                    } else {
                        excludedNames.add(trimmed.toLowerCase(Locale.ROOT));
                    }
                }
            }
        }
        // count is a 1-based position taken from the unfiltered list before exclusion. For
        // example, count 3 with 5 groups prefers the third group, and 0 or any value above 5 means
        // no preference.
        int uniqueTitleCount = info.count;
        EpisodeGroup favoriteItem = (uniqueTitleCount < 1 || uniqueTitleCount > groups.size()) ? null : (EpisodeGroup) groups.get(uniqueTitleCount - 1);
        ArrayList filteredGroups = new ArrayList();
        for (int i = 0; i < groups.size(); i++) {
            EpisodeGroup group = (EpisodeGroup) groups.get(i);
            if (excludedIndexes.contains(i + 1)) {
                continue;
            }
            String lowerTitle = group.title != null ? group.title.toLowerCase(Locale.ROOT) : "";
            boolean shouldExclude = false;
            Iterator it = excludedNames.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                if (lowerTitle.contains((String) it.next())) {
                    shouldExclude = true;
                    break;
                }
            }
            if (!shouldExclude) {
                filteredGroups.add(group);
            }
        }
        // If every group was excluded, all of them are kept in their original order. The
        // preferred-group move below still applies.
        if (filteredGroups.isEmpty()) {
            filteredGroups.addAll(groups);
        }
        // indexOf is -1 when the preferred group was excluded and 0 when it is already first, and
        // in both cases nothing moves.
        if (favoriteItem != null) {
            int indexResult = filteredGroups.indexOf(favoriteItem);
            if (indexResult > 0) {
                filteredGroups.remove(indexResult);
                filteredGroups.add(0, favoriteItem);
            }
        }
        return filteredGroups;
    }

    /**
     * 按顺序读取属性，返回第一个有效的非空值。
     *
     * @param anchor 当前节点。
     * @param names  候选属性名集合。
     * @return 第一个有效值，找不到时为空字符串。
     */
    public static String firstNonBlank(HtmlElement anchor, String... names) {
        for (String name : names) {
            String value = anchor.attr(name);
            // Names are tried in the given order. Whitespace-only values and values that start
            // with the decoded prefix are skipped, and the winning value is returned trimmed.
            if (!TextUtils.isEmpty(value) && !value.trim().isEmpty() && !value.trim().startsWith(AppUtils2.decodeText(2062179228, ""))) {
                return value.trim();
            }
        }
        return "";
    }

    /**
     * 判断本地保存的两个开关均开启且存有对应值。
     *
     * @param context 上下文对象。
     * @return 判断结果。
     */
    public static boolean isLoggedIn(Context context) {
        if (context == null) {
            return false;
        }
        SharedPreferences preferences = context.getSharedPreferences(AppUtils2.decodeText(1791693111, ""), 0);
        // Short-circuits: the stored string is read only when the first flag is true.
        if (!preferences.getBoolean(AppUtils2.decodeText(790929426, ""), false)) {
            return false;
        }
        String expiry = ViewUtils.readPref("", 675462361, preferences, "");
        return preferences.getBoolean(AppUtils2.decodeText(1330864241, ""), false) && !TextUtils.isEmpty(expiry);
    }

    /**
     * 根据本地保存的版本信息生成状态文本。
     *
     * @param context 上下文对象。
     * @return 状态文本。
     */
    public static String buildCookieValue(Context context) {
        // Precedence: a pending update gives a fixed text; otherwise the saved version, joined to
        // a decoded prefix; otherwise another fixed text. The saved version is the same preference
        // that isUpdateAvailable reads as requiredVersion.
        if (isUpdateAvailable(context)) {
            return AppUtils2.decodeText(1467133661, "");
        }
        String savedVersion = ViewUtils.readPref("", 934379071, context.getSharedPreferences(AppUtils2.decodeText(1791693111, ""), 0), "");
        if (!TextUtils.isEmpty(savedVersion)) {
            return MathUtils.appendText("", 492896224, new StringBuilder(), savedVersion);
        }
        return AppUtils2.decodeText(2079602327, "");
    }

    /**
     * 将 JSON 中存在的配置项覆盖到站点配置上。
     *
     * @param info 站点配置信息。
     * @param json 配置对象。
     */
    public static void applyConfigOverrides(PageInfo info, JSONObject json) {
        // Only non-empty strings overwrite. Because of this, a site object cannot clear a global
        // string by setting it to "", only replace it.
        String siteType = MathUtils.optStringField("", 1510975412, json, "");
        if (!siteType.isEmpty()) {
            info.siteType = siteType;
        }
        String listApiUrl = MathUtils.optStringField("", 1791039490, json, "");
        if (!listApiUrl.isEmpty()) {
            info.listApiUrl = listApiUrl;
        }
        String searchApiUrl = MathUtils.optStringField("", 1791221699, json, "");
        if (!searchApiUrl.isEmpty()) {
            info.searchApiUrl = searchApiUrl;
        }
        String detailApiUrl = MathUtils.optStringField("", 980134416, json, "");
        if (!detailApiUrl.isEmpty()) {
            info.detailApiUrl = detailApiUrl;
        }
        String categorySelector = MathUtils.optStringField("", 2065877005, json, "");
        if (!categorySelector.isEmpty()) {
            info.categorySelector = categorySelector;
        }
        String categoryExcludeRegex = MathUtils.optStringField("", 1261129830, json, "");
        if (!categoryExcludeRegex.isEmpty()) {
            info.categoryExcludeRegex = categoryExcludeRegex;
        }
        String itemSelector = MathUtils.optStringField("", 1511187719, json, "");
        if (!itemSelector.isEmpty()) {
            info.itemSelector = itemSelector;
        }
        String itemTitleRule = MathUtils.optStringField("", 1554562127, json, "");
        if (!itemTitleRule.isEmpty()) {
            info.itemTitleRule = itemTitleRule;
        }
        String itemImageRule = MathUtils.optStringField("", 1604046240, json, "");
        if (!itemImageRule.isEmpty()) {
            info.itemImageRule = itemImageRule;
        }
        String itemLinkRule = MathUtils.optStringField("", 1510879725, json, "");
        if (!itemLinkRule.isEmpty()) {
            info.itemLinkRule = itemLinkRule;
        }
        String itemNoteRule = MathUtils.optStringField("", 309747095, json, "");
        if (!itemNoteRule.isEmpty()) {
            info.itemNoteRule = itemNoteRule;
        }
        String itemLinkSelector = MathUtils.optStringField("", 168131829, json, "");
        if (!itemLinkSelector.isEmpty()) {
            info.itemLinkSelector = itemLinkSelector;
        }
        String nextPageSelector = MathUtils.optStringField("", 248976544, json, "");
        if (!nextPageSelector.isEmpty()) {
            info.nextPageSelector = nextPageSelector;
        }
        String nextPageTemplate = MathUtils.optStringField("", 1761864104, json, "");
        if (!nextPageTemplate.isEmpty()) {
            info.nextPageTemplate = nextPageTemplate;
        }
        String playlistSelector = MathUtils.optStringField("", 1754066552, json, "");
        if (!playlistSelector.isEmpty()) {
            info.playlistSelector = playlistSelector;
        }
        String lineTitleRule = MathUtils.optStringField("", 1817712854, json, "");
        if (!lineTitleRule.isEmpty()) {
            info.lineTitleRule = lineTitleRule;
        }
        String episodeSelector = MathUtils.optStringField("", 2036122672, json, "");
        if (!episodeSelector.isEmpty()) {
            info.episodeSelector = episodeSelector;
        }
        String playUrlRegex = MathUtils.optStringField("", 680147307, json, "");
        if (!playUrlRegex.isEmpty()) {
            info.playUrlRegex = playUrlRegex;
        }
        // The boolean and the integer change only when their key is present. A value of the wrong
        // type keeps the current setting, because it is also the opt default.
        if (json.has(AppUtils2.decodeText(1555347641, ""))) {
            info.favorite = json.optBoolean(AppUtils2.decodeText(1555347641, ""), info.favorite);
        }
        if (json.has(AppUtils2.decodeText(341567708, ""))) {
            info.count = json.optInt(AppUtils2.decodeText(341567708, ""), info.count);
        }
        // An array is joined with "," after trimming each element, and blank elements stay as
        // empty slots between commas. A scalar is stringified and trimmed, and JSON null leaves
        // note unchanged.
        if (json.has(AppUtils2.decodeText(1886637085, ""))) {
            Object excludeValue = json.opt(AppUtils2.decodeText(1886637085, ""));
            if (excludeValue instanceof JSONArray) {
                JSONArray excludeArr = (JSONArray) excludeValue;
                StringBuilder joined = new StringBuilder();
                for (int i = 0; i < excludeArr.length(); i++) {
                    if (i > 0) {
                        joined.append(",");
                    }
                    joined.append(excludeArr.optString(i, "").trim());
                }
                info.note = joined.toString();
            } else if (excludeValue != null && excludeValue != JSONObject.NULL) {
                info.note = String.valueOf(excludeValue).trim();
            }
        }
        // Headers accumulate across the global and site passes. A site header replaces a global
        // one only when the keys are exactly equal, and empty values are skipped.
        JSONObject headersJson = json.optJSONObject(AppUtils2.decodeText(1968959889, ""));
        if (headersJson != null) {
            Iterator<String> keys = headersJson.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                String header = headersJson.optString(key, "");
                if (!TextUtils.isEmpty(header)) {
                    info.extras.put(key, header);
                }
            }
        }
    }

    /**
     * 获取地址的源站根路径（协议、主机与端口）。
     *
     * @param url 页面地址。
     * @return 源站根路径，解析失败时为空字符串。
     */
    public static String getOriginOf(String url) {
        try {
            URI uri = URI.create(url);
            // getPort returns -1 when the URL has no explicit port, so ":port" is added only for
            // values above 0. For example, a URL on host h with port 8080 ends in "h:8080/".
            int port = uri.getPort();
            return uri.getScheme() + AppUtils2.decodeText(1513898381, "") + uri.getHost() +
                    (port > 0 ? ":" + port : "") + "/";
        } catch (Throwable ignored) {
            return "";
        }
    }

    /**
     * 忽略大小写判断映射中是否包含指定键。
     *
     * @param key 关联键。
     * @param map 映射。
     * @return 判断结果。
     */
    public static boolean containsKeyIgnoreCase(String key, Map map) {
        if (map == null || map.isEmpty() || TextUtils.isEmpty(key)) {
            return false;
        }
        // Linear scan with equalsIgnoreCase. An empty map or empty key returns false without
        // scanning.
        for (String mapKey : (Set<String>) map.keySet()) {
            if (key.equalsIgnoreCase(mapKey)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断节点是否可作为单个条目的容器。
     *
     * @param container 待判断的节点。
     * @return 判断结果。
     */
    public static boolean isContentNode(HtmlElement container) {
        if (container == null) {
            return false;
        }
        // Five decoded tag names are rejected, compared in lowercase. A node holding more than two
        // elements matched by the nested selector is also rejected, so a node with 3 such elements
        // does not count.
        String tag = container.tag.name.toLowerCase(Locale.ROOT);
        return !AppUtils2.decodeText(1511172021, "").equals(tag) &&
                !AppUtils2.decodeText(1510840764, "").equals(tag) &&
                !AppUtils2.decodeText(1513918592, "").equals(tag) &&
                !AppUtils2.decodeText(1513919434, "").equals(tag) &&
                !AppUtils2.decodeText(794026226, "").equals(tag) &&
                container.selectElements(AppUtils2.decodeText(1513949652, "")).size() <= 2;
    }

    /**
     * 归一化空白字符。
     *
     * @param value 待处理的内容。
     * @return 归一化后的文本。
     */
    public static String normalizeSpace(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        // Each match of the decoded pattern becomes one space before trimming. Null and empty
        // input give "".
        return value.replaceAll(AppUtils2.decodeText(1514010979, ""), " ").trim();
    }

    /**
     * 收集带图片的命名链接。
     *
     * @param elements  待处理的节点集合。
     * @param baseUrl   页面基础地址。
     * @param deepReset 是否允许回溯到父节点查找图片。
     * @param dedupe    用于去重的集合。
     * @param out       输出参数，保存解析结果。
     */
    public static void collectNamedLinks(NodeList elements, String baseUrl, boolean deepReset, HashSet dedupe, ArrayList out) {
        if (elements == null) {
            return;
        }
        for (HtmlElement anchor : elements) {
            String href = resolveUrl(baseUrl, anchor.attr(AppUtils2.decodeText(1510760764, "")));
            // The dedupe set comes from the caller, so links taken in an earlier pass are skipped
            // here too. Links equal to the page URL itself are skipped as well.
            if (!TextUtils.isEmpty(href) && !href.equals(baseUrl) && !dedupe.contains(href)) {
                String image = findSummary(anchor, baseUrl, deepReset);
                if (!TextUtils.isEmpty(image)) {
                    String name = getDisplayTitle(anchor);
                    // A link is kept only when findSummary finds a value and the display title is
                    // between 1 and 60 characters. The link is recorded in dedupe only at that
                    // point.
                    if (!TextUtils.isEmpty(name) && name.length() <= 60) {
                        String cover = getAlternateName(anchor, name);
                        dedupe.add(href);
                        out.add(new StringQuad(name, image, cover, href));
                    }
                }
            }
        }
    }

    /**
     * 解析列表页的条目与下一页地址。
     *
     * @param context     上下文对象。
     * @param url         页面地址。
     * @param referer     Referer 请求头。
     * @param requestPage 当前页码。
     * @return 解析结果。
     */
    public static CmsResult searchSite(Context context, String url, String referer, int requestPage) {
        CmsResult result = new CmsResult(0);
        if (TextUtils.isEmpty(url)) {
            return result;
        }
        boolean blocked = false;
        try {
            blocked = ParseGuard.isDisabled();
        } catch (Throwable ignored) {
        }
        if (blocked) {
            return result;
        }
        try {
            PageInfo pageInfo = loadSiteConfig(context, url);
            // The search endpoint is preferred, and the list endpoint is used when no search
            // endpoint is set.
            String finalUrl = !TextUtils.isEmpty(pageInfo.searchApiUrl) ? pageInfo.searchApiUrl : pageInfo.listApiUrl;
            // The API route is taken only for the decoded site type. An empty API result falls
            // through to the HTML path, after up to 11 seconds spent waiting on the WebView.
            if (AppUtils2.decodeText(1513919326, "").equalsIgnoreCase(pageInfo.siteType) && !TextUtils.isEmpty(finalUrl)) {
                CmsResult apiResult = parseApiResults(context, url, finalUrl, pageInfo, Math.max(1, requestPage));
                if (!((ArrayList) apiResult.data).isEmpty()) {
                    return apiResult;
                }
            }
            // The referer comes from the caller here, unlike the detail path, which uses the page
            // origin.
            FetchResult2 fetchResult = fetchDocument(url, referer, pageInfo.extras);
            if (fetchResult.success) {
                String withUrl = (String) fetchResult.url;
                PageDocument parseHtml2 = Preconditions.parseHtml((String) fetchResult.body, withUrl);
                ((ArrayList) result.data).addAll(collectEpisodes(parseHtml2, (String) fetchResult.url, pageInfo));
                // Entries and the next page come from the same parsed document, with the response
                // URL as base. A requestPage of 0 or below is treated as page 1.
                result.url = findNextPageUrl(parseHtml2, (String) fetchResult.url, Math.max(1, requestPage), pageInfo);
            }
        } catch (Throwable ignored) {
        }
        return result;
    }

    /**
     * 解析详情页的封面与剧集分组。
     *
     * @param context 上下文对象。
     * @param url     页面地址。
     * @return 详情解析结果。
     */
    public static ArrayStorage searchSiteDetail(Context context, String url) {
        ArrayStorage detail = new ArrayStorage(10);
        if (TextUtils.isEmpty(url)) {
            return detail;
        }
        boolean blocked = false;
        try {
            blocked = ParseGuard.isDisabled();
        } catch (Throwable ignored) {
        }
        if (blocked) {
            return detail;
        }
        try {
            PageInfo pageInfo = loadSiteConfig(context, url);
            // Only the detail endpoint is consulted, and only its groups decide whether the API
            // result is used.
            if (AppUtils2.decodeText(1513919326, "").equalsIgnoreCase(pageInfo.siteType) && !TextUtils.isEmpty(pageInfo.detailApiUrl)) {
                ArrayStorage apiDetail = parseJsonEpisodes(context, url, pageInfo.detailApiUrl, pageInfo);
                if (!((ArrayList) apiDetail.items).isEmpty()) {
                    return apiDetail;
                }
            }
            FetchResult2 fetchResult = fetchDocument(url, getOriginOf(url), pageInfo.extras);
            if (fetchResult.success) {
                String responseUrl = (String) fetchResult.url;
                PageDocument parseHtml2 = Preconditions.parseHtml((String) fetchResult.body, responseUrl);
                // normalise() is called only when the selected node is missing or has empty text,
                // and it runs before any extraction.
                HtmlElement deleteNode = parseHtml2.selectOne(AppUtils2.decodeText(1513919198, ""));
                if (deleteNode == null || TextUtils.isEmpty(deleteNode.text())) {
                    parseHtml2.normalise();
                }
                detail.coverUrl = findCoverUrl(parseHtml2);
                ((ArrayList) detail.items).addAll(collectEpisodeGroups(parseHtml2, (String) fetchResult.url, pageInfo));
            }
        } catch (Throwable ignored) {
        }
        return detail;
    }

    /**
     * 用正则从属性值中提取第一个分组。
     *
     * @param value 待处理的内容。
     * @return 提取结果，找不到时为空字符串。
     */
    public static String extractTitle(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        // Only the first match is used. Its trimmed group 1 is rejected when it starts with the
        // same decoded prefix that firstNonBlank rejects.
        Matcher matcher = titleGroupPattern.matcher(value);
        if (matcher.find()) {
            String group = matcher.group(1).trim();
            if (!group.startsWith(AppUtils2.decodeText(2062179228, ""))) {
                return group;
            }
        }
        return "";
    }

    /**
     * 收集列表页条目：优先使用配置规则，失败后依次退回通用规则。
     *
     * @param document 页面解析后的文档对象。
     * @param baseUrl  页面基础地址。
     * @param info     站点配置信息。
     * @return 条目列表。
     */
    public static ArrayList collectEpisodes(PageDocument document, String baseUrl, PageInfo info) {
        ArrayList episodes = new ArrayList();
        HashSet episodeUrlSet = new HashSet();
        // Four strategies run in order, and each returns as soon as it has produced at least one
        // entry. episodeUrlSet is shared so that later strategies skip links already taken.
        if (!TextUtils.isEmpty(info.itemSelector)) {
            try {
                NodeList nodes = document.selectElements(info.itemSelector);
                for (HtmlElement element : nodes) {
                    // Without a link rule, a built-in rule reads the default link attribute. A URL
                    // equal to the page URL, or one already taken, is skipped.
                    String url = resolveUrl(baseUrl, !TextUtils.isEmpty(info.itemLinkRule) ? extractByRule(element, info.itemLinkRule, AppUtils2.decodeText(1510760764, "")) : extractByRule(element, AppUtils2.decodeText(400222628, ""), AppUtils2.decodeText(1510760764, "")));
                    if (!TextUtils.isEmpty(url) && !url.equals(baseUrl) && !episodeUrlSet.contains(url)) {
                        String image = resolveUrl(baseUrl, !TextUtils.isEmpty(info.itemImageRule) ? extractByRule(element, info.itemImageRule, AppUtils2.decodeText(1604046240, "")) : findLinkUrl(element, baseUrl));
                        // The second field comes from the image rule or, if none is set, from
                        // findLinkUrl. Values that ignoredLinkPattern matches are rejected after
                        // resolving.
                        if (!TextUtils.isEmpty(image) && !ignoredLinkPattern.matcher(image).find()) {
                            String name = !TextUtils.isEmpty(info.itemTitleRule) ? extractByRule(element, info.itemTitleRule, AppUtils2.decodeText(1510660922, "")) : getTitle(element);
                            if (!TextUtils.isEmpty(name) && name.length() <= 60) {
                                // The note comes only from a configured rule. Without one it is
                                // empty, while the HTML fallbacks below use getAlternateName
                                // instead.
                                String cover = !TextUtils.isEmpty(info.itemNoteRule) ? extractByRule(element, info.itemNoteRule, AppUtils2.decodeText(1510660922, "")) : "";
                                episodeUrlSet.add(url);
                                episodes.add(new StringQuad(name, image, cover, url));
                            }
                        }
                    }
                }
            } catch (Throwable ignored) {
            }
            // An exception partway through the configured selector keeps whatever was collected
            // before it, and that partial list is returned if it is non-empty.
            if (!episodes.isEmpty()) {
                return episodes;
            }
        }
        // With a configured link selector, links may climb to parent containers (deepReset true)
        // to find their second field.
        if (!TextUtils.isEmpty(info.itemLinkSelector)) {
            try {
                collectNamedLinks(document.selectElements(info.itemLinkSelector), baseUrl, true, episodeUrlSet, episodes);
            } catch (Throwable ignored) {
            }
            if (!episodes.isEmpty()) {
                return episodes;
            }
        }
        // The built-in selector pass does not climb (deepReset false), so the value must be on the
        // node or inside it.
        collectNamedLinks(document.selectElements(AppUtils2.decodeText(1384955649, "")), baseUrl, false, episodeUrlSet, episodes);
        if (!episodes.isEmpty()) {
            return episodes;
        }
        for (HtmlElement listItem3 : document.selectElements(AppUtils2.decodeText(1984480431, ""))) {
            String url = resolveUrl(baseUrl, listItem3.attr(AppUtils2.decodeText(1510760764, "")));
            // Last resort: the href must also match itemLinkPattern, and the title must be 2 to 60
            // characters long.
            if (!TextUtils.isEmpty(url) && !url.equals(baseUrl) && !episodeUrlSet.contains(url) && itemLinkPattern.matcher(url).find()) {
                String name2 = findSummary(listItem3, baseUrl, true);
                if (!TextUtils.isEmpty(name2)) {
                    String cover2 = getDisplayTitle(listItem3);
                    if (!TextUtils.isEmpty(cover2) && cover2.length() >= 2 && cover2.length() <= 60) {
                        String cast = getAlternateName(listItem3, cover2);
                        episodeUrlSet.add(url);
                        // Despite the variable names, the positions match the other strategies:
                        // title, findSummary value, alternate text, link.
                        episodes.add(new StringQuad(cover2, name2, cast, url));
                        // The cap of 48 applies only to this last strategy. The earlier strategies
                        // collect without a limit.
                        if (episodes.size() >= 48) {
                            break;
                        }
                    }
                }
            }
        }
        return episodes;
    }

    /**
     * 获取节点自身或其子节点上的图片链接。
     *
     * @param anchor  当前节点。
     * @param baseUrl 页面基础地址，为空时返回原始值。
     * @return 图片链接，找不到时为空字符串。
     */
    public static String findLinkUrl(HtmlElement anchor, String baseUrl) {
        if (anchor == null) {
            return "";
        }
        // Lookup order: the node's PREFIX_KEYS attributes; a regex extraction from one of its
        // attributes; the first nested element with PREFIX_KEYS_EXT; and finally a second selected
        // element with PREFIX_KEYS and then its attribute regex.
        String value = firstNonBlank(anchor, PREFIX_KEYS);
        if (TextUtils.isEmpty(value)) {
            value = extractTitle(anchor.attr(AppUtils2.decodeText(1555530662, "")));
        }
        if (TextUtils.isEmpty(value)) {
            HtmlElement nested = anchor.selectOne(AppUtils2.decodeText(1513949652, ""));
            if (nested != null) {
                value = firstNonBlank(nested, PREFIX_KEYS_EXT);
            }
        }
        if (TextUtils.isEmpty(value)) {
            HtmlElement sibling = anchor.selectOne(AppUtils2.decodeText(517451583, ""));
            if (sibling != null) {
                value = firstNonBlank(sibling, PREFIX_KEYS);
                if (TextUtils.isEmpty(value)) {
                    value = extractTitle(sibling.attr(AppUtils2.decodeText(1555530662, "")));
                }
            }
        }
        // The prefix check here also catches values from extractTitle and from the nested lookups.
        if (TextUtils.isEmpty(value) || value.startsWith(AppUtils2.decodeText(2062179228, ""))) {
            return "";
        }
        // With an empty base the raw value is returned unresolved and without the
        // ignoredLinkPattern check. collectCandidates and extractByRule rely on this.
        if (TextUtils.isEmpty(baseUrl)) {
            return value;
        }
        String resolved = resolveUrl(baseUrl, value);
        // An unresolvable value, or one that ignoredLinkPattern matches, gives "", so callers
        // treat it as absent.
        if (TextUtils.isEmpty(resolved) || ignoredLinkPattern.matcher(resolved).find()) {
            return "";
        }
        return resolved;
    }

    /**
     * 获取页面封面地址。
     *
     * @param document 页面解析后的文档对象。
     * @return 封面地址，找不到时为空字符串。
     */
    public static String findCoverUrl(PageDocument document) {
        // Only the first selected element is read. A specific decoded tag contributes one
        // attribute, and any other tag contributes its text.
        HtmlElement anchor = document.selectOne(AppUtils2.decodeText(552568980, ""));
        if (anchor != null) {
            String value = normalizeSpace(AppUtils2.decodeText(1510967314, "").equalsIgnoreCase(anchor.tag.name) ? anchor.attr(AppUtils2.decodeText(1653320302, "")) : anchor.text());
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }
        return "";
    }

    /**
     * 查找下一页地址。
     *
     * @param document 页面解析后的文档对象。
     * @param baseUrl  页面基础地址。
     * @param page     当前页码。
     * @param info     站点配置信息。
     * @return 下一页地址，找不到时为空字符串。
     */
    public static String findNextPageUrl(PageDocument document, String baseUrl, int page, PageInfo info) {
        // Every stage compares candidates against this fragment-free URL, so a link back to the
        // current page is never returned.
        String probably = stripFragment(baseUrl);
        // Stage order: configured selector, built-in selector, link text, pagination blocks,
        // template. The first candidate that isSpecialLink accepts wins.
        if (!TextUtils.isEmpty(info.nextPageSelector)) {
            try {
                for (HtmlElement node : document.selectElements(info.nextPageSelector)) {
                    String url = resolveUrl(baseUrl, node.attr(AppUtils2.decodeText(1510760764, "")));
                    if (isSpecialLink(url, probably)) {
                        return url;
                    }
                }
            } catch (Throwable ignored) {
            }
        }
        for (HtmlElement element : document.selectElements(AppUtils2.decodeText(2096998318, ""))) {
            String url2 = resolveUrl(baseUrl, element.attr(AppUtils2.decodeText(1510760764, "")));
            if (isSpecialLink(url2, probably)) {
                return url2;
            }
        }
        // Spaces are removed from the text before the full match. For example, a label written
        // with spaces between its characters is tested as one word.
        for (HtmlElement item2 : document.selectElements(AppUtils2.decodeText(1984480431, ""))) {
            String url3 = normalizeSpace(item2.text()).replace(" ", "");
            if (nextLabelPattern.matcher(url3).matches()) {
                String cast2 = resolveUrl(baseUrl, item2.attr(AppUtils2.decodeText(1510760764, "")));
                if (isSpecialLink(cast2, probably)) {
                    return cast2;
                }
            }
        }
        // For example, page 3 makes this "4", the link text searched for inside each pagination
        // block.
        String pageText = String.valueOf(page + 1);
        for (HtmlElement item3 : document.selectElements(AppUtils2.decodeText(1778758346, ""))) {
            // Inside each pagination block, the element after the inner selector's match is tried
            // first. When that sibling is not itself the link, the first anchor inside it is used.
            HtmlElement link = item3.selectOne(AppUtils2.decodeText(127394420, ""));
            if (link != null) {
                HtmlElement sibling = link.nextElementSibling();
                if (sibling != null) {
                    if (!"".equalsIgnoreCase(sibling.tag.name)) {
                        sibling = sibling.selectOne(AppUtils2.decodeText(1984480431, ""));
                    }
                    if (sibling != null) {
                        String cast3 = resolveUrl(baseUrl, sibling.attr(AppUtils2.decodeText(1510760764, "")));
                        if (isSpecialLink(cast3, probably)) {
                            return cast3;
                        }
                    }
                }
                // If the match's parent has the decoded tag name, the first anchor in the parent's
                // next sibling is also tried.
                if (((HtmlElement) link.parent) != null && AppUtils2.decodeText(1513919338, "").equalsIgnoreCase(((HtmlElement) link.parent).tag.name)) {
                    HtmlElement next2 = ((HtmlElement) link.parent).nextElementSibling();
                    if (next2 != null) {
                        Item trySibling = next2.selectOne(AppUtils2.decodeText(1984480431, ""));
                        if (trySibling != null) {
                            String cast4 = resolveUrl(baseUrl, trySibling.attr(AppUtils2.decodeText(1510760764, "")));
                            if (isSpecialLink(cast4, probably)) {
                                return cast4;
                            }
                        }
                    }
                }
            }
            // Otherwise, any anchor in the block whose normalised text equals pageText is used.
            for (HtmlElement a2 : item3.selectElements(AppUtils2.decodeText(1984480431, ""))) {
                if (pageText.equals(normalizeSpace(a2.text()))) {
                    String cast5 = resolveUrl(baseUrl, a2.attr(AppUtils2.decodeText(1510760764, "")));
                    if (isSpecialLink(cast5, probably)) {
                        return cast5;
                    }
                }
            }
        }
        // Template fallback, with the same placeholders as parseApiResults. For example, page 1
        // fills in "2".
        if (!TextUtils.isEmpty(info.nextPageTemplate)) {
            String cast6 = resolveUrl(baseUrl, info.nextPageTemplate.replace(AppUtils2.decodeText(1556131326, ""), probably).replace(AppUtils2.decodeText(33593892, ""), String.valueOf(page + 1)));
            if (isSpecialLink(cast6, probably)) {
                return cast6;
            }
        }
        return "";
    }

    /**
     * 收集剧集线路分组，去掉被其他分组包含的重复分组。
     *
     * @param document 页面解析后的文档对象。
     * @param baseUrl  页面基础地址。
     * @param info     站点配置信息。
     * @return 过滤后的线路分组列表。
     */
    public static List collectEpisodeGroups(PageDocument document, String baseUrl, PageInfo info) {
        // Three parallel lists, where position k of each describes the same candidate group: its
        // episodes, its container node and its set of link URLs. episodeUrlSet holds
        // "firstUrl|size" signatures here, not plain URLs.
        ArrayList allEpisodes = new ArrayList();
        ArrayList perEpisodes = new ArrayList();
        ArrayList linkUrlSets = new ArrayList();
        boolean noCustomRules = false;
        HashSet episodeUrlSet = new HashSet();
        NodeList nodes = null;
        if (!TextUtils.isEmpty(info.playlistSelector)) {
            try {
                nodes = document.selectElements(info.playlistSelector);
            } catch (Throwable ignored) {
            }
        }
        // The built-in container selector is used when no playlist selector is configured, or when
        // the configured one throws or matches nothing.
        if (nodes == null || nodes.isEmpty()) {
            nodes = document.selectElements(AppUtils2.decodeText(1787934077, ""));
        }
        NodeList titleNodes = null;
        if (!TextUtils.isEmpty(info.lineTitleRule)) {
            try {
                // Only the part before the last '@' is used, as a selector. Titles are always read
                // as text, and any attribute part is ignored.
                String selectItem = info.lineTitleRule.contains("@") ? info.lineTitleRule.substring(0, info.lineTitleRule.lastIndexOf('@')).trim() : info.lineTitleRule.trim();
                if (!selectItem.isEmpty()) {
                    titleNodes = document.selectElements(selectItem);
                }
            } catch (Throwable ignored) {
            }
        }
        // noCustomRules is true only when both selectors are unset. Links then have to show
        // episode traits to count as matches.
        if (TextUtils.isEmpty(info.playlistSelector) && TextUtils.isEmpty(info.episodeSelector)) {
            noCustomRules = true;
        }
        String fallbackUrl = "";
        nodeLoop:
        for (HtmlElement contentElement : nodes) {
            // Without a configured playlist selector, containers with a nested element are
            // skipped. Together with the check below, only innermost containers are used.
            if (TextUtils.isEmpty(info.playlistSelector)) {
                if (!contentElement.selectElements(AppUtils2.decodeText(1513949652, "")).isEmpty()) {
                    continue;
                }
                ArrayList als = contentElement.selectElements(AppUtils2.decodeText(78683489, ""));
                for (Object o : als) {
                    // 内部还有其他匹配节点时跳过该容器
                    if (o != contentElement) {
                        continue nodeLoop;
                    }
                }
            }
            NodeList episodeLinks = null;
            if (!TextUtils.isEmpty(info.episodeSelector)) {
                try {
                    episodeLinks = contentElement.selectElements(info.episodeSelector);
                } catch (Throwable ignored2) {
                }
            }
            // Episode links fall back to all anchors in the container when the episode selector is
            // unset, throws, or matches nothing.
            if (episodeLinks == null || episodeLinks.isEmpty()) {
                episodeLinks = contentElement.selectElements(AppUtils2.decodeText(1984480431, ""));
            }
            if (!episodeLinks.isEmpty()) {
                ArrayList episodeGroup = new ArrayList();
                HashSet episodeLinkUrlSet = new HashSet();
                int totalAnchorCount = 0;
                int videoMatchCount = 0;
                for (HtmlElement episodeAnchor : episodeLinks) {
                    String displayText = normalizeSpace(episodeAnchor.text());
                    String videoUrl = resolveUrl(baseUrl, episodeAnchor.attr(AppUtils2.decodeText(1510760764, "")));
                    // A link counts only with a resolved URL and a label of 1 to 24 characters.
                    if (!TextUtils.isEmpty(displayText) && !TextUtils.isEmpty(videoUrl) && displayText.length() <= 24) {
                        boolean isPlayUrl = playLinkPattern.matcher(videoUrl).find();
                        // Records the first play-pattern URL seen in any container, even one whose
                        // group is later rejected. It is only used when no group survives.
                        if (TextUtils.isEmpty(fallbackUrl) && isPlayUrl) {
                            fallbackUrl = videoUrl;
                        }
                        boolean skipLabel;
                        if (TextUtils.isEmpty(displayText)) {
                            skipLabel = true;
                        } else {
                            // Characters matching the decoded pattern are stripped first. A label
                            // that ends up empty or matches skipLabelPattern is ignored and adds
                            // nothing to totalAnchorCount.
                            String stripped = displayText.replaceAll(AppUtils2.decodeText(833523277, ""), "");
                            skipLabel = stripped.isEmpty() || skipLabelPattern.matcher(stripped).matches();
                        }
                        if (!skipLabel) {
                            totalAnchorCount++;
                            // With any custom selector configured, every counted link is a match.
                            // Without one, a link matches through a play-pattern URL or an
                            // episode-style label.
                            boolean matchCount = !noCustomRules;
                            boolean isShortNumber = episodeLabelPattern.matcher(displayText).matches();
                            if (matchCount || isPlayUrl || isShortNumber) {
                                videoMatchCount++;
                                // A repeated URL still adds to videoMatchCount, but only its first
                                // occurrence becomes an episode.
                                if (episodeLinkUrlSet.add(videoUrl)) {
                                    episodeGroup.add(new EpisodeBean(displayText, videoUrl));
                                }
                            }
                        }
                    }
                }
                // 未配置选择器时，至少 60% 的链接需符合剧集特征
                if (!episodeGroup.isEmpty() && totalAnchorCount > 0 && ((!TextUtils.isEmpty(info.playlistSelector) || videoMatchCount / (float) totalAnchorCount >= 0.6f))) {
                    // The ratio check above passes with, for example, 3 matches of 5 counted links
                    // (0.6) and fails with 2 of 4 (0.5). Containers with the same first URL and
                    // the same size count as duplicates, and the first one in document order is
                    // kept.
                    String seasonKey = ((EpisodeBean) episodeGroup.get(0)).getPlayUrl() + "|" + episodeGroup.size();
                    if (!episodeUrlSet.contains(seasonKey)) {
                        episodeUrlSet.add(seasonKey);
                        allEpisodes.add(episodeGroup);
                        perEpisodes.add(contentElement);
                        linkUrlSets.add(episodeLinkUrlSet);
                    }
                }
            }
        }
        // Pairwise pruning. A group is dropped when its container encloses another group's
        // container and its links are a strict superset of the other's. The outer wrapper then
        // goes and the inner list stays.
        ArrayList seasonGroups = new ArrayList();
        for (int episodes2 = 0; episodes2 < allEpisodes.size(); episodes2++) {
            HashSet linkUrls2 = (HashSet) linkUrlSets.get(episodes2);
            HtmlElement contentNode = (HtmlElement) perEpisodes.get(episodes2);
            boolean isGroupMerged = false;
            for (int i = 0; i < allEpisodes.size(); i++) {
                if (episodes2 != i) {
                    HashSet otherLinks = (HashSet) linkUrlSets.get(i);
                    HtmlElement otherGroupNode = (HtmlElement) perEpisodes.get(i);
                    if (!otherLinks.isEmpty()) {
                        boolean containsOther, insideOther, isRedundant;
                        // 当前节点是否为另一分组节点的祖先
                        if (contentNode != null && otherGroupNode != null && contentNode != otherGroupNode) {
                            Object obj = otherGroupNode.parent;
                            containsOther = false;
                            while (obj != null) {
                                if (obj == contentNode) {
                                    containsOther = true;
                                    break;
                                }

                                obj = ((HtmlElement) obj).parent;
                            }
                        } else {
                            containsOther = false;
                        }

                        if (containsOther && linkUrls2.size() > otherLinks.size() && linkUrls2.containsAll(otherLinks)) {
                            isGroupMerged = true;
                            break;
                        } else {
                            // 另一分组节点是否为当前节点的祖先
                            if (otherGroupNode != null && contentNode != null && otherGroupNode != contentNode) {
                                Object obj = contentNode.parent;
                                insideOther = false;
                                while (obj != null) {
                                    if (obj == otherGroupNode) {
                                        insideOther = true;
                                        break;
                                    }

                                    obj = ((HtmlElement) obj).parent;
                                }
                            } else {
                                insideOther = false;
                            }

                            // A group is also dropped if it has at most 2 links, is not nested in
                            // the other, and is a strict subset of the other. For example, {a,b}
                            // beside {a,b,c} is dropped. With identical link sets, the earlier
                            // group is kept and the later dropped.
                            if ((insideOther || linkUrls2.size() > 2 || otherLinks.size() <= linkUrls2.size() || !otherLinks.containsAll(linkUrls2)) && (i >= episodes2 || !linkUrls2.equals(otherLinks))) {
                                isRedundant = false;
                            } else {
                                isRedundant = true;
                            }

                            if (!isRedundant) {
                                continue;
                            }

                            isGroupMerged = true;
                            break;
                        }
                    }
                }
            }
            if (!isGroupMerged) {
                // The index counts groups kept so far, so configured titles and "line N" numbers
                // follow the surviving groups, not the raw containers.
                int groupIndex = seasonGroups.size();
                String titleValue = "";
                if (titleNodes != null && groupIndex < titleNodes.size()) {
                    titleValue = normalizeSpace(((HtmlElement) titleNodes.get(groupIndex)).text());
                }
                if (TextUtils.isEmpty(titleValue)) {
                    HtmlElement headingLabel = null;
                    int lineNumber = groupIndex + 1;
                    // The walk goes up parentItem() to the nearest ancestor that is an
                    // HtmlElement, and its text is the candidate title.
                    Item current = contentNode;
                    while (true) {
                        current = current.parentItem();
                        if (current == null) {
                            break;
                        }

                        if (current instanceof HtmlElement) {
                            headingLabel = (HtmlElement) current;
                            break;
                        }
                    }
                    if (headingLabel != null) {
                        titleValue = normalizeSpace(headingLabel.text());
                        // Ancestor text is rejected when empty, longer than 16 characters, or
                        // containing the decoded token. For example, the second kept group then
                        // gets the decoded label followed by "2".
                        if (TextUtils.isEmpty(titleValue) || titleValue.length() > 16 || titleValue.contains(AppUtils2.decodeText(1513157418, ""))) {
                            titleValue = AppUtils2.decodeText(1540384007, "") + lineNumber;
                        }
                    } else {
                        titleValue = AppUtils2.decodeText(1540384007, "") + lineNumber;
                    }
                }
                EpisodeGroup currentGroup = new EpisodeGroup(titleValue);
                currentGroup.episodes.addAll((Collection) allEpisodes.get(episodes2));
                seasonGroups.add(currentGroup);
            }
        }
        // When nothing survives but a play-pattern URL was seen, one group with a single episode
        // pointing at it is returned.
        if (seasonGroups.isEmpty() && !TextUtils.isEmpty(fallbackUrl)) {
            EpisodeGroup fallbackGroup = new EpisodeGroup(AppUtils2.decodeText(1636759862, ""));
            fallbackGroup.episodes.add(new EpisodeBean(AppUtils2.decodeText(1513221459, ""), fallbackUrl));
            seasonGroups.add(fallbackGroup);
        }
        // Filtering runs last, so exclusion positions and the preferred position refer to the
        // merged and pruned order.
        return filterGroups(seasonGroups, info);
    }

    /**
     * 通过接口解析详情页的封面与剧集分组。
     *
     * @param context 上下文对象。
     * @param baseUrl 页面地址。
     * @param apiUrl  接口地址。
     * @param info    站点配置信息。
     * @return 详情解析结果。
     */
    public static ArrayStorage parseJsonEpisodes(Context context, String baseUrl, String apiUrl, PageInfo info) {
        ArrayStorage detail = new ArrayStorage(10);
        if (context == null || TextUtils.isEmpty(baseUrl) || TextUtils.isEmpty(apiUrl)) {
            return detail;
        }
        // Goes through the WebView helper, and only a payload starting with '{' is parsed.
        String payload = fetchPageWithWebView(context, baseUrl, apiUrl, info.extras);
        if (TextUtils.isEmpty(payload) || !payload.startsWith("{")) {
            return detail;
        }
        try {
            JSONObject payloadJson = new JSONObject(payload);
            normalizeSpace(payloadJson.optString(AppUtils2.decodeText(1554562127, ""), ""));
            detail.coverUrl = normalizeSpace(payloadJson.optString(AppUtils2.decodeText(1653320302, ""), ""));
            JSONArray seasonsJson = payloadJson.optJSONArray(AppUtils2.decodeText(317131101, ""));
            ArrayList episodeGroups = new ArrayList();
            if (seasonsJson != null) {
                for (int i = 0; i < seasonsJson.length(); i++) {
                    JSONObject item = seasonsJson.optJSONObject(i);
                    if (item != null) {
                        // The default title uses the raw array position, skipped elements
                        // included. For example, a third element with no title key gets the label
                        // followed by "3".
                        String cast = normalizeSpace(item.optString(AppUtils2.decodeText(1510991004, ""), AppUtils2.decodeText(1540384007, "") + (i + 1)));
                        JSONArray episodesJson = item.optJSONArray(AppUtils2.decodeText(8036303, ""));
                        if (episodesJson != null) {
                            EpisodeGroup currentGroup = new EpisodeGroup(cast);
                            ArrayList episodes = currentGroup.episodes;
                            for (int j = 0; j < episodesJson.length(); j++) {
                                JSONObject item2 = episodesJson.optJSONObject(j);
                                if (item2 != null) {
                                    String episodeTitle = normalizeSpace(item2.optString(AppUtils2.decodeText(1510991004, ""), ""));
                                    String playUrl = resolveUrl(baseUrl, item2.optString(AppUtils2.decodeText(1513970552, ""), ""));
                                    if (!TextUtils.isEmpty(episodeTitle) && !TextUtils.isEmpty(playUrl)) {
                                        episodes.add(new EpisodeBean(episodeTitle, playUrl));
                                    }
                                }
                            }
                            // Groups without a valid episode are dropped, and each episode needs
                            // both a title and a resolved URL.
                            if (!episodes.isEmpty()) {
                                episodeGroups.add(currentGroup);
                            }
                        }
                    }
                }
            }
            ((ArrayList) detail.items).addAll(filterGroups(episodeGroups, info));
        } catch (Throwable ignored) {
        }
        return detail;
    }

    /**
     * 按链接加载页面的分类、条目与下一页地址，缺少协议时补 https。
     *
     * @param context  上下文对象。
     * @param totalUrl 页面地址。
     * @return 解析结果。
     */
    public static CmsResult loadDetailByUrl(Context context, String totalUrl) {
        CmsResult pair = new CmsResult(0);
        if (TextUtils.isEmpty(totalUrl)) {
            return pair;
        }
        boolean blocked = false;
        try {
            blocked = ParseGuard.isDisabled();
        } catch (Throwable ignored) {
        }
        if (blocked) {
            return pair;
        }
        try {
            // Only one of the two scheme prefixes is added, and only when neither is present.
            String handlerInfo = totalUrl.trim();
            if (!handlerInfo.startsWith(AppUtils2.decodeText(271332357, "")) && !handlerInfo.startsWith(AppUtils2.decodeText(572667096, ""))) {
                handlerInfo = AppUtils2.decodeText(572667096, "").concat(handlerInfo);
            }
            PageInfo siteInfo = loadSiteConfig(context, handlerInfo);
            // The list endpoint result is accepted when it has either entries or categories,
            // unlike searchSite, which needs entries.
            if (AppUtils2.decodeText(1513919326, "").equalsIgnoreCase(siteInfo.siteType) && !TextUtils.isEmpty(siteInfo.listApiUrl)) {
                CmsResult apiResult = parseApiResults(context, handlerInfo, siteInfo.listApiUrl, siteInfo, 1);
                if (!((ArrayList) apiResult.data).isEmpty() || !((ArrayList) apiResult.altData).isEmpty()) {
                    return apiResult;
                }
            }
            // An empty referer means fetchDocument sets no referer header for this request.
            FetchResult2 fetchResult = fetchDocument(handlerInfo, "", siteInfo.extras);
            if (fetchResult.success) {
                String requestUrl2 = (String) fetchResult.url;
                PageDocument detailDoc = Preconditions.parseHtml((String) fetchResult.body, requestUrl2);
                ((ArrayList) pair.altData).addAll(collectCandidates(detailDoc, (String) fetchResult.url, siteInfo));
                ((ArrayList) pair.data).addAll(collectEpisodes(detailDoc, (String) fetchResult.url, siteInfo));
                // Always page 1, so the "page + 1" fallbacks look for "2".
                pair.url = findNextPageUrl(detailDoc, (String) fetchResult.url, 1, siteInfo);
            }
        } catch (Throwable ignored) {
        }
        return pair;
    }

    /**
     * 提取节点标题：依次尝试子节点文本、两个子节点属性，最后使用节点文本。
     *
     * @param anchor 当前节点。
     * @return 标题文本。
     */
    public static String getTitle(HtmlElement anchor) {
        if (anchor == null) {
            return "";
        }
        HtmlElement primaryNode = anchor.selectOne(AppUtils2.decodeText(2067790764, ""));
        if (primaryNode != null) {
            String primaryText = normalizeSpace(primaryNode.text());
            if (!TextUtils.isEmpty(primaryText)) {
                return primaryText;
            }
        }
        Item firstMeta = anchor.selectOne(AppUtils2.decodeText(740665224, ""));
        if (firstMeta != null) {
            String firstMetaText = normalizeSpace(firstMeta.attr(AppUtils2.decodeText(1554562127, "")));
            if (!TextUtils.isEmpty(firstMetaText)) {
                return firstMetaText;
            }
        }
        Item secondMeta = anchor.selectOne(AppUtils2.decodeText(208240347, ""));
        if (secondMeta != null) {
            String secondMetaText = normalizeSpace(secondMeta.attr(AppUtils2.decodeText(1514006462, "")));
            if (!TextUtils.isEmpty(secondMetaText)) {
                return secondMetaText;
            }
        }
        return normalizeSpace(anchor.text());
    }

    static {
        // Array order is lookup priority for firstNonBlank. PREFIX_KEYS_EXT repeats these eleven
        // names in the same order and adds a twelfth.
        PREFIX_KEYS = new String[]{
                AppUtils2.decodeText(621904515, ""),
                AppUtils2.decodeText(816685910, ""),
                AppUtils2.decodeText(205009759, ""),
                AppUtils2.decodeText(1392893222, ""),
                AppUtils2.decodeText(1034838432, ""),
                AppUtils2.decodeText(660274220, ""),
                AppUtils2.decodeText(1035159679, ""),
                AppUtils2.decodeText(207354567, ""),
                AppUtils2.decodeText(816700123, ""),
                AppUtils2.decodeText(1511027506, ""),
                AppUtils2.decodeText(816679223, "")
        };
        PREFIX_KEYS_EXT = new String[]{
                AppUtils2.decodeText(621904515, ""),
                AppUtils2.decodeText(816685910, ""),
                AppUtils2.decodeText(205009759, ""),
                AppUtils2.decodeText(1392893222, ""),
                AppUtils2.decodeText(1034838432, ""),
                AppUtils2.decodeText(660274220, ""),
                AppUtils2.decodeText(1035159679, ""),
                AppUtils2.decodeText(207354567, ""),
                AppUtils2.decodeText(816700123, ""),
                AppUtils2.decodeText(1511027506, ""),
                AppUtils2.decodeText(816679223, ""),
                AppUtils2.decodeText(1513956339, "")
        };
        // One client for the whole process. Its timeouts (8 for connect, 12 for read) apply to
        // every fetchDocument call, including fallback fetches.
        HttpClientBuilder builder = new HttpClientBuilder();
        builder.useNoProxy();
        builder.connectionPool = new ConnectionPoolSettings(4, 3L);
        builder.setConnectTimeout(8L);
        builder.setReadTimeout(12L);
        builder.followRedirects = true;
        builder.followSslRedirects = true;
        httpClient = new HttpClient(builder);
        executor = Executors.newSingleThreadExecutor();
        mainHandler = new Handler(Looper.getMainLooper());
        // Twenty-five decoded names; the HashSet collapses any duplicates.
        List list = Arrays.asList(
                AppUtils2.decodeText(1513074568, ""),
                AppUtils2.decodeText(1513525133, ""),
                AppUtils2.decodeText(1513563180, ""),
                AppUtils2.decodeText(1513234896, ""),
                AppUtils2.decodeText(1513164882, ""),
                AppUtils2.decodeText(1513236013, ""),
                AppUtils2.decodeText(1513168819, ""),
                AppUtils2.decodeText(1513097453, ""),
                AppUtils2.decodeText(1538928629, ""),
                AppUtils2.decodeText(1513526002, ""),
                AppUtils2.decodeText(1512913148, ""),
                AppUtils2.decodeText(1513125980, ""),
                AppUtils2.decodeText(1970112897, ""),
                AppUtils2.decodeText(1513181954, ""),
                AppUtils2.decodeText(1513115313, ""),
                AppUtils2.decodeText(1510974786, ""),
                AppUtils2.decodeText(1513906198, ""),
                AppUtils2.decodeText(1513528517, ""),
                AppUtils2.decodeText(1513119686, ""),
                AppUtils2.decodeText(1513183699, ""),
                AppUtils2.decodeText(1513112363, ""),
                AppUtils2.decodeText(2137046208, ""),
                AppUtils2.decodeText(1513262967, ""),
                AppUtils2.decodeText(1513194286, ""),
                AppUtils2.decodeText(1513095825, "")
        );
        skipNames = new HashSet(list);
        // Flag 2 is CASE_INSENSITIVE. numberPattern and categoryNamePattern are compiled without
        // flags and so stay case-sensitive.
        charsetPattern = Pattern.compile(AppUtils2.decodeText(1733099757, ""), 2);
        numberPattern = Pattern.compile(AppUtils2.decodeText(1600876072, ""));
        categoryLinkPattern = Pattern.compile(AppUtils2.decodeText(1191095228, ""), 2);
        categoryNamePattern = Pattern.compile(AppUtils2.decodeText(233360778, ""));
        excludePattern = Pattern.compile(AppUtils2.decodeText(1726971791, ""), 2);
        itemLinkPattern = Pattern.compile(AppUtils2.decodeText(880830700, ""), 2);
        titleGroupPattern = Pattern.compile(AppUtils2.decodeText(1974693475, ""), 2);
        ignoredLinkPattern = Pattern.compile(AppUtils2.decodeText(341536904, ""), 2);
        playLinkPattern = Pattern.compile(AppUtils2.decodeText(209048330, ""), 2);
        episodeLabelPattern = Pattern.compile(AppUtils2.decodeText(500872958, ""), 2);
        skipLabelPattern = Pattern.compile(AppUtils2.decodeText(1079881255, ""), 2);
        nextLabelPattern = Pattern.compile(AppUtils2.decodeText(1664059293, ""), 2);
        // Flag 32 is DOTALL alone, so this pattern is case-sensitive while the URL patterns next
        // to it are not.
        jsonPattern = Pattern.compile(AppUtils2.decodeText(516435083, ""), 32);
        urlPattern = Pattern.compile(AppUtils2.decodeText(717734065, ""), 2);
        urlFallbackPattern = Pattern.compile(AppUtils2.decodeText(929801680, ""), 2);
    }

    /**
     * 比较本地保存的两个版本号，判断是否有更新。
     *
     * @param context 上下文对象。
     * @return 是否有更新。
     */
    public static boolean isUpdateAvailable(Context context) {
        if (context == null) {
            return false;
        }
        SharedPreferences pref = context.getSharedPreferences(AppUtils2.decodeText(1791693111, ""), 0);
        String installedVersion = ViewUtils.readPref("", 2088565425, pref, "");
        String latestVersion = ViewUtils.readPref("", 1978652312, pref, "");
        String requiredVersion = ViewUtils.readPref("", 934379071, pref, "");
        // Only the presence of installedVersion is checked, and its value is never compared. A
        // missing requiredVersion with a latest version present counts as an update.
        if (TextUtils.isEmpty(installedVersion) || TextUtils.isEmpty(latestVersion)) {
            return false;
        }
        if (TextUtils.isEmpty(latestVersion)) {
            return false;
        }
        if (TextUtils.isEmpty(requiredVersion)) {
            return true;
        }
        // Both strings lose every character that the decoded pattern matches, then are split by a
        // decoded separator and compared part by part as integers.
        String cleanedLatest = latestVersion.replaceAll(AppUtils2.decodeText(717540703, ""), "");
        String cleanedCurrent = requiredVersion.replaceAll(AppUtils2.decodeText(717540703, ""), "");
        String[] latestParts = cleanedLatest.split(AppUtils2.decodeText(1513919813, ""));
        String[] currentParts = cleanedCurrent.split(AppUtils2.decodeText(1513919813, ""));
        int maxLength = Math.max(latestParts.length, currentParts.length);

        for (int i = 0; i < maxLength; i++) {
            int latestPart = 0;
            if (i < latestParts.length && !latestParts[i].isEmpty()) {
                try {
                    latestPart = Integer.parseInt(latestParts[i]);
                } catch (Throwable ignored) {
                    latestPart = 0;
                }
            }
            int currentPart = 0;
            if (i < currentParts.length && !currentParts[i].isEmpty()) {
                try {
                    currentPart = Integer.parseInt(currentParts[i]);
                } catch (Throwable ignored) {
                    currentPart = 0;
                }
            }
            // Missing, empty, non-numeric or int-overflowing parts count as 0. For example, parts
            // [1,10] against [1,9] return true at the second part, and [2,0] against [2,1] returns
            // false.
            if (latestPart != currentPart) {
                return latestPart > currentPart;
            }
        }

        // Reached only when every part is numerically equal. For example, [1,2] against [1,2,0]
        // still returns true, because the original strings differ.
        return !latestVersion.equals(requiredVersion);
    }

}
