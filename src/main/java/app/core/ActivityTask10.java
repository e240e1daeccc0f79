/*
 * Runs one of several actions for a WzyybActivity, chosen by an integer type. Types 0 and 1 show a
 * long and a short toast with decoded text. Type 2 downloads a JSON array over HTTP, turns each
 * object into a RemoteItem and posts the list back through the activity's handler. A non-200 code
 * posts a ToastTask, and any exception posts a new ActivityTask10 of type 3. Any other type,
 * including that 3, marks the refresh as failed and shows a short toast.
 */
package app.core;

import android.os.Handler;
import android.widget.Toast;

import com.garbetro.android.tools.WzyybActivity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ActivityTask10 implements Runnable {
    /**
     * Selects the branch in run: 0, 1, 2, or any other value for the failure path.
     */
    public final int type;
    public final WzyybActivity activity;

    public ActivityTask10(WzyybActivity wzyybActivity, int type) {
        this.type = type;
        this.activity = wzyybActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        String str = "";
        int i = 0;
        WzyybActivity wzyybActivity = this.activity;
        switch (this.type) {
            case 0:
                int i2 = WzyybActivity.defaultFlag;
                wzyybActivity.getClass();
                // Toast duration 1 is LENGTH_LONG; case 1 below uses 0, LENGTH_SHORT.
                Toast.makeText(wzyybActivity, AppUtils2.decodeText(928786871, str), 1).show();
                break;
            case 1:
                int i3 = WzyybActivity.defaultFlag;
                wzyybActivity.getClass();
                Toast.makeText(wzyybActivity, AppUtils2.decodeText(2141417073, str), 0).show();
                break;
            case 2:
                Handler handler = wzyybActivity.handler;
                try {
                    // Both timeouts are 10000 ms, so a stalled connect or read throws and lands in
                    // the catch, which posts type 3.
                    HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(AppUtils2.decodeText(996039683, "")).openConnection();
                    httpURLConnection.setConnectTimeout(10000);
                    httpURLConnection.setReadTimeout(10000);
                    int responseCode = httpURLConnection.getResponseCode();
                    if (responseCode == 200) {
                        InputStream inputStream = httpURLConnection.getInputStream();
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        // The body is copied in 4096-byte chunks until read returns -1, and only
                        // the bytes actually read are written each time.
                        byte[] bArr = new byte[4096];
                        while (true) {
                            int read = inputStream.read(bArr);
                            if (read == -1) {
                                break;
                            } else {
                                byteArrayOutputStream.write(bArr, 0, read);
                            }
                        }
                        // The charset name is decoded too; an unsupported name throws and falls
                        // into the catch.
                        String str2 = new String(byteArrayOutputStream.toByteArray(), AppUtils2.decodeText(1592366949, ""));
                        JSONArray jSONArray = new JSONArray(str2);
                        ArrayList arrayList = new ArrayList();
                        // i starts at 0 from its declaration; an empty array gives an empty list,
                        // which is still posted.
                        while (i < jSONArray.length()) {
                            JSONObject jSONObject = jSONArray.getJSONObject(i);
                            RemoteItem item = new RemoteItem();
                            // optString does not throw for a missing key, so an object without
                            // these fields does not abort the parse.
                            item.primaryText = jSONObject.optString(AppUtils2.decodeText(1610505831, ""));
                            item.secondaryText = jSONObject.optString(AppUtils2.decodeText(1603932025, ""));
                            arrayList.add(item);
                            i++;
                        }
                        // The list is handed over through the handler as TaskDispatcher type 6
                        // rather than used here.
                        handler.post(new TaskDispatcher(6, wzyybActivity, arrayList));
                        break;
                    } else {
                        // Non-200 status: the code is passed to ToastTask and no body is read.
                        handler.post(new ToastTask(wzyybActivity, responseCode, 1));
                    }
                } catch (Exception unused) {
                    // Any failure above, including malformed JSON, reposts this class with type 3,
                    // which reaches the default branch.
                    handler.post(new ActivityTask10(wzyybActivity, 3));
                    break;
                }
                break;
            default:
                // finishRefresh(false) ends the refresh as unsuccessful before the toast appears.
                wzyybActivity.refreshLayout.finishRefresh(false);
                Toast.makeText(wzyybActivity, AppUtils2.decodeText(436386550, str), 0).show();
                break;
        }
    }
}
