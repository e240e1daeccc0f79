/*
 * Click handler for a sheet-dialog action on one list row. It dismisses the dialog, updates that
 * row's readMarks map and asks the activity's adapter to rebind the row with a payload. It then
 * sends an asynchronous request whose response ItemHolder handles with the same map, position,
 * title and url.
 */
package app.core;

import android.view.View;

import com.garbetro.android.tools.YyssActivity;

import java.util.HashMap;

public final class MarkReadClickListener implements View.OnClickListener {
    public final YyssActivity activity;
    public final SheetDialog dialog;
    public final HashMap readMarks;
    public final int position;
    public final String tag;
    public final String title;
    public final String url;

    public MarkReadClickListener(YyssActivity yyssActivity, SheetDialog sheetDialog, String str, String str2, String str3, int i, HashMap hashMap) {
        this.activity = yyssActivity;
        this.dialog = sheetDialog;
        this.tag = str;
        this.title = str2;
        this.url = str3;
        this.position = i;
        this.readMarks = hashMap;
    }

    @Override
    public final void onClick(View view) {
        int i = YyssActivity.initialFlag;
        this.dialog.dismiss();
        String key = EncodedStrings.decode(972595399, "");
        Boolean flag = Boolean.TRUE;
        HashMap map = this.readMarks;
        // The map is updated before notifyItemChanged so the partial rebind reads the new values.
        // The payload is the same key as the second map entry.
        map.put(key, flag);
        map.put(EncodedStrings.decode(510155834, ""), 0);
        this.activity.adapter.notifyItemChanged(this.position, EncodedStrings.decode(510155834, ""));
        HttpRequestBuilder trueTimeHolder = new HttpRequestBuilder(4);
        // The request URL is the tag field, not url; url and title are only handed on to the
        // callback.
        trueTimeHolder.setUrl(this.tag);
        Request request = trueTimeHolder.build();
        HttpClient httpClient = this.activity.httpClient;
        new HttpCall(httpClient, request).enqueue(new ItemHolder(this.activity, this.readMarks, this.position, this.title, this.url));
    }
}
