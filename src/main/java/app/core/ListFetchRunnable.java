/*
 * Runnable for a WzzlcxActivity whose mode selects one step of loading a list over HTTP and
 * reporting the outcome. Mode 2 performs the request, buffers the whole body, parses it as a JSON
 * array of objects into NameValuePair entries, and posts the list back through the activity's
 * handler inside a TaskDispatcher. On a non-200 status it posts mode 3 instead, and on any
 * exception it posts mode 4. Modes 0 and 1 dismiss the loading dialog and show a toast. Mode 3 and
 * higher mark the refresh as failed and show a toast.
 */
package app.core;

import android.os.Handler;
import android.widget.Toast;

import com.garbetro.android.tools.WzzlcxActivity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ListFetchRunnable implements Runnable {
    public final int mode;
    public final WzzlcxActivity activity;

    public ListFetchRunnable(WzzlcxActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                int i = WzzlcxActivity.defaultFlag;
                // getClass on the activity serves only as a null check before the dialog is
                // dismissed.
                this.activity.getClass();
                AppUtils.dismissLoadingDialog();
                Toast.makeText(this.activity, AppUtils2.decodeText(1643418742, ""), Toast.LENGTH_SHORT).show();
                break;
            case 1:
                i = WzzlcxActivity.defaultFlag;
                this.activity.getClass();
                AppUtils.dismissLoadingDialog();
                Toast.makeText(this.activity, AppUtils2.decodeText(436386550, ""), Toast.LENGTH_SHORT).show();
                break;
            case 2:
                // Mode 2 does blocking network I/O, which Android forbids on the main thread. Its
                // results reach the activity only through this handler.
                Handler handler = this.activity.handler;
                try {
                    HttpURLConnection httpUrlConnection = (HttpURLConnection) new URL(AppUtils2.decodeText(996039683, "")).openConnection();
                    // Connect and read each give up after 10 seconds. A timeout throws and ends in
                    // mode 4.
                    httpUrlConnection.setConnectTimeout(10000);
                    httpUrlConnection.setReadTimeout(10000);
                    if (httpUrlConnection.getResponseCode() == 200) {
                        InputStream inputStream = httpUrlConnection.getInputStream();
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        byte[] buffer = new byte[4096];
                        // Copies the body in 4096-byte chunks until read returns -1, so the whole
                        // response is held in memory before parsing.
                        for (int read = 0; (read = inputStream.read(buffer)) != -1; ) {
                            byteArrayOutputStream.write(buffer, 0, read);
                        }
                        // The bytes are turned into text using a charset name from decodeText. A
                        // body that is not a JSON array throws, which posts mode 4.
                        JSONArray jSONArray = new JSONArray(new String(byteArrayOutputStream.toByteArray(), AppUtils2.decodeText(1592366949, "")));
                        ArrayList<NameValuePair> arrayList = new ArrayList<>();
                        for (int i2 = 0; i2 < jSONArray.length(); i2++) {
                            // An element that is not an object throws here and aborts the whole
                            // list with mode 4.
                            JSONObject jsonObject = jSONArray.getJSONObject(i2);
                            NameValuePair pair = new NameValuePair();
                            // optString returns a default instead of throwing for a missing key,
                            // so incomplete objects still yield a pair.
                            pair.key = jsonObject.optString(AppUtils2.decodeText(1610505831, ""));
                            pair.value = jsonObject.optString(AppUtils2.decodeText(1603932025, ""));
                            arrayList.add(pair);
                        }
                        // Hands the parsed list to the activity on the handler's thread through a
                        // TaskDispatcher with code 8.
                        handler.post(new TaskDispatcher(8, this.activity, arrayList));
                    } else {
                        handler.post(new ListFetchRunnable(this.activity, 3));
                    }
                } catch (Exception e) {
                    handler.post(new ListFetchRunnable(this.activity, 4));
                }
                break;
            case 3:
                // Finishing with false marks the refresh as unsuccessful before the toast appears.
                this.activity.refreshLayout.finishRefresh(false);
                Toast.makeText(this.activity, AppUtils2.decodeText(1947292438, ""), Toast.LENGTH_SHORT).show();
                break;
            // Mode 4, and any other value, shows the same decoded message as mode 1.
            default:
                this.activity.refreshLayout.finishRefresh(false);
                Toast.makeText(this.activity, AppUtils2.decodeText(436386550, ""), Toast.LENGTH_SHORT).show();
        }

    }
}
