/*
 * Applies one page of list data from an HTTP response to the AlytbkActivity held by the
 * MultiCallback. It first ends the refresh or load-more animation, then parses the JSON in three
 * Gson passes to reach a nested list. A refresh replaces the activity's items, while a load-more
 * appends to them. The activity's page counter advances only after a non-empty list has been
 * applied, so a failed or empty response leaves the next request on the same page. Failures report
 * through a short Toast and return without changing the items.
 */
package com.garbetro.android.tools;

import android.widget.Toast;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import app.core.AppUtils2;
import app.core.HttpResponse2;
import app.core.MultiCallback;

public final class ListUpdateRunnable implements Runnable {
    public final MultiCallback holder;
    public final boolean refresh;
    public final HttpResponse2 response;
    public final String json;

    public ListUpdateRunnable(MultiCallback holder, boolean refresh, HttpResponse2 response, String json) {
        this.holder = holder;
        this.refresh = refresh;
        this.response = response;
        this.json = json;
    }
@Override
public final void run() {

    String json = this.json;
    // holder.target must be an AlytbkActivity. This cast sits outside the try block, so a wrong
    // target throws ClassCastException out of run.
    AlytbkActivity activity = (AlytbkActivity) holder.target;

    ArrayList list = activity.items;

    // The indicator is stopped before the success check, so the animation ends even when the
    // response failed.
    if (refresh) {
        activity.refreshLayout.finishRefresh(0);
    } else {
        activity.refreshLayout.finishLoadMore(0, true, false);
    }

    if (!response.isSuccessful()) {
        Toast.makeText(activity, AppUtils2.decodeText(1635640518, ""), Toast.LENGTH_SHORT).show();
        return;
    }

    try {

        // Each decoded key's value is serialized again with toJson and parsed against the next
        // type token, so every nested level becomes the declared type rather than Gson's generic
        // object form.
        Type type1 = new AlytbkActivity$2$1().getType();

        HashMap map1 =
                (HashMap) new Gson().fromJson(json, type1);

        Object data = map1.get(AppUtils2.decodeText(1511158205, ""));

        Type type2 = new AlytbkActivity$2$2().getType();

        HashMap map2 =
                (HashMap) new Gson().fromJson(
                        new Gson().toJson(data),
                        type2
                );

        Type listType =
                new AlytbkActivity$2$3().getType();

        ArrayList newItems =
                (ArrayList) new Gson().fromJson(

                        new Gson().toJson(
                                map2.get(AppUtils2.decodeText(1607126285, ""))),

                        listType
                );

        // A missing or empty list on load-more marks the end of data. On refresh it shows a Toast
        // and keeps the current items.
        if (newItems == null || newItems.isEmpty()) {

            if (!refresh) {
                activity.refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                Toast.makeText(activity, AppUtils2.decodeText(1161155511, ""), Toast.LENGTH_SHORT).show();
            }
            return;
        }

        // Refresh replaces the whole list and redraws it. Load-more appends and notifies only the
        // new range. For example, 20 existing items plus 10 new ones gives
        // notifyItemRangeInserted(20, 10).
        if (refresh) {
            list.clear();
            list.addAll(newItems);
            activity.adapter.notifyDataSetChanged();
        } else {
            int start = list.size();
            list.addAll(newItems);
            activity.adapter.notifyItemRangeInserted(start, newItems.size());
        }

        activity.page++;

    } catch (Exception e) {
        // This catches any parse or cast error, including a null map1 or map2 dereferenced above.
        // The items and page are left unchanged.
        Toast.makeText(activity, AppUtils2.decodeText(197507414, ""), Toast.LENGTH_SHORT).show();
    }
}}
