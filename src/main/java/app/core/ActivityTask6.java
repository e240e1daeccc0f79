/*
 * Runs one of several UI follow-ups or a JSON list download, chosen by the index given at
 * construction. Indices 0 to 3 handle failures: 0 and 1 call finishRefresh(false) on the
 * activity's refresh layout, 2 and 3 dismiss the loading dialog, and each shows a short toast. Any
 * other index fetches a JSON array over HTTP and turns each object into a StringPair6. It then
 * posts the list to the activity's handler through a TaskDispatcher with index 4. On failure it
 * posts a new ActivityTask6 with index 0 or 1 back through the same handler.
 */
package app.core;

import android.os.Handler;
import android.widget.Toast;

import com.garbetro.android.tools.WzyxtjActivity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ActivityTask6 implements Runnable {
    public final WzyxtjActivity activity;
    public final int index;

    public ActivityTask6(WzyxtjActivity wzyxtjActivity, int i) {
        this.index = i;
        this.activity = wzyxtjActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.index;
        WzyxtjActivity wzyxtjActivity = this.activity;
        int position = 0;
        // Toast duration 0 is Toast.LENGTH_SHORT in every branch below.
        switch (i) {
            case 0:
                wzyxtjActivity.refreshLayout.finishRefresh(false);
                Toast.makeText(wzyxtjActivity, AppUtils2.decodeText(1947292438, ""), 0).show();
                return;
            case 1:
                wzyxtjActivity.refreshLayout.finishRefresh(false);
                Toast.makeText(wzyxtjActivity, AppUtils2.decodeText(436386550, ""), 0).show();
                return;
            case 2:
                AppUtils.dismissLoadingDialog();
                Toast.makeText(wzyxtjActivity, AppUtils2.decodeText(645418538, ""), 0).show();
                return;
            case 3:
                AppUtils.dismissLoadingDialog();
                Toast.makeText(wzyxtjActivity, AppUtils2.decodeText(1953813512, ""), 0).show();
                return;
            // This branch does blocking network I/O, so every outcome is posted through the
            // handler rather than touching views from this thread.
            default:
                Handler handler = wzyxtjActivity.handler;
                try {
                    HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(AppUtils2.decodeText(996039683, "")).openConnection();
                    // Both timeouts are 10 seconds; a timeout throws and lands in the catch, which
                    // posts index 1.
                    httpURLConnection.setConnectTimeout(10000);
                    httpURLConnection.setReadTimeout(10000);
                    // Only status 200 is read; any other status posts index 0 without reading the
                    // body.
                    if (httpURLConnection.getResponseCode() == 200) {
                        InputStream inputStream = httpURLConnection.getInputStream();
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        byte[] buffer = new byte[4096];
                        // Reads the whole body in 4096-byte chunks until read returns -1 at end of
                        // stream.
                        while (true) {
                            int read = inputStream.read(buffer);
                            if (read == -1) {
                                break;
                            }
                            byteArrayOutputStream.write(buffer, 0, read);
                        }
                        JSONArray jsonArray = new JSONArray(new String(byteArrayOutputStream.toByteArray(), AppUtils2.decodeText(1592366949, "")));
                        ArrayList arrayList = new ArrayList();
                        // optString yields an empty string for a missing key, so an object lacking
                        // either field still becomes a pair; an element that is not an object
                        // makes getJSONObject throw.
                        while (position < jsonArray.length()) {
                            JSONObject jsonObject = jsonArray.getJSONObject(position);
                            StringPair6 pair = new StringPair6();
                            pair.first = jsonObject.optString(AppUtils2.decodeText(1610505831, ""));
                            pair.second = jsonObject.optString(AppUtils2.decodeText(1603932025, ""));
                            arrayList.add(pair);
                            position++;
                        }
                        handler.post(new TaskDispatcher(4, wzyxtjActivity, arrayList));
                        return;
                    }
                    handler.post(new ActivityTask6(wzyxtjActivity, 0));
                    return;
                } catch (Exception e) {
                    handler.post(new ActivityTask6(wzyxtjActivity, 1));
                    return;
                }
        }
    }
}
