/*
 * Background loader for one CMS listing page that posts its outcome to the fragment's UI handler.
 * A refresh loads the first page: by detail URL when typeId is empty, otherwise by site search
 * with typeId. A non-refresh load continues from the next-page URL stored earlier in the
 * fragment's vodLoadingPages map under cacheKey. Each result item becomes a CmsVodItem, the
 * next-page URL is stored or removed for the next call, and a category list is built once when the
 * fragment has none yet. A blocked network, a null context or any thrown error posts a
 * CmsStatusTask instead of results.
 */
package app.core;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.garbetro.android.CmsHomeFragment;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public final class CmsLoadTask implements Runnable {

    public final CmsHomeFragment fragment;
    public final boolean refresh;
    public final Context context;
    public final String typeId;
    public final String keyword;
    /**
     * Key into the fragment's vodLoadingPages map, where this task reads and writes the next-page
     * URL.
     */
    public final String cacheKey;
    public final int page;

    public CmsLoadTask(CmsHomeFragment pAct, Context context, boolean pRes, String str, String str2, String str3, int i) {
        this.fragment = pAct;
        this.context = context;
        this.refresh = pRes;
        this.typeId = str;
        this.keyword = str2;
        this.cacheKey = str3;
        this.page = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        String str = this.typeId, cName = this.cacheKey;
        int i = this.page;

        CmsHomeFragment fItem = this.fragment;
        ConcurrentHashMap map = fItem.vodLoadingPages;

        Handler handler = fItem.uiHandler;

        boolean blocked = false;

        try {
            // If the block check itself throws, the failure is swallowed and loading proceeds as
            // not blocked.
            blocked = NetworkUtil.isBlocked();
        } catch (Throwable ignored) {}


        try {
            Context context = CmsLoadTask.this.context;
            if (!blocked && context != null) {
                CmsResult result;
                boolean sysFlag = false;

                if (this.refresh) {
                    // With an empty typeId, the keyword is loaded as a URL via loadDetailByUrl,
                    // and only this path can produce category data.
                    if (TextUtils.isEmpty(str)) {
                        String nName = this.keyword;
                        result = SourceParser.loadDetailByUrl(context, nName);
                        // Categories are built only when the fragment has none ready yet and the
                        // result carries at least one class.
                        sysFlag = !fItem.categoriesReady && !((ArrayList) result.classes).isEmpty();
                    } else {
                        result = SourceParser.searchSite(context, str, this.keyword, 1);
                    }
                } else {
                    // Paging reads the URL saved under the same cacheKey by the previous run. When
                    // none is stored, CmsHomeAction is posted and nothing is loaded.
                    String isEnable = (String) map.get(cName);
                    if (TextUtils.isEmpty(isEnable)) {
                        handler.post(new CmsHomeAction(fItem, 1));

                        return;
                    } else {
                        result = SourceParser.searchSite(context, isEnable, this.keyword, i);
                    }
                }

                // Copies each StringQuad into a CmsVodItem: first is the name, second the picture,
                // third the remarks and fourth the detail URL.
                ArrayList veArr = new ArrayList<>();
                ArrayList sysArr = (ArrayList) result.items;
                int i2 = 0;
                for (int a = sysArr.size(); i2 < a; a = a) {
                    StringQuad str4 = (StringQuad) sysArr.get(i2);
                    CmsHomeFragment.CmsVodItem item = new CmsHomeFragment.CmsVodItem();
                    item.vodName = str4.first;
                    item.vodPic = str4.second;
                    item.vodRemarks = str4.third;
                    item.webDetailUrl = str4.fourth;
                    veArr.add(item);
                    i2++;
                }
                // Storing the URL lets the next non-refresh run continue from it. Removing it
                // makes that run post CmsHomeAction instead of loading.
                if (!TextUtils.isEmpty((String) result.nextPageUrl)) {
                    map.put(cName, (String) result.nextPageUrl);
                } else {
                    map.remove(cName);
                }

                // Records whether no next-page URL came back; this flag is passed on to the UI
                // step.
                boolean first2 = TextUtils.isEmpty((String) result.nextPageUrl);
                ArrayList classArr = new ArrayList();
                if (sysFlag) {
                    // The category list starts with an entry at index 0 with an empty id, followed
                    // by the parsed classes numbered from 1. For example, two classes yield
                    // indices 0, 1 and 2.
                    CmsHomeFragment.CmsClassItem cls0 = new CmsHomeFragment.CmsClassItem(0, AppUtils2.decodeText(1513097919, ""), "");
                    classArr.add(cls0);

                    int i3 = 1;
                    ArrayList sysArr2 = (ArrayList) result.classes;

                    int i4 = 0;
                    for (int a = sysArr2.size(); i4 < a; a = a) {
                        CmsClassData cData = (CmsClassData) sysArr2.get(i4);
                        CmsHomeFragment.CmsClassItem cItem = new CmsHomeFragment.CmsClassItem(i3, cData.name, cData.id);
                        i3++;

                        classArr.add(cItem);
                        i4++;
                    }
                }

                // Results are only computed here; ShowResultRunnable applies them on the handler's
                // thread.
                handler.post(new ShowResultRunnable(fItem, sysFlag, classArr, this.refresh, first2, veArr, cName));
            } else {
                // Status code 0 covers a blocked network or a null context.
                handler.post(new CmsStatusTask(fItem, this.refresh, 0));
            }
        } catch (Throwable e) {
            // Status code 1 covers any exception or error thrown while loading or converting the
            // result.
            handler.post(new CmsStatusTask(fItem, this.refresh, 1));
        }
    }
}
