/*
 * Runnable that fetches a video list through HomeFragment.fetchVideoList and may retry once with a
 * derived keyword and another source. It stores non-empty type-1 results in HomeFragment.listCache
 * and posts a UiTaskRunnable through the fragment's mainHandler. Any exception instead posts an
 * ErrorUpdateTask with code 2. Request inputs are captured at construction, so at run time only
 * the fragment's handler and host context are read.
 */
package app.core;

import android.os.Handler;
import android.text.TextUtils;

import com.garbetro.android.HomeFragment;

import java.util.ArrayList;

import org.json.JSONArray;

public final class LoadTask2 implements Runnable {

    public final HomeFragment fragment;
    public final String mode;
    public final String source;
    public final String userId;
    public final String region;
    public final String keyword;
    public final int requestType;
    public final String cacheKey;
    public final int requestId;

    public LoadTask2(HomeFragment fragment, String mode, String source, String userId, String region, String keyword, int requestType, String cacheKey, int requestId) {
        this.fragment = fragment;
        this.mode = mode;
        this.source = source;
        this.userId = userId;
        this.region = region;
        this.keyword = keyword;
        this.requestType = requestType;
        this.cacheKey = cacheKey;
        this.requestId = requestId;
    }

    @Override
    public final void run() {
        String mode = this.mode;
        String src = this.source;
        String uid = this.userId;
        String reg = this.region;
        String kw = this.keyword;
        int reqType = this.requestType;
        int reqId = this.requestId;

        HomeFragment f = this.fragment;
        // Read before the try block so the catch branch can still post the error through the same
        // handler.
        Handler mainHandler = f.mainHandler;

        try {
            FetchResult2 result = HomeFragment.fetchVideoList(mode, src, uid, reg, kw, reqType);

            // Retry with a "previous_current" keyword when the first request returned nothing
            if (reqType == 1 && ((ArrayList) result.items).isEmpty() && !TextUtils.isEmpty(kw)) {
                String keywordPattern = StringDecoder.decodeText(1594041835, "");
                // Only a keyword matching the decoded pattern reaches parseInt; if parsing still
                // throws, the catch posts the error. For a keyword of 12 the retry keyword becomes
                // 11_12.
                if (kw.matches(keywordPattern)) {
                    int number = Integer.parseInt(kw);
                    String newKeyword = (number - 1) + "_" + number;
                    String searchSource = StringDecoder.decodeText(1513920567, "");
                    // The retry result replaces the first one outright, so it is what gets cached
                    // and posted even if it is also empty.
                    result = HomeFragment.fetchVideoList(mode, searchSource, uid, reg, newKeyword, reqType);
                }
            }

            JSONArray rawJson = (JSONArray) result.rawData;
            ArrayList finalVideos = (ArrayList) result.items;
            boolean hasNextPage = result.hasMore;
            String cacheKey = this.cacheKey;

            if (reqType == 1 && !finalVideos.isEmpty()) {
                // A new list is stored, so later changes to the list handed to the UI task do not
                // alter the cached copy.
                HomeFragment.listCache.put(cacheKey, new ArrayList<>(finalVideos));

                // Raw JSON is saved only when mode is "1", user, region and keyword are all empty,
                // the source matches one decoded value, and a host context exists.
                if ("1".equals(mode) && TextUtils.isEmpty(uid) && TextUtils.isEmpty(reg) && TextUtils.isEmpty(kw)
                        && StringDecoder.decodeText(1513920597, "").equals(src) && rawJson != null
                        && f.getHostContext() != null) {
                    String prefName = StringDecoder.decodeText(1791693111, "");
                    // Mode 0 is MODE_PRIVATE, and apply() queues the write without waiting for it
                    // to finish.
                    f.getHostContext().getSharedPreferences(prefName, 0).edit().putString(StringDecoder.decodeText(839357336, ""), rawJson.toString()).apply();
                }
            }
            mainHandler.post(new UiTaskRunnable(f, reqId, reqType, finalVideos, hasNextPage, cacheKey));

        } catch (Exception e) {
            // The listCache entry may already be stored when a later step, such as the preferences
            // write, throws.
            mainHandler.post(new ErrorUpdateTask(f, reqId, reqType, 2));
        }
    }
}
