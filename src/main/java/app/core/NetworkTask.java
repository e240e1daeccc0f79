/*
 * Runs a lookup for a query in two steps chosen by mode. Mode 0 builds a URL from a prefix in the
 * activity's intent and the URL-encoded query, then blocks on the HTTP request. It posts one
 * follow-up to the activity's handler: a mode-1 NetworkTask with the body on status 200, an
 * ActivityIntTask with the status otherwise, or a TaskDispatcher with the exception. Mode 1
 * dismisses the loading dialog, parses the body as JSON and passes one display string to
 * showResult.
 */
package app.core;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.garbetro.android.tools.YpsxmActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

public final class NetworkTask implements Runnable {
    /**
     * 0 performs the request; any other value treats query as a response body to parse.
     */
    public final int mode;
    public final YpsxmActivity activity;
    public final String query;

    public NetworkTask(YpsxmActivity activity, String query, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.query = query;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                // Separator used when the prefix has no '?' yet.
                String str = "?";
                YpsxmActivity ypsxmActivity = this.activity;
                Handler handler = ypsxmActivity.handler;
                // Declared outside the inner try so the finally block can disconnect even when
                // reading fails.
                HttpURLConnection httpURLConnection = null;
                try {
                    try {
                        // 将查询字符串进行 URL 编码
                        String str2 = URLEncoder.encode(query, AppUtils2.decodeText(
                                1592366949,
                                ""));
                        Intent intent = ypsxmActivity.getIntent();
                        // 从 Intent 中获取请求地址前缀
                        String stringExtra = intent.getStringExtra(AppUtils2.decodeText(
                                496376008,""));
                        // A missing or empty extra, or one equal to a fixed decoded value, becomes
                        // an empty prefix; that URL then has no protocol, so new URL throws and
                        // the catch posts the error.
                        if (TextUtils.isEmpty(stringExtra)
                                || stringExtra.equals( AppUtils2.decodeText(
                                1957500281, ""))) {
                            stringExtra = "";
                        }
                        // A prefix ending in '=' already names the parameter, so 'base?k=' simply
                        // gets the encoded query appended; otherwise '&' or '?' is picked by
                        // whether a '?' is present, followed by a fixed decoded parameter part and
                        // the query.
                        String str3 = stringExtra.endsWith("=") ?
                                stringExtra + str2
                                : stringExtra
                                + (stringExtra.contains("?") ? "&" : str)
                                + AppUtils2.decodeText(1560118372, "")
                                + str2;
                        URL url = new URL(str3);
                        // Proxy.NO_PROXY connects directly, ignoring any system proxy setting.
                        HttpURLConnection httpURLConnection2 = (HttpURLConnection) url.openConnection(Proxy.NO_PROXY);
                        httpURLConnection = httpURLConnection2;
                        httpURLConnection2.setRequestMethod(AppUtils2.decodeText(1513983265, ""));
                        // Connecting and reading each give up after 8 seconds; a timeout is thrown
                        // and reaches the catch below.
                        httpURLConnection2.setConnectTimeout(8000);
                        httpURLConnection2.setReadTimeout(8000);
                        // getResponseCode sends the request and blocks until the status line
                        // arrives.
                        int responseCode = httpURLConnection2.getResponseCode();
                        if (responseCode == 200) {
                            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(httpURLConnection2.getInputStream(), AppUtils2.decodeText(1592366949, "")));
                            StringBuilder sb = new StringBuilder();
                            // readLine strips line terminators, so the collected lines are joined
                            // with nothing between them.
                            while (true) {
                                String readLine = bufferedReader.readLine();
                                if (readLine == null) {
                                    break;
                                }
                                sb.append(readLine);
                            }
                            // The first match of a fixed decoded pattern is removed before the
                            // body is handed to mode 1.
                            String str4 = sb.toString()
                                    .replaceFirst( AppUtils2.decodeText(1243981985, ""), "");
                            // Parsing is posted instead of done here, so showResult and the dialog
                            // call run on the handler's thread.
                            handler.post(new NetworkTask(ypsxmActivity, str4,1));
                        } else {
                            handler.post(new ActivityIntTask(ypsxmActivity, responseCode, 18));
                        }
                    } catch (Exception e2) {
                        // Any failure, including a malformed URL, an I/O error or a timeout, is
                        // posted along with the exception.
                        handler.post(new TaskDispatcher(10, ypsxmActivity, e2));
                    }
                } finally {
                    // Runs on every path once a connection was opened, releasing it.
                    if (httpURLConnection != null) {
                        httpURLConnection.disconnect();
                    }
                }
                return;
            default:
                YpsxmActivity ypsxmActivity2 = this.activity;

                // Dismissed before parsing so every outcome below, a parse failure included,
                // closes the loading dialog.
                AppUtils.dismissLoadingDialog();
                try {
                    // A body that is not a JSON object throws here and goes to the catch.
                    JSONObject jSONObject = new JSONObject(this.query);
                    int optInt = jSONObject.optInt( AppUtils2.decodeText(1511142394,
                            ""), -1);
                    // optInt defaults to -1, so a missing or non-numeric status field takes the
                    // error branch.
                    if (optInt == 200) {
                        JSONObject optJSONObject = jSONObject.optJSONObject( AppUtils2.decodeText(
                                309417482, ""));
                        if (optJSONObject != null) {
                            JSONArray optJSONArray = optJSONObject.optJSONArray( AppUtils2.decodeText(
                                    1510878857
                                    , ""));
                            // Only the first array element is used; a missing or empty array shows
                            // a fixed no-result message.
                            if (optJSONArray != null && optJSONArray.length() > 0) {
                                JSONObject jSONObject2 = optJSONArray.getJSONObject(0);
                                // The first field falls back to a fixed decoded default when
                                // absent, and the second to an empty string.
                                String optString = jSONObject2.optString( AppUtils2.decodeText(
                                        1554562127
                                        , ""),  AppUtils2.decodeText(
                                        1787509882, ""));
                                String optString2 = jSONObject2.optString( AppUtils2.decodeText(
                                        1653320302
                                        , ""), "");
                                // One fixed pattern becomes a newline, then a second pattern is
                                // deleted from that output.
                                String cleaned = optString2.replaceAll(AppUtils2.decodeText(
                                        1255566375
                                        , ""), "\n");
                                String cleanedContent = cleaned.replaceAll( AppUtils2.decodeText(
                                        1555400870,
                                        ""), "");

                                // Built as the first field, a fixed decoded separator, then the
                                // cleaned content.
                                String description = "" + optString + AppUtils2.decodeText(1518923526, "") + cleanedContent;
                                ypsxmActivity2.showResult(description);
                                return; // 成功处理完毕
                            } else {
                                // 无结果
                                ypsxmActivity2.showResult( AppUtils2.decodeText(
                                        236567849, ""));
                            }
                        } else {
                            // 缺少数据对象
                            ypsxmActivity2.showResult( AppUtils2.decodeText(
                                    1675549853,""));
                        }
                    } else {
                        // 接口返回错误码
                        jSONObject.optString( AppUtils2.decodeText(
                                1513961878, ""), AppUtils2.decodeText(
                                1802393958,
                                ""));
                        // Any status other than 200 shows the same fixed message.
                        ypsxmActivity2.showResult(AppUtils2.decodeText(
                                1802393958, ""));
                    }

                } catch (Exception e3) {
                    // 解析失败
                    ypsxmActivity2.showResult(AppUtils2.decodeText(
                            923804142, "") + e3.getMessage());
                }
                return;
        }
    }

}
