/*
 * Runnable with two modes that together fetch a remote text result and show it in the activity.
 * Mode 0 does blocking network I/O: it builds a URL from a base taken from the activity's intent
 * plus the URL-encoded query, reads the response, and posts follow-up work to the activity's
 * mainHandler. That work is a new mode-1 task with the body, an HTTP-error runnable, or an
 * exception dispatcher. Mode 1 dismisses the loading dialog, parses the body as JSON and passes a
 * formatted message to showResult.
 */
package app.core;

import android.os.Handler;
import android.text.TextUtils;

import com.garbetro.android.tools.XsqyActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

public final class RemoteFetchTask implements Runnable {
    public final int mode;
    public final XsqyActivity activity;
    public final String query;

    public RemoteFetchTask(XsqyActivity activity, String str, int i) {
        this.mode = i;
        this.activity = activity;
        this.query = str;
    }

    @Override
    public final void run() {
        String text = this.query;
        XsqyActivity xsqyActivity = this.activity;
        switch (this.mode) {
            case 0: {
                Handler handler = xsqyActivity.mainHandler;
                HttpURLConnection httpURLConnection = null;
                try {
                    String encode = URLEncoder.encode(text, AppUtils2.decodeText(1592366949, ""));
                    String stringExtra = xsqyActivity.getIntent().getStringExtra(AppUtils2.decodeText(496376008, ""));
                    // A missing base, or one equal to a particular decoded value, becomes empty,
                    // so only the parameter part remains.
                    if (TextUtils.isEmpty(stringExtra) || stringExtra.equals(AppUtils2.decodeText(1957500281, ""))) {
                        stringExtra = "";
                    }
                    String url;
                    // A base ending in '=' takes the encoded query directly. Otherwise a decoded
                    // parameter prefix is added after '?' or '&', chosen by whether the base
                    // already has a query string, so a base containing '?a=1' gets '&'.
                    if (stringExtra.endsWith("=")) {
                        url = stringExtra + encode;
                    } else {
                        StringBuilder sb = new StringBuilder();
                        sb.append(stringExtra);
                        sb.append(stringExtra.contains("?") ? "&" : "?");
                        sb.append(AppUtils2.decodeText(1559295748, ""));
                        sb.append(encode);
                        url = sb.toString();
                    }
                    // Proxy.NO_PROXY makes the connection ignore any system proxy settings.
                    httpURLConnection = (HttpURLConnection) new URL(url).openConnection(Proxy.NO_PROXY);
                    httpURLConnection.setRequestMethod(AppUtils2.decodeText(1513983265, ""));
                    // Both connect and read time out after 8000 ms, and the resulting exception is
                    // handled by the catch below.
                    httpURLConnection.setConnectTimeout(8000);
                    httpURLConnection.setReadTimeout(8000);
                    int responseCode = httpURLConnection.getResponseCode();
                    // The body is read only for status 200; any other status goes to
                    // ShowHttpErrorRunnable along with the code.
                    if (responseCode == 200) {
                        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream(), AppUtils2.decodeText(1592366949, "")));
                        StringBuilder body = new StringBuilder();
                        while (true) {
                            // readLine strips line terminators, so the lines are joined with no
                            // separators.
                            String readLine = bufferedReader.readLine();
                            if (readLine == null) {
                                break;
                            }
                            body.append(readLine);
                        }
                        // The first regex match of a decoded pattern is removed, and the body goes
                        // to a mode-1 task so that parsing and UI updates run on the handler's
                        // thread.
                        handler.post(new RemoteFetchTask(xsqyActivity, body.toString().replaceFirst(AppUtils2.decodeText(1243981985, ""), ""), 1));
                    } else {
                        handler.post(new ShowHttpErrorRunnable(xsqyActivity, responseCode, 17));
                    }
                } catch (Exception e) {
                    // Every exception, including timeouts and bad URLs, is posted to
                    // TaskDispatcher instead of propagating.
                    handler.post(new TaskDispatcher(9, xsqyActivity, e));
                } finally {
                    // The null check covers failures that happen before a connection is opened.
                    if (httpURLConnection != null) {
                        httpURLConnection.disconnect();
                    }
                }
                return;
            }
            default: {
                int flag = XsqyActivity.defaultFlag;
                // The dialog is dismissed before parsing, so it closes on success and on failure
                // alike.
                AppUtils.dismissLoadingDialog();
                try {
                    JSONObject jSONObject = new JSONObject(text);
                    // A missing code field defaults to -1 and is handled like any other non-200
                    // code.
                    if (jSONObject.optInt(AppUtils2.decodeText(1511142394, ""), -1) == 200) {
                        JSONObject optJSONObject = jSONObject.optJSONObject(AppUtils2.decodeText(309417482, ""));
                        if (optJSONObject != null) {
                            // Joins two fields of the nested object with a decoded separator. The
                            // second field goes through a chain of regex replacements that turn
                            // some patterns into newlines, drop others and substitute one.
                            xsqyActivity.showResult("" + optJSONObject.optString(AppUtils2.decodeText(1510259325, ""), AppUtils2.decodeText(1787703744, "")) + AppUtils2.decodeText(1518923526, "") + optJSONObject.optString(AppUtils2.decodeText(1653320302, ""), "").replaceAll(AppUtils2.decodeText(1255566375, ""), "\n").replaceAll(AppUtils2.decodeText(794732335, ""), "\n").replaceAll(AppUtils2.decodeText(1024342870, ""), "").replaceAll(AppUtils2.decodeText(1487403428, ""), "").replaceAll(AppUtils2.decodeText(794732945, ""), "").replaceAll(AppUtils2.decodeText(1555400870, ""), "").replaceAll(AppUtils2.decodeText(1513928956, ""), AppUtils2.decodeText(1513922391, "")));
                        } else {
                            xsqyActivity.showResult(AppUtils2.decodeText(1675549853, ""));
                        }
                    } else {
                        // A non-200 code shows a decoded prefix followed by a message field, or a
                        // fallback when that field is absent.
                        xsqyActivity.showResult(AppUtils2.decodeText(591117278, "") + jSONObject.optString(AppUtils2.decodeText(1513961878, ""), AppUtils2.decodeText(1802393958, "")));
                    }
                    return;
                } catch (Exception e) {
                    // Any parse or format failure shows a decoded prefix followed by the exception
                    // message.
                    xsqyActivity.showResult(AppUtils2.decodeText(923804142, "") + e.getMessage());
                    return;
                }
            }
        }
    }
}
