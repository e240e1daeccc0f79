/*
 * Fetches one page of book results for an XbwyxjActivity and reports the outcome through its
 * mainHandler. Mode 0 loads a list page from query, treated as a relative URL, or from a decoded
 * default when query is empty. Any other mode builds a keyword search URL from the URL-encoded
 * query. Both paths check the network first and add the page number only past page 1. Both then
 * parse the fetched HTML into books and post either a success task or a LoadFailedTask, with a
 * distinct code for each path and cause.
 */
package app.core;

import android.os.Handler;
import android.text.TextUtils;

import com.garbetro.android.tools.XbwyxjActivity;

import java.net.URLEncoder;
import java.util.ArrayList;

public final class SearchTask implements Runnable {
    public final int mode;
    public final XbwyxjActivity xbwyxjActivity;
    public final int index;
    public final boolean flag;
    public final String query;
    public final int page;

    public SearchTask(XbwyxjActivity xbwyxjActivity, int index1,
                      boolean flag1, String s, int page, int type) {
        this.mode = type;
        this.xbwyxjActivity = xbwyxjActivity;
        this.index = index1;
        this.flag = flag1;
        this.query = s;
        this.page = page;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                String query = this.query;
                Handler mainHandler = xbwyxjActivity.mainHandler;
                boolean networkUnavailable = NetworkUtil.isNetworkUnavailable();
                int index = this.index;
                boolean isNewSearch = this.flag;
                XbwyxjActivity activity = xbwyxjActivity;
                if (networkUnavailable) {
                    // No request is made while the network is unavailable; code 2 marks this
                    // path's offline case.
                    mainHandler.post(new LoadFailedTask(activity, index, isNewSearch, 2));
                    break;
                }
                try {
                    String urlToFetch;
                    if (TextUtils.isEmpty(query)) {
                        urlToFetch = EncodedStrings.decode(1141019376, "");
                    } else {
                        // A non-empty query is resolved to a full URL through absoluteUrl.
                        urlToFetch = XbwyxjActivity.absoluteUrl(query);
                    }
                    int pageNumber = this.page;
                    // Page 1 uses the bare URL. Later pages append the decoded parameter and
                    // number after "&" if the URL already has "?", or after "?" otherwise.
                    if (pageNumber > 1) {
                        urlToFetch += (urlToFetch.contains("?") ? "&" :
                                "?") + EncodedStrings.decode(1550545305, "") + pageNumber;
                    }
                    String html = XbwyxjActivity.fetchPageBody(urlToFetch);
                    // An empty body yields an empty list instead of being parsed.
                    ArrayList books = TextUtils.isEmpty(html) ?
                            new ArrayList<>() : XbwyxjActivity.parseBooks(html);
                    // The result task carries this task's index, page and isNewSearch values back
                    // with the books.
                    mainHandler.post(new ListLoadTask(activity,
                            index, pageNumber, isNewSearch, books, 5));
                } catch (Exception e) {
                    // Any exception from building the URL, fetching or parsing becomes a
                    // LoadFailedTask with code 3 instead of escaping run.
                    mainHandler.post(new LoadFailedTask(activity, index, isNewSearch, 3));
                }
                break;
            default:
                String query2 = this.query;
                Handler mainHandler2 = xbwyxjActivity.mainHandler;
                boolean networkUnavailable2 = NetworkUtil.isNetworkUnavailable();
                int index2 = this.index;
                boolean isNewSearch2 = this.flag;
                XbwyxjActivity activity2 = xbwyxjActivity;
                if (networkUnavailable2) {
                    // Offline on the keyword path reports code 0.
                    mainHandler2.post(new LoadFailedTask(activity2, index2, isNewSearch2, 0));
                    break;
                }
                try {
                    // The keyword is URL-encoded using a decoded charset name; a null query makes
                    // encode throw, and that throw is caught below as code 1.
                    String encodedKeyword = EncodedStrings.decode(66051092, "") +
                            URLEncoder.encode(query2, EncodedStrings.decode(1592366949, ""));
                    int pageNumber2 = this.page;
                    if (pageNumber2 > 1) {
                        // Later pages append a decoded suffix and the number directly, with no
                        // check for an existing "?".
                        encodedKeyword += EncodedStrings.decode(487360831, "") + pageNumber2;
                    }
                    String html2 = XbwyxjActivity.fetchPageBody(encodedKeyword);
                    ArrayList books2 = TextUtils.isEmpty(html2) ?
                            new ArrayList<>() : XbwyxjActivity.parseBooks(html2);
                    // Success on this path uses UiTaskRunnable, which also receives the original
                    // query.
                    mainHandler2.post(new UiTaskRunnable
                            (activity2, index2, pageNumber2, isNewSearch2, query2, books2));
                } catch (Exception e) {
                    mainHandler2.post(new LoadFailedTask(activity2, index2, isNewSearch2, 1));
                }
                break;
        }
    }
}
