/*
 * Runs one of several list-loading or image-compression jobs, chosen by the type field. Types 0
 * and 2 build a search URL from the activity's base address, the URL-encoded keyword and the page
 * number, then fetch it and parse the JSON reply into item objects. On success they post a new
 * ListLoadTask of type 1 or 3 to the activity's mainHandler. On failure they post a status task
 * carrying code 0, 1 or 2. Types 1 and 3 merge the fetched items into the activity's list,
 * skipping repeats, and then update the adapter and refresh layout; type 4 compresses a bitmap and
 * posts a preview, and any other type forwards to XbwyxjActivity.onPageLoaded. Types 1, 3 and 4
 * compare requestId with a counter on the activity and drop results that belong to an older
 * request.
 */
package app.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.garbetro.android.tools.HgdjActivity;
import com.garbetro.android.tools.HmdjActivity;
import com.garbetro.android.tools.TpysActivity;
import com.garbetro.android.tools.XbwyxjActivity;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ListLoadTask implements Runnable {
    /**
     * Cast in each case to the concrete activity that case expects, so the type value and the
     * activity class must match or the cast throws.
     */
    public final AppCompatActivity activity;
    /**
     * Token taken when the request started; the apply steps compare it with the activity's current
     * counter so that a superseded request changes nothing.
     */
    public final int requestId;
    /**
     * Holds the page number for types 0 to 3, the compression quality for type 4, and the value
     * passed as errorCode in the default case.
     */
    public final int page;
    /**
     * For types 0 to 3 this is the refresh flag: when true the list is cleared and replaced
     * instead of appended to.
     */
    public final boolean flag;
    /**
     * Holds the search keyword String for types 0 and 2, the ArrayList of parsed items for types
     * 1, 3 and default, and the source Bitmap for type 4.
     */
    public final Object payload;
    public final int type;

    /**
     * Used for the apply steps (types 1 and 3) and the default case, where the payload is an item
     * list.
     */
    public ListLoadTask(AppCompatActivity activity, int requestId, int page, boolean flag, ArrayList items, int type) {
        this.type = type;
        this.activity = activity;
        this.requestId = requestId;
        this.page = page;
        this.flag = flag;
        this.payload = items;
    }

    /**
     * Used for the fetch steps (types 0 and 2), where the payload is the keyword.
     */
    public ListLoadTask(AppCompatActivity activity, int requestId, boolean flag, String keyword, int page, int type) {
        this.type = type;
        this.activity = activity;
        this.requestId = requestId;
        this.flag = flag;
        this.payload = keyword;
        this.page = page;
    }

    /**
     * Always builds a type 4 compression job and stores the quality in the page field.
     */
    public ListLoadTask(TpysActivity activity, int requestId, Bitmap bitmap, boolean flag, int quality) {
        this.type = 4;
        this.activity = activity;
        this.requestId = requestId;
        this.payload = bitmap;
        this.flag = flag;
        this.page = quality;
    }

    @Override
    public final void run() {
        // type selects the job: 0/2 fetch a page, 1/3 apply it on the UI thread, 4 compresses a bitmap
        switch (this.type) {
        case 0:
            android.os.Handler handler = ((HgdjActivity) this.activity).mainHandler;
            boolean forceRefresh3 = this.flag;
            String keyword3 = (String) this.payload;
            int requestToken = this.requestId;
            int requestPage = this.page;
            // When NetworkUtil.isBlocked() is true, no request is made and status code 0 is
            // reported.
            if (NetworkUtil.isBlocked()) {
                handler.post(new LoadStatusTask((HgdjActivity) this.activity, requestToken, forceRefresh3, 0));
                return;
            }
            try {
                // The URL is the base address, a decoded separator, the encoded keyword and a
                // decoded suffix; the page number is appended next, so page 3 adds "3" at the end.
                StringBuilder append = new StringBuilder().append(((HgdjActivity) this.activity).sourceUrl).append(AppUtils2.decodeText(729921572, "")).append(URLEncoder.encode(keyword3, AppUtils2.decodeText(1592366949, ""))).append(AppUtils2.decodeText(487360831, ""));
                String str4 = HgdjActivity.standardInterface(append.toString() + requestPage);
                // A null or empty response is reported as status code 1 and is not parsed.
                if (TextUtils.isEmpty(str4)) {
                    handler.post(new LoadStatusTask((HgdjActivity) this.activity, requestToken, forceRefresh3, 1));
                    return;
                } else {
                    // The reply is read as a nested object holding an array; if either is missing,
                    // an empty list is still posted so the UI can finish its loading state.
                    JSONObject jSONObject = new JSONObject(str4).optJSONObject(AppUtils2.decodeText(1511158205, ""));
                    ArrayList items = new ArrayList();
                    if (jSONObject != null) {
                        JSONArray optJSONArray = jSONObject.optJSONArray(AppUtils2.decodeText(1510878857, ""));
                        if (optJSONArray != null) {
                            for (int i = 0; i < optJSONArray.length(); i++) {
                                JSONObject optJSONObject = optJSONArray.optJSONObject(i);
                                if (optJSONObject != null) {
                                    DownloadTask2 item = new DownloadTask2();
                                    item.title = optJSONObject.optString(AppUtils2.decodeText(1513919244, ""), "");
                                    // The link falls back to a decoded default, and the thumbnail
                                    // falls back to a second key and then to "".
                                    item.link = optJSONObject.optString(AppUtils2.decodeText(1554562127, ""), AppUtils2.decodeText(1538346445, ""));
                                    item.thumbnail = optJSONObject.optString(AppUtils2.decodeText(127986204, ""), optJSONObject.optString(AppUtils2.decodeText(1035453672, ""), ""));
                                    item.subtitle = optJSONObject.optString(AppUtils2.decodeText(1942093385, ""), "");
                                    items.add(item);
                                }
                            }
                        }
                    }
                    // The result is handed to the type 1 step with the same token, page and
                    // refresh flag.
                    handler.post(new ListLoadTask((HgdjActivity) this.activity, requestToken, this.page, forceRefresh3, items, 1));
                    return;
                }
            } catch (Exception e) {
                handler.post(new LoadStatusTask((HgdjActivity) this.activity, requestToken, forceRefresh3, 2));
                return;
            }
        case 1:
            HgdjActivity hgdjActivity = (HgdjActivity) this.activity;
            int reqId = this.requestId;
            int page = this.page;
            boolean refresh = this.flag;
            ArrayList filtered = (ArrayList) this.payload;
            ArrayList reactions = hgdjActivity.itemList;
            // The result is applied only while the activity is alive and this token is still the
            // latest; otherwise it is silently dropped.
            if (!hgdjActivity.isFinishing() && !hgdjActivity.isDestroyed() && reqId == hgdjActivity.requestToken.get()) {
                // The page counter advances only when a result is accepted.
                hgdjActivity.page = page;
                // Records where the new rows start, which is the old size or 0 after a refresh.
                int keyword4 = reactions.size();
                if (refresh) {
                    reactions.clear();
                    keyword4 = 0;
                }
                // titles already shown, used to skip duplicates
                HashSet hashSet = new HashSet();
                int i2 = reactions.size();
                int i3 = 0;
                while (i3 < i2) {
                    DownloadTask2 existing = (DownloadTask2) reactions.get(i3);
                    if (!TextUtils.isEmpty(existing.title)) {
                        hashSet.add(existing.title);
                    }
                    i3++;
                }
                Iterator it = filtered.iterator();
                int i4 = 0;
                while (it.hasNext()) {
                    DownloadTask2 item = (DownloadTask2) it.next();
                    // HashSet.add returns false for a title already present, whether it came from
                    // the list or from earlier in this batch, while items with empty titles are
                    // always kept. For example, with A and B shown and [B, "", C] incoming, two
                    // items are added and counted.
                    if (TextUtils.isEmpty(item.title) || hashSet.add(item.title)) {
                        reactions.add(item);
                        i4++;
                    }
                }
                // This becomes true when the batch added nothing, and it is then used as the
                // no-more-data signal.
                hgdjActivity.loading = i4 == 0;
                if (refresh) {
                    // A refresh replaces the whole list, so the full data set is invalidated
                    // rather than a range.
                    hgdjActivity.adapter.notifyDataSetChanged();
                    hgdjActivity.refreshLayout.finishRefresh();
                    hgdjActivity.refreshLayout.setNoMoreData(hgdjActivity.loading);
                    return;
                }
                if (i4 > 0) {
                    // New rows were appended at the old end, for example 2 rows starting at index
                    // 2 in the trace above.
                    hgdjActivity.adapter.notifyItemRangeInserted(keyword4, i4);
                }
                // Ends the load-more animation without delay, marks it successful and passes the
                // no-more-data state.
                hgdjActivity.refreshLayout.finishLoadMore(0, true, hgdjActivity.loading);
                return;
            } else {
                return;
            }
        case 2:
            android.os.Handler handler2 = ((HmdjActivity) this.activity).mainHandler;
            boolean forceRefresh4 = this.flag;
            String keyword5 = (String) this.payload;
            int requestToken2 = this.requestId;
            int requestPage2 = this.page;
            if (NetworkUtil.isBlocked()) {
                handler2.post(new HmdjActivityTask((HmdjActivity) this.activity, requestToken2, forceRefresh4, 0));
                return;
            }
            try {
                StringBuilder append2 = new StringBuilder().append(((HmdjActivity) this.activity).pageUrl).append(AppUtils2.decodeText(729921572, "")).append(URLEncoder.encode(keyword5, AppUtils2.decodeText(1592366949, ""))).append(AppUtils2.decodeText(487360831, ""));
                String str5 = HmdjActivity.postForm(append2.toString() + requestPage2);
                if (TextUtils.isEmpty(str5)) {
                    handler2.post(new HmdjActivityTask((HmdjActivity) this.activity, requestToken2, forceRefresh4, 1));
                    return;
                } else {
                    // Unlike type 0, the item array sits directly under the top-level key.
                    JSONArray optJSONArray2 = new JSONObject(str5).optJSONArray(AppUtils2.decodeText(1511158205, ""));
                    ArrayList items2 = new ArrayList();
                    if (optJSONArray2 != null) {
                        for (int i5 = 0; i5 < optJSONArray2.length(); i5++) {
                            JSONObject optJSONObject2 = optJSONArray2.optJSONObject(i5);
                            if (optJSONObject2 != null) {
                                HmdjItem entry = new HmdjItem();
                                entry.key = optJSONObject2.optString(AppUtils2.decodeText(1513919244, ""), "");
                                entry.title = optJSONObject2.optString(AppUtils2.decodeText(1554562127, ""), AppUtils2.decodeText(1538346445, ""));
                                // The numeric field is stored as text, so 12 becomes "12", and 0
                                // is used if the field is missing.
                                entry.remark = "" + optJSONObject2.optInt(AppUtils2.decodeText(917779530, ""), 0) + "";
                                entry.coverUrl = optJSONObject2.optString(AppUtils2.decodeText(1604046240, ""), "");
                                items2.add(entry);
                            }
                        }
                    }
                    // The result is handed to the type 3 step with the same token, page and
                    // refresh flag.
                    handler2.post(new ListLoadTask((HmdjActivity) this.activity, requestToken2, this.page, forceRefresh4, items2, 3));
                    return;
                }
            } catch (Exception e2) {
                handler2.post(new HmdjActivityTask((HmdjActivity) this.activity, requestToken2, forceRefresh4, 2));
                return;
            }
        case 3:
            HmdjActivity hmdjActivity = (HmdjActivity) this.activity;
            int reqId2 = this.requestId;
            int pageNumber = this.page;
            boolean refresh2 = this.flag;
            ArrayList filtered2 = (ArrayList) this.payload;
            ArrayList list = hmdjActivity.items;
            // Same liveness and latest-token guard as type 1, but it uses refreshToken.
            if (!hmdjActivity.isFinishing() && !hmdjActivity.isDestroyed() && reqId2 == hmdjActivity.refreshToken.get()) {
                hmdjActivity.pageNumber = pageNumber;
                int refreshIdx = list.size();
                if (refresh2) {
                    list.clear();
                    refreshIdx = 0;
                }
                // keys already shown, used to skip duplicates
                HashSet hashSet2 = new HashSet();
                int size = list.size();
                for (int i6 = 0; i6 < size; i6++) {
                    HmdjItem fields = (HmdjItem) list.get(i6);
                    if (!TextUtils.isEmpty(fields.key)) {
                        hashSet2.add(fields.key);
                    }
                }
                int newCount = 0;
                Iterator it2 = filtered2.iterator();
                while (it2.hasNext()) {
                    HmdjItem fields2 = (HmdjItem) it2.next();
                    // Repeats are detected by key instead of title; items with empty keys are
                    // always kept.
                    if (TextUtils.isEmpty(fields2.key) || hashSet2.add(fields2.key)) {
                        list.add(fields2);
                        newCount++;
                    }
                }
                hmdjActivity.noMoreData = newCount == 0;
                if (refresh2) {
                    hmdjActivity.adapter.notifyDataSetChanged();
                    hmdjActivity.refreshLayout.finishRefresh();
                    hmdjActivity.refreshLayout.setNoMoreData(hmdjActivity.noMoreData);
                    // After a refresh that leaves no items at all, a short toast is shown.
                    if (list.isEmpty()) {
                        Toast.makeText(hmdjActivity, AppUtils2.decodeText(1160882918, ""), 0).show();
                    }
                } else {
                    if (newCount > 0) {
                        hmdjActivity.adapter.notifyItemRangeInserted(refreshIdx, newCount);
                    }
                    // When no item was new, no range is notified, but load-more is still finished
                    // so the layout leaves its loading state.
                    hmdjActivity.refreshLayout.finishLoadMore(0, true, hmdjActivity.noMoreData);
                }
            }
            break;
        case 4:
            TpysActivity tpysActivity = (TpysActivity) this.activity;
            int requestToken3 = this.requestId;
            Bitmap source = (Bitmap) this.payload;
            boolean compressFlag = this.flag;
            int qualityPercent = this.page;
            // The token is checked before compressing so that stale requests skip the work
            // entirely.
            if (requestToken3 == tpysActivity.counter.get() && !tpysActivity.isFinishing() && !tpysActivity.isDestroyed()) {
                try {
                    byte[] compressed = TpysActivity.compressBitmap(source, compressFlag, qualityPercent);
                    // drop the result if a newer request started meanwhile
                    if (compressed == null || requestToken3 != tpysActivity.counter.get()) {
                        return;
                    }
                    // The cached bytes, quality and source bitmap are updated together, and only
                    // for the latest request.
                    tpysActivity.cachedBytes = compressed;
                    tpysActivity.cachedQuality = qualityPercent;
                    tpysActivity.cachedBitmap = source;
                    String formatSize = TpysActivity.formatSize(compressed.length);
                    // The compressed bytes are decoded back into a bitmap so that the preview
                    // shows the actual compressed output.
                    Bitmap bmp = BitmapFactory.decodeByteArray(compressed, 0, compressed.length);
                    // View.post runs the preview update on the UI thread; TaskRunnable type 6
                    // receives the bitmap, the token and the formatted size.
                    tpysActivity.compressedImage.post(new TaskRunnable(tpysActivity, bmp, requestToken3, formatSize, 6));
                    return;
                } catch (Exception e4) {
                    // Compression errors are swallowed and nothing is posted, so the previous
                    // preview stays.
                    return;
                }
            } else {
                return;
            }
        default:
            // Every type other than 0 to 4 lands here, with page passed as errorCode, flag as
            // hasError and an empty string as the fourth argument.
            XbwyxjActivity xbwyxjActivity = (XbwyxjActivity) this.activity;
            int reqId3 = this.requestId;
            int errorCode = this.page;
            boolean hasError = this.flag;
            ArrayList data = (ArrayList) this.payload;
            XbwyxjCompanion companion = XbwyxjActivity.COMPANION;
            xbwyxjActivity.onPageLoaded(reqId3, errorCode, hasError, "", data);
            break;
        }
    }
}
