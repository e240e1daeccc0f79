/*
 * Sends a search query over HTTP and shows the reply in the activity, using one Runnable class in
 * two modes. Mode 0 builds the request address from the encoded query and an optional base taken
 * from the launching intent. It fetches the body and posts a mode-1 task carrying the cleaned text
 * through the activity's main handler, while errors post other tasks instead. Any other mode
 * dismisses the loading dialog and hands the text to showResult.
 */
package app.core;

import android.os.Handler;
import android.text.TextUtils;

import com.garbetro.android.tools.CycxActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;

public final class QueryFetchTask implements Runnable {
    public final int mode;

    public final CycxActivity activity;
    public final String query;

    public QueryFetchTask(final CycxActivity activity, final String query, final int mode) {
        this.mode = mode;
        this.activity = activity;
        this.query = query;
    }

    @Override
    public final void run() {
        final int mode = this.mode;
        final String query = this.query;
        final CycxActivity activity = this.activity;
        switch (mode) {
            case 0: {
                final String questionMark = "?";
                final Handler mainHandler = activity.mainHandler;
                HttpURLConnection httpURLConnection = null;
                try {
                    final String encoded = URLEncoder.encode(query, AppUtils2.decodeText(1592366949, ""));
                    final String stringExtra = activity.getIntent().getStringExtra(AppUtils2.decodeText(496376008, ""));
                    // Used as the address when the intent extra is empty or equals the excluded
                    // value; otherwise one of the two forms below replaces it.
                    String requestUrl = encoded + AppUtils2.decodeText(903916756, "");
                    if (!TextUtils.isEmpty(stringExtra) && !stringExtra.equals(AppUtils2.decodeText(1957500281, ""))) {
                        // A base ending in '=' gets the encoded query appended directly, followed
                        // by the same suffix as the default form.
                        if (stringExtra.endsWith("=")) {
                            requestUrl = stringExtra + encoded + AppUtils2.decodeText(903916756, "");
                        }
                        else {
                            // Otherwise a parameter is added with a fitting separator: a base
                            // already containing '?' gets '&', e.g. "s?k=1" becomes "s?k=1&" then
                            // the parameter, while "s" becomes "s?".
                            requestUrl = stringExtra + (stringExtra.contains("?") ? "&" : questionMark) + AppUtils2.decodeText(1510987467, "") + encoded + AppUtils2.decodeText(1830883348, "");
                        }
                    }
                    httpURLConnection = (HttpURLConnection) new URL(requestUrl).openConnection(Proxy.NO_PROXY);
                    httpURLConnection.setRequestMethod(AppUtils2.decodeText(1513983265, ""));
                    httpURLConnection.setConnectTimeout(8000);
                    httpURLConnection.setReadTimeout(8000);
                    final int responseCode = httpURLConnection.getResponseCode();
                    // Only status 200 is read; any other code goes to ShowHttpErrorRunnable, and
                    // exceptions, including timeouts after 8000 ms, go to DispatchRunnable2.
                    if (responseCode == 200) {
                        final BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream(), AppUtils2.decodeText(1592366949, "")));
                        final StringBuilder sb = new StringBuilder();
                        while (true) {
                            final String line = bufferedReader.readLine();
                            if (line == null) {
                                break;
                            }
                            sb.append(line).append("\n");
                        }
                        // The first pattern match is removed from the body and the rest trimmed;
                        // the result travels in the query field of the mode-1 task.
                        mainHandler.post(new QueryFetchTask(activity, sb.toString().replaceFirst(AppUtils2.decodeText(1243981985, ""), "").trim(), 1));
                    }
                    else {
                        mainHandler.post(new ShowHttpErrorRunnable(activity, responseCode, 2));
                    }
                }
                catch (Exception e) {
                    mainHandler.post(new DispatchRunnable2(20, activity, e));
                }
                finally {
                    if (httpURLConnection != null) {
                        httpURLConnection.disconnect();
                    }
                }
                break;
            }
            default: {
                final int flag = CycxActivity.defaultFlag;
                AppUtils.dismissLoadingDialog();
                // Null or empty text shows a fixed message; otherwise a fixed sequence becomes a
                // newline, and a prefix is added unless the text already starts with the expected
                // marker.
                if (TextUtils.isEmpty(query)) {
                    activity.showResult(AppUtils2.decodeText(960619235, ""));
                }
                else {
                    final String replace = query.replace(AppUtils2.decodeText(1511462843, ""), "\n");
                    activity.showResult(replace.startsWith(AppUtils2.decodeText(1955764013, "")) ? replace : AppUtils2.decodeText(1649448225, "").concat(replace));
                }
                break;
            }
        }
    }
}
