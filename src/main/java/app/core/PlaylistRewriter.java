/*
 * Fetches a text playlist over HTTP and returns a rewritten copy in which relative addresses
 * become absolute. fetchPlaylist downloads the text and, depending on a marker in the body, either
 * hands it to rewritePlaylist or turns each address line into a local proxy address through
 * toProxyUrl. rewritePlaylist sorts the lines into segment groups, drops groups whose addresses
 * contain a suspicious keyword or whose score is small next to the largest group, and writes the
 * rest after the collected header tags. toProxyUrl starts one shared Base64PathHandler when first
 * needed, and port and proxyServer are the static state it keeps across calls under the class
 * lock.
 */
package app.core;

import android.text.TextUtils;
import android.util.Base64;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class PlaylistRewriter {

    /**
     * rewritePlaylist reads group 1 of the first match as the address inside a tag line, so the
     * pattern must define at least one capturing group.
     */
    public static final Pattern uriPattern = Pattern.compile(AppUtils2.decodeText(1972496472, ""));


    /**
     * 地址中包含任一关键字的分段会单独成组，输出时跳过该组
     */
    public static final String[] suspiciousKeywords = {
            AppUtils2.decodeText(955311703, ""),
            AppUtils2.decodeText(946283863, ""),
            AppUtils2.decodeText(1052625591, ""),
            AppUtils2.decodeText(1544619988, ""),
            AppUtils2.decodeText(1513967205, ""),
            AppUtils2.decodeText(1176678029, ""),
            AppUtils2.decodeText(755327859, ""),
            AppUtils2.decodeText(1510694241, ""),
            AppUtils2.decodeText(1992501782, ""),
            AppUtils2.decodeText(1604610633, ""),
            AppUtils2.decodeText(1605819089, ""),
            AppUtils2.decodeText(1513970793, ""),
            AppUtils2.decodeText(359383015, ""),
            AppUtils2.decodeText(1609014362, ""),
            AppUtils2.decodeText(2125082430, ""),
            AppUtils2.decodeText(1512721354, ""),
            AppUtils2.decodeText(1493135417, ""),
            AppUtils2.decodeText(1492542391, ""),
            AppUtils2.decodeText(1896196294, ""),
            AppUtils2.decodeText(1605976893, ""),
            AppUtils2.decodeText(516298878, ""),
            AppUtils2.decodeText(1799628549, ""),
            AppUtils2.decodeText(1513899841, ""),
            AppUtils2.decodeText(1839414372, "")
    };

    /**
     * Shared by every fetch and built once in the static block below.
     */
    public static final HttpClient httpClient;

    static {
        HttpClientBuilder builder = new HttpClientBuilder();
        TimeUnit unit = TimeUnit.SECONDS;
        // Both timeouts are set to 12, and redirects are followed, including ones that switch
        // between http and https, so the body can come from a different address than the one
        // requested.
        builder.connectTimeout(12L);
        builder.readTimeout(12L);
        builder.followRedirects = true;
        builder.followSslRedirects = true;
        httpClient = new HttpClient(builder);
    }

    /**
     * 获取播放列表并重写
     */
    public static String fetchPlaylist(String url) throws Exception {
        // 两个请求头都使用清单所在主机的根地址
        URI uri = new URI(url);
        // hostRoot keeps only scheme and host, so any path on the same host yields the same two
        // header values; a URL without scheme or host puts the text "null" into it.
        String hostRoot = uri.getScheme() + AppUtils2.decodeText(1513898381, "") + uri.getHost() + "/";


        HttpRequestBuilder requestBuilder = new HttpRequestBuilder(4);
        requestBuilder.setUrl(url);
        requestBuilder.setHeader(AppUtils2.decodeText(1211593876, ""), AppUtils2.decodeText(1938916651, ""));
        requestBuilder.setHeader(AppUtils2.decodeText(2044325658, ""), hostRoot);
        requestBuilder.setHeader(AppUtils2.decodeText(1467614545, ""), hostRoot);
        HttpRequest request = requestBuilder.build();

        HttpCall call = new HttpCall(httpClient, request);

        // try-with-resources closes the response on every path, including the throw for a failed
        // status.
        try (HttpResponse2 response = call.execute()) {
            if (!response.isSuccessful() || response.body == null) {
                throw new Exception(AppUtils2.decodeText(2026717182, "") + response.code);
            }

            // Relative lines are resolved against the URL recorded on the response's request
            // rather than against url, so any address change recorded there becomes the base.
            String finalUrl = ((HttpUrl) response.request.url).urlString;
            String body = response.body.string();

            // The marker decides the path: bodies containing it are grouped and filtered, all
            // others only get their address lines proxied.
            if (body.contains(AppUtils2.decodeText(1812677140, ""))) {
                return rewritePlaylist(body, finalUrl);
            } else {
                // 逐行处理：非空且非 # 开头的行解析为绝对地址并转为代理地址，其余行原样保留
                StringBuilder directSb = new StringBuilder();
                String[] lines = body.split(AppUtils2.decodeText(1601807020, ""));
                for (String line : lines) {
                    String trimmed = line.trim();
                    // Blank and comment lines are kept untrimmed as received, while address lines
                    // use the trimmed text; every output line ends with a newline, including the
                    // last.
                    if (!trimmed.isEmpty() && !trimmed.startsWith("#")) {
                        String absUrl = resolveUrl(finalUrl, trimmed);
                        directSb.append(toProxyUrl(absUrl)).append("\n");
                    } else {
                        directSb.append(line).append("\n");
                    }
                }
                return directSb.toString();
            }
        }
    }

    /**
     * Port of the last successful start; it stays 8866 until a start succeeds and is read without
     * the lock when building addresses.
     */
    public static int port = 8866;
    /**
     * Created on first need and replaced when found not alive; it is assigned before start is
     * called, so after all attempts fail it still holds the last instance that failed to start.
     */
    public static Base64PathHandler proxyServer;

    /**
     * Only addresses containing one of two texts, checked in lowercase, are proxied; null or empty
     * input and every other address come back unchanged.
     */
    public static String toProxyUrl(String originalUrl) {
        if (TextUtils.isEmpty(originalUrl)) return originalUrl;
        String urlLower = originalUrl.trim().toLowerCase();

        if (urlLower.contains(AppUtils2.decodeText(1485180256, "")) || urlLower.contains(AppUtils2.decodeText(1510917214, ""))) {

            // The class lock lets only one caller at a time create a server, and the check inside
            // it starts a new one after the previous one stopped.
            synchronized (PlaylistRewriter.class) {
                if (proxyServer == null || !proxyServer.isAlive()) {
                    // 依次尝试 8866 到 8875 端口，直到本地代理启动成功
                    for (int i = 8866; i <= 8875; i++) {
                        try {

                            // Each attempt replaces proxyServer; an IOException from start moves
                            // on to the next port, and if all ten fail the check below finds no
                            // live server and the URL is returned as given.
                            proxyServer = new Base64PathHandler(i);
                            proxyServer.start(5000, false);

                            port = i;
                            AppUtils2.decodeText(1212048573, "");
                            AppUtils2.decodeText(1434113261, "");
                            break;
                        } catch (IOException e) {
                            AppUtils2.decodeText(1212048573, "");
                            AppUtils2.decodeText(1542143451, "");
                            AppUtils2.decodeText(258752719, "");
                        }
                    }
                }
            }

            if (proxyServer != null && proxyServer.isAlive()) {
                // The original string, not the lowercased copy, is encoded as URL-safe Base64
                // without line breaks so it fits in one path segment of the local address built
                // from fixed texts and port.
                String b64 = Base64.encodeToString(originalUrl.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP);

                return AppUtils2.decodeText(1907829752, "") + port + AppUtils2.decodeText(1613008424, "") + b64;
            }
        }
        return originalUrl;
    }

    /**
     * Lines are trimmed and blanks dropped first; the first prefix test that matches decides what
     * happens to a line, in the order below.
     */
    public static String rewritePlaylist(String content, String baseUrl) {
        String[] lines = content.split(AppUtils2.decodeText(1601807020, ""));
        List<String> globalHeaderTags = new ArrayList<>();
        List<SegmentGroup> resultGroups = new ArrayList<>();
        SegmentGroup current = new SegmentGroup();
        resultGroups.add(current);

        // pendingExt and pendingScore carry a tag line and its number forward to the next address
        // line and then reset, so a tag with no address after it is dropped; lastUriLine becomes
        // the label of every group created after it.
        String pendingExt = "";
        String lastUriLine = null;
        double pendingScore = 0.0;

        for (String line : lines) {
            line = line.trim();
            if (TextUtils.isEmpty(line)) continue;

            // 这些行统一放在输出开头
            if (line.startsWith(AppUtils2.decodeText(1812691398, "")) || line.startsWith(AppUtils2.decodeText(1337980451, "")) || line.startsWith(AppUtils2.decodeText(1479475518, "")) || line.startsWith(AppUtils2.decodeText(1988596409, "")) || line.startsWith(AppUtils2.decodeText(290792134, "")) || line.startsWith(AppUtils2.decodeText(1080983712, ""))) {
                globalHeaderTags.add(line);
                continue;
            }

            // 将匹配到的相对地址替换为绝对地址
            if (line.startsWith(AppUtils2.decodeText(1696227756, "")) || line.startsWith(AppUtils2.decodeText(1696307375, ""))) {
                Matcher m = uriPattern.matcher(line);
                if (m.find()) {
                    String uriValue = m.group(1);
                    // Values with the excluded prefix are kept verbatim; others are rewritten only
                    // where they appear in the quoted form used by replace, so a value written any
                    // other way stays relative.
                    if (!uriValue.startsWith(AppUtils2.decodeText(1510839967, ""))) {
                        String abs = resolveUrl(baseUrl, uriValue);
                        lastUriLine = line.replace(AppUtils2.decodeText(1592308678, "") + uriValue + "\"", AppUtils2.decodeText(1592308678, "") + abs + "\"");
                    } else {
                        lastUriLine = line;
                    }
                } else {
                    lastUriLine = line;
                }
                current.items.add(lastUriLine);
                continue;
            }

            // 当前分组已有分段时开始新分组
            if (line.startsWith(AppUtils2.decodeText(841363405, ""))) {
                // A marker arriving before the current group has a segment creates no group, so
                // repeated markers never make empty groups; the marker line itself is never
                // written out.
                if (current.count > 0) {
                    current = new SegmentGroup();
                    current.label = lastUriLine;
                    resultGroups.add(current);
                }
                continue;
            }

            // 暂存该行，并解析其中的数值计入下一个分段
            if (line.startsWith(AppUtils2.decodeText(1258240640, ""))) {
                pendingExt = line;
                try {
                    // Parses the text after the first eight characters up to the first comma, so a
                    // line whose tail is "10.0,title" scores 10.0; any parse failure scores 0.
                    pendingScore = Double.parseDouble(line.substring(8).split(",")[0].trim());
                } catch (Exception e) {
                    pendingScore = 0.0;
                }
                continue;
            }

            // # 开头的行保留（个别标签除外），其余行为分段地址
            if (line.startsWith("#")) {
                if (!line.startsWith(AppUtils2.decodeText(2062549314, ""))) {
                    current.items.add(line);
                }
            } else {
                String abs = resolveUrl(baseUrl, line);
                String absLower = abs.toLowerCase();

                boolean isSuspicious = false;
                for (String keyword : suspiciousKeywords) {
                    if (absLower.contains(keyword)) {
                        isSuspicious = true;
                        break;
                    }
                }
                // Tracing segments A, S, B where only S matches: A fills group 1, S gets a new
                // finished group alone, and a fresh group takes B, so every finished group holds
                // exactly one segment.
                if (isSuspicious) {
                    if (current.count > 0 && !current.finished) {
                        current = new SegmentGroup();
                        current.label = lastUriLine;
                        resultGroups.add(current);
                    }
                    current.finished = true;
                }

                if (!pendingExt.isEmpty()) current.items.add(pendingExt);
                current.items.add(abs);

                // A segment adds the pending number to its group's score, or 0 when no tag line
                // preceded it, so groups of untagged segments score 0.
                current.count++;
                current.score += pendingScore;
                pendingExt = "";
                pendingScore = 0.0;

                if (isSuspicious) {
                    current = new SegmentGroup();
                    current.label = lastUriLine;
                    resultGroups.add(current);
                }
            }
        }

        // 统计评分，寻找最大组件
        int countMax = 0;
        double scoreMax = 0.0;
        for (SegmentGroup g : resultGroups) {

            // Only groups not marked finished can raise scoreMax.
            if (!g.finished) {
                if (g.score > scoreMax) scoreMax = g.score;

            }
            if (!g.finished) {
                if (g.count > countMax) countMax = g.count;
            }
        }

        StringBuilder sb = new StringBuilder();
        // 1. 头部标签按原顺序输出
        for (String h : globalHeaderTags) sb.append(h).append("\n");

        boolean isFirstValidTab = true;
        boolean hasFilteredRealAds = false;
        String lastAppendedLabel = null;

        for (SegmentGroup g : resultGroups) {
            // Groups without segments, such as the trailing group left after a suspicious segment,
            // are skipped without counting as filtered.
            if (g.count == 0) continue;

            // 含可疑地址的分组，或最长分组超过 180 时总值不足 90、分段不超过 30 且小于最大值的分组，均被跳过
            boolean isAd = false;

            if (g.finished) {
                isAd = true;
            } else if (scoreMax > 180.0) {
                if (g.score < 90.0 && g.count <= 30 && g.score < scoreMax) {
                    isAd = true;
                }
            }

            if (isAd) {
                hasFilteredRealAds = true;
                continue;
            }

            // 分组之间插入分隔行；第一个保留的分组只在之前跳过过分组时插入
            if (isFirstValidTab) {
                if (hasFilteredRealAds) {
                    sb.append(AppUtils2.decodeText(1090983783, ""));
                }
            } else {
                sb.append(AppUtils2.decodeText(1090983783, ""));
            }

            // 2. label 与上次输出的不同，且分组在首个地址前没有同类标签时，先补上 label
            if (g.label != null && !g.label.equals(lastAppendedLabel)) {
                // The scan stops at the first address line, so only a tag line before the first
                // segment counts as already carrying the label; finding one records it as the last
                // label without writing g.label.
                boolean segmentMarkerFound = false;
                for (String item : g.items) {
                    if (item.startsWith(AppUtils2.decodeText(1696227756, "")) || item.startsWith(AppUtils2.decodeText(1696307375, ""))) {
                        lastAppendedLabel = item;
                        segmentMarkerFound = true;
                        break;
                    }
                    if (!item.startsWith("#")) break;
                }
                if (!segmentMarkerFound) {
                    sb.append(g.label).append("\n");
                    lastAppendedLabel = g.label;
                }
            }

            // 3. 输出分组内的全部行
            for (String item : g.items) {
                // Recording every tag line written lets a later group skip a label equal to the
                // one last put into the output.
                if (item.startsWith(AppUtils2.decodeText(1696227756, "")) || item.startsWith(AppUtils2.decodeText(1696307375, ""))) {
                    lastAppendedLabel = item;
                }
                sb.append(item).append("\n");
            }
            isFirstValidTab = false;
        }
        return PriceCounter.finishText("", 586929474, sb);
    }

    /**
     * Values with either of two prefixes return untouched; others resolve by URI rules, so against
     * a base path /a/list, seg.ts becomes /a/seg.ts and /seg.ts goes to the host root.
     */
    public static String resolveUrl(String base, String rel) {
        if (rel.startsWith(AppUtils2.decodeText(271332357, "")) || rel.startsWith(AppUtils2.decodeText(572667096, ""))) return rel;
        try {
            return new URI(base).resolve(rel).toString();
        } catch (URISyntaxException e) {
            // When base does not parse, its text up to the last slash is joined with rel minus one
            // leading slash, so /seg.ts lands beside the playlist instead of at the host root; a
            // last slash at index 8 or earlier returns rel alone.
            int q = base.lastIndexOf('/');
            return q > 8 ? base.substring(0, q + 1) + (rel.startsWith("/") ? rel.substring(1) : rel) : rel;
        }
    }
}
