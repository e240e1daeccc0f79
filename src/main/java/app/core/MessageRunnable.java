/*
 * Runs one of many small tasks, chosen by an integer task id, against two untyped slots: a target
 * object and a payload. Some tasks block on network or bitmap decoding and must run off the main
 * thread. Those tasks hand their outcome back through the target's Handler or runOnUiThread,
 * wrapped in another runnable. Sometimes that runnable is a MessageRunnable with ids 1 or 14. The
 * other tasks touch views directly and expect the UI thread. The types that run() casts target and
 * payload to depend on the id, so a caller that pairs the wrong objects with an id gets a
 * ClassCastException when the task runs.
 */
package app.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.media3.common.util.Consumer;
import androidx.media3.common.util.NetworkTypeObserver;
import androidx.media3.exoplayer.source.MediaSourceEventListener;

import com.garbetro.android.CmsHomeFragment;
import com.garbetro.android.HomeFragment;
import com.garbetro.android.MainActivity;
import com.garbetro.android.R;
import com.garbetro.android.data.bean.CmsConfigBean;
import com.garbetro.android.bottombar.Go;
import com.garbetro.android.tools.ExpressQueryActivity;
import com.garbetro.android.tools.HandwritingActivity;
import com.garbetro.android.tools.HgdjActivity;
import com.garbetro.android.tools.HmdjActivity;
import com.garbetro.android.tools.HycdActivity;
import com.garbetro.android.tools.IdPhotoActivity;
import com.garbetro.android.tools.MbltpActivity;
import com.garbetro.android.tools.MjpfActivity;
import com.garbetro.android.tools.MrywActivity;
import com.garbetro.android.tools.QqfcsjhActivity;
import com.garbetro.android.video.live.LearningHallActivity;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Runs one of several UI or background tasks, chosen by the task id.
 */
public final class MessageRunnable implements Runnable {
    /**
     * Selects the branch in run(). Ids 0 to 28 have their own cases, and any other value falls
     * through to the default typeface callback.
     */
    public final int taskId;
    /**
     * The object the task acts on. Its runtime type depends on taskId: an activity, fragment,
     * callback, listener, view or, for id 20, the detail string.
     */
    public final Object target;
    /**
     * The second argument of the task, cast in run() to a type that depends on taskId, such as a
     * String, Exception, File, Uri, Bitmap or list.
     */
    public final Object payload;

    /**
     * Stores the three values without checking them. A mismatch between id and object types only
     * shows up later, as a ClassCastException inside run().
     */
    public MessageRunnable(int i, Object obj, Object obj2) {
        this.taskId = i;
        this.target = obj;
        this.payload = obj2;
    }

    /**
     * Performs a blocking HTTP request and reports one of four outcomes through the activity's
     * mainHandler. A 403 posts MjpfUiTask mode 1, and a 200 posts the body to TaskRunner mode 7.
     * Any other status posts ShowHttpErrorRunnable mode 10, and any exception posts ErrorTask. The
     * connection is disconnected in every case by the finally block.
     */
    private void fetchMjpfData() {
        MjpfActivity mjpfActivity = (MjpfActivity) this.target;
        String keyword = (String) this.payload;
        Handler handler = mjpfActivity.mainHandler;
        HttpURLConnection connection = null;
        try {
            // The keyword is URL-encoded with the same charset constant used to read the response
            // below. A null keyword throws here and ends in the ErrorTask path.
            String encoded = URLEncoder.encode(keyword, AppUtils2.decode(1592366949, ""));
            // The base address comes from an intent extra. When that extra is empty or equals one
            // specific constant, the fixed prefix/suffix form in the else branch is used instead.
            String baseUrl = mjpfActivity.getIntent().getStringExtra(AppUtils2.decode(496376008, ""));
            String url;
            if (!TextUtils.isEmpty(baseUrl) && !baseUrl.equals(AppUtils2.decode(1957500281, ""))) {
                // Avoids a doubled slash. For example, base "x/q" with encoded "ab" gives
                // "x/q/ab", and base "x/q/" also gives "x/q/ab".
                if (baseUrl.endsWith("/")) {
                    url = baseUrl + encoded;
                } else {
                    url = baseUrl + "/" + encoded;
                }
            } else {
                url = AppUtils2.decode(423847072, "") + encoded + AppUtils2.decode(1947955426, "");
            }
            // Proxy.NO_PROXY makes the request connect directly, ignoring any system proxy
            // setting.
            connection = (HttpURLConnection) new URL(url).openConnection(Proxy.NO_PROXY);
            connection.setRequestMethod(AppUtils2.decode(1513983265, ""));
            // Connect and read each time out after 8 seconds. A timeout throws
            // SocketTimeoutException, which the catch turns into an ErrorTask post.
            connection.setConnectTimeout(8000);
            connection.setReadTimeout(8000);
            connection.setRequestProperty(AppUtils2.decode(1211593876, ""), AppUtils2.decode(1822433199, ""));
            connection.setRequestProperty(AppUtils2.decode(783302463, ""), AppUtils2.decode(2108926250, ""));
            connection.setRequestProperty(AppUtils2.decode(578435178, ""), AppUtils2.decode(1958988787, ""));
            // Blocks until the status line arrives. This call is why the method must not run on
            // the main thread.
            int responseCode = connection.getResponseCode();
            if (responseCode == 403) {
                handler.post(new MjpfUiTask(mjpfActivity, 1));
            } else if (responseCode == 200) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), AppUtils2.decode(1592366949, "")));
                StringBuilder builder = new StringBuilder();
                while (true) {
                    String line = reader.readLine();
                    if (line == null) {
                        break;
                    }
                    // readLine strips line terminators, so a newline is re-added after each line,
                    // including the last. This keeps the body's line structure for the parser in
                    // TaskRunner.
                    builder.append(line);
                    builder.append("\n");
                }
                // TaskRunner mode 7 receives the full body, the final URL that was requested and
                // the original, unencoded keyword.
                handler.post(new TaskRunner(mjpfActivity, builder.toString(), url, keyword, 7));
            } else {
                handler.post(new ShowHttpErrorRunnable(mjpfActivity, responseCode, 10));
            }
        } catch (Exception e) {
            handler.post(new ErrorTask(mjpfActivity, e, 0));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Chooses between the default source configuration and one fetched from a cached address. When
     * online, it goes straight to SourceParser.useDefault. Otherwise it reads the cached address
     * and code from preferences and fetches the address. It passes the body through Go.decode,
     * parses the result as JSON and stores both values. It then posts a ResetRunnable with the
     * resolved code on SourceParser.mainHandler. Every failing or empty step along the way ends in
     * useDefault instead.
     */
    private void loadCachedConfig() {
        TrueTimeHolder trueTimeHolder = (TrueTimeHolder) this.target;
        Context context = (Context) this.payload;
        boolean isOnline = false;

        try {
            // If the online check itself throws, the error is swallowed and isOnline stays false,
            // so the cached-address path is taken.
            isOnline = NetworkUtil.isOnline();
        } catch (Throwable ignored) {
        }

        try {
            if (isOnline) {
                // When isOnline is true the cached address is never read or fetched.
                SourceParser.useDefault(trueTimeHolder);
                return;
            }

            // Mode 0 is Context.MODE_PRIVATE.
            SharedPreferences sp = context.getSharedPreferences(AppUtils2.decode(1791693111, ""), 0);
            // A missing key yields the "" default, so both values are non-null and trimmed before
            // the emptiness check.
            String cachedUrl = sp.getString(AppUtils2.decode(2088565425, ""), "").trim();
            String cachedCode = sp.getString(AppUtils2.decode(1978652312, ""), "").trim();
            if (TextUtils.isEmpty(cachedUrl)) {
                SourceParser.useDefault(trueTimeHolder);
                return;
            }

            HttpRequestBuilder holder = new HttpRequestBuilder(4);
            holder.setUrl(cachedUrl);
            holder.addHeader(AppUtils2.decode(1211593876, ""), AppUtils2.decode(1969600492, ""));
            HttpRequest activeRequest = holder.build();

            // The response is only used here. Its outcome reaches the rest of the app through
            // preferences and the posted ResetRunnable.
            HttpResponse2 response = new HttpCall(SourceParser.client, activeRequest).execute();
            String rawResponse;
            // If reading the body throws, the response is closed first. Any failure from close is
            // attached as a suppressed exception, and the original error is rethrown to the outer
            // catch, which falls back to the default. On the normal path the response is closed
            // just after this block.
            try {
                HttpBody body = response.body;
                if (response.isSuccessful() && body != null) {
                    rawResponse = body.string();
                } else {
                    SourceParser.useDefault(trueTimeHolder);
                    // A null rawResponse marks the unsuccessful response as already handled, so
                    // the null check below returns without calling useDefault a second time.
                    rawResponse = null;
                }
            } catch (Throwable error) {
                try {
                    response.close();
                } catch (Throwable closeError) {
                    error.addSuppressed(closeError);
                }

                throw error;
            }

            response.close();
            if (rawResponse == null) {
                return;
            }
            // An empty body is distinct from the null marker and still needs its own fallback.
            if (TextUtils.isEmpty(rawResponse)) {
                SourceParser.useDefault(trueTimeHolder);
                return;
            }

            String decrypted = Go.decode(rawResponse.replace("", "").trim());
            if (TextUtils.isEmpty(decrypted)) {
                SourceParser.useDefault(trueTimeHolder);
                return;
            }

            String jsonText = decrypted.replace("", "").trim();
            // Text that is not a JSON object makes the JSONObject constructor throw JSONException,
            // which the outer catch turns into useDefault. An empty object {} is rejected just
            // below.
            JSONObject root = new JSONObject(jsonText);
            if (root.length() == 0) {
                SourceParser.useDefault(trueTimeHolder);
                return;
            }

            // A cached code wins. Otherwise the code comes from a JSON field, defaulting to "1",
            // and a blank result after trimming also becomes "1". For example, cached "" with no
            // field gives "1", while cached "3" gives "3" whatever the JSON holds.
            String resolvedCode = TextUtils.isEmpty(cachedCode) ? root.optString(AppUtils2.decode(1321829071, ""), "1").trim() : cachedCode;
            if (TextUtils.isEmpty(resolvedCode)) {
                resolvedCode = "1";
            }

            // The parsed JSON text and the code are saved under different keys from the two read
            // above. commit() writes synchronously, so the values are already stored when the
            // ResetRunnable is posted.
            sp.edit().putString(AppUtils2.decode(657751134, ""), jsonText).putString(AppUtils2.decode(934379071, ""), resolvedCode).commit();
            SourceParser.mainHandler.post(new ResetRunnable(trueTimeHolder, resolvedCode));
        } catch (Throwable error) {
            SourceParser.useDefault(trueTimeHolder);
        }
    }

    /**
     * Runs on the UI thread because it rebuilds MrywActivity's views. It dismisses the loading
     * dialog, then pulls a title, a subtitle and a list of paragraphs out of the HTML payload with
     * regular expressions. It shows each paragraph as a TextView and builds shareText from the
     * same pieces.
     */
    private void parseMrywData() {
        MrywActivity mrywActivity = (MrywActivity) this.target;
        String html = (String) this.payload;
        LoadingDialog.dismiss();
        String title = AppUtils2.decode(1756806122, "");
        // Flag 34 is Pattern.DOTALL (32) plus Pattern.CASE_INSENSITIVE (2), so the match can span
        // line breaks.
        Matcher titleMatcher = Pattern.compile(AppUtils2.decode(1535700024, ""), 34).matcher(html);
        if (titleMatcher.find()) {
            // The captured group is cleaned with a strip pattern and trimmed. If the first pattern
            // finds nothing, a second pattern is tried, and the title otherwise keeps its default.
            title = titleMatcher.group(1).replaceAll(AppUtils2.decode(1555400870, ""), "").trim();
        } else {
            Matcher fallbackTitleMatcher = Pattern.compile(AppUtils2.decode(512551922, ""), 34).matcher(html);
            if (fallbackTitleMatcher.find()) {
                title = fallbackTitleMatcher.group(1).replaceAll(AppUtils2.decode(1513894078, ""), "").trim();
            }
        }
        // Covers a pattern that matched but whose text the cleanup reduced to nothing. Such a
        // title reverts to the default.
        if (title.isEmpty()) {
            title = AppUtils2.decode(1756806122, "");
        }
        String subtitle = AppUtils2.decode(1085826695, "");
        // Flag 2 is CASE_INSENSITIVE only. Without DOTALL the subtitle match cannot cross a
        // newline.
        Matcher subtitleMatcher = Pattern.compile(AppUtils2.decode(1607781116, ""), 2).matcher(html);
        if (subtitleMatcher.find()) {
            subtitle = subtitleMatcher.group(1).trim();
        } else {
            Matcher fallbackSubtitleMatcher = Pattern.compile(AppUtils2.decode(753350298, ""), 2).matcher(html);
            if (fallbackSubtitleMatcher.find()) {
                // Only the fallback subtitle gets a prefix constant prepended. A primary match is
                // used as captured, trimmed.
                subtitle = AppUtils2.decode(1538136760, "") + fallbackSubtitleMatcher.group(1).trim();
            }
        }
        ArrayList<String> paragraphs = new ArrayList<>();
        // If a body region matches, the paragraph search below is confined to it. Otherwise the
        // whole HTML is searched.
        Matcher bodyMatcher = Pattern.compile(AppUtils2.decode(245516355, ""), 34).matcher(html);
        if (bodyMatcher.find()) {
            html = bodyMatcher.group(1);
        }
        Matcher paragraphMatcher = Pattern.compile(AppUtils2.decode(1431560562, ""), 34).matcher(html);
        boolean matchedAny = false;
        while (paragraphMatcher.find()) {
            // Each paragraph is cleaned with the same strip pattern, one replacement with a space,
            // four removals and a trim. It is kept only if non-empty, free of three excluded
            // substrings and not identical to the subtitle.
            String paragraph = paragraphMatcher.group(1).replaceAll(AppUtils2.decode(1555400870, ""), "")
                    .replace(AppUtils2.decode(489166067, ""), " ")
                    .replace(AppUtils2.decode(1108533753, ""), "")
                    .replace(AppUtils2.decode(2018971071, ""), "")
                    .replace(AppUtils2.decode(1095652006, ""), "")
                    .replace(AppUtils2.decode(1138791509, ""), "").trim();
            if (!paragraph.isEmpty() && !paragraph.contains(AppUtils2.decode(1513268204, ""))
                    && !paragraph.contains(AppUtils2.decode(1527938886, ""))
                    && !paragraph.contains(AppUtils2.decode(1527937797, "")) && !paragraph.equals(subtitle)) {
                paragraphs.add(paragraph);
            }
            // Set for every match, even one the filter rejected. So the split fallback runs only
            // when the paragraph pattern found nothing at all, and if every match is filtered out
            // the empty-state view is shown instead.
            matchedAny = true;
        }
        // Without paragraph markup, fall back to splitting the raw text
        if (!matchedAny) {
            // The fallback splits on a separator pattern and applies a lighter cleanup. It uses
            // fewer removals, one excluded substring and no subtitle comparison.
            for (String part : html.split(AppUtils2.decode(1813336720, ""))) {
                String paragraph = part.replaceAll(AppUtils2.decode(1555400870, ""), "")
                        .replace(AppUtils2.decode(489166067, ""), " ")
                        .replace(AppUtils2.decode(1108533753, ""), "")
                        .replace(AppUtils2.decode(2018971071, ""), "").trim();
                if (!paragraph.isEmpty() && !paragraph.contains(AppUtils2.decode(1513268204, ""))) {
                    paragraphs.add(paragraph);
                }
            }
        }
        mrywActivity.titleView.setText(title);
        mrywActivity.subtitleView.setText(subtitle);
        // Clears earlier content so a repeated call does not stack paragraphs from the previous
        // page.
        mrywActivity.contentLayout.removeAllViews();
        if (!paragraphs.isEmpty()) {
            // shareText mirrors the screen: title, subtitle via ViewUtils.appendDecoded, a
            // separator, then each paragraph with the same prefix as its TextView followed by the
            // separator.
            StringBuilder builder = new StringBuilder("");
            builder.append(title);
            ViewUtils.appendDecoded("", 1513705288, builder, subtitle);
            builder.append(AppUtils2.decode(1513922391, ""));
            for (String paragraph : paragraphs) {
                TextView paragraphView = new TextView(mrywActivity);
                paragraphView.setText(AppUtils2.decode(191270423, "") + paragraph);
                paragraphView.setTextColor(mrywActivity.textColor);
                // Unit 2 is TypedValue.COMPLEX_UNIT_SP, giving 15sp text.
                paragraphView.setTextSize(2, 15.0F);
                // Line spacing is an extra 8dp plus a 1.3 multiplier, with 16dp of bottom padding
                // between paragraphs.
                paragraphView.setLineSpacing(mrywActivity.dpToPxF(8.0F), 1.3F);
                paragraphView.setPadding(0, 0, 0, mrywActivity.dpToPx(16.0F));
                paragraphView.setTextIsSelectable(true);
                mrywActivity.contentLayout.addView(paragraphView);
                builder.append(AppUtils2.decode(191270423, ""));
                builder.append(paragraph);
                builder.append(AppUtils2.decode(1513922391, ""));
            }
            mrywActivity.shareText = builder.toString();
            // Resets the scroll position so new content is shown from its start.
            mrywActivity.scrollView.scrollTo(0, 0);
            return;
        }
        // With no paragraphs, shareText is not assigned here and keeps whatever value it had
        // before.
        TextView emptyView = new TextView(mrywActivity);
        emptyView.setText(AppUtils2.decode(1979965217, ""));
        emptyView.setTextColor(mrywActivity.hintColor);
        emptyView.setPadding(0, mrywActivity.dpToPx(20.0F), 0, 0);
        emptyView.setTextSize(2, 15.0F);
        mrywActivity.contentLayout.addView(emptyView);
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Each case casts target and payload to the types that id expects. Network and decoding
        // cases post their results back instead of touching views.
        switch (this.taskId) {
            case 0: {
                // Express query: a blocking GET whose cleaned body goes to ResultDispatcher mode
                // 15. A non-200 status goes to ShowHttpErrorRunnable mode 4, and an exception
                // comes back to this class as task 1.
                ExpressQueryActivity expressQueryActivity = (ExpressQueryActivity) this.target;
                String str = (String) this.payload;
                Handler handler = expressQueryActivity.mainHandler;
                HttpURLConnection httpURLConnection = null;
                try {
                    try {
                        String encode = URLEncoder.encode(str, AppUtils2.decode(1592366949, ""));
                        // The URL is built in one of three ways. If expressNumber contains the
                        // placeholder constant, the placeholder is replaced. If it contains "=",
                        // the encoded value is appended. Otherwise it is joined with a single
                        // slash. For example, "x?no=" with "123" gives "x?no=123", and "x/t" with
                        // "123" gives "x/t/123".
                        String format = expressQueryActivity.expressNumber.contains(AppUtils2.decode(104033080, "")) ? expressQueryActivity.expressNumber.replace(AppUtils2.decode(104033080, ""), encode) : expressQueryActivity.expressNumber.contains("=") ? expressQueryActivity.expressNumber + encode : expressQueryActivity.expressNumber + (expressQueryActivity.expressNumber.endsWith("/") ? "" : "/") + encode;

                        httpURLConnection = (HttpURLConnection) new URL(format).openConnection(Proxy.NO_PROXY);

                        httpURLConnection.setRequestMethod(AppUtils2.decode(1513983265, ""));
                        // Timeouts are 10 seconds here, against 8 in fetchMjpfData.
                        httpURLConnection.setConnectTimeout(10000);
                        httpURLConnection.setReadTimeout(10000);
                        httpURLConnection.setRequestProperty(AppUtils2.decode(1211593876, ""), AppUtils2.decode(410549828, ""));

                        int responseCode = httpURLConnection.getResponseCode();
                        if (responseCode == 200) {
                            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream(), AppUtils2.decode(1592366949, "")));
                            StringBuilder sb = new StringBuilder();
                            while (true) {
                                String readLine = bufferedReader.readLine();
                                if (readLine == null) {
                                    break;
                                }
                                // Lines are concatenated without separators, unlike fetchMjpfData.
                                // The replaceFirst below then removes the first match of a pattern
                                // from the joined text.
                                sb.append(readLine);
                            }
                            String replaceFirst = sb.toString().replaceFirst(AppUtils2.decode(1243981985, ""), "");
                            // ResultDispatcher receives the cleaned body and the raw, unencoded
                            // query string.
                            handler.post(new ResultDispatcher(expressQueryActivity, replaceFirst, str, 15));
                        } else {
                            handler.post(new ShowHttpErrorRunnable(expressQueryActivity, responseCode, 4));
                        }
                    } catch (Exception e) {
                        // The exception is handed to task 1 on the main handler, which dismisses
                        // the loading dialog and shows the message.
                        handler.post(new MessageRunnable(1, expressQueryActivity, e));
                    }

                    // Disconnects after both the success and the caught-exception paths. The outer
                    // catch also disconnects when a Throwable escapes, such as an Error or a
                    // failure in post, and then rethrows it.
                    if (httpURLConnection != null) {
                        httpURLConnection.disconnect();
                    }
                    return;
                } catch (Throwable th) {
                    if (httpURLConnection != null) {
                        httpURLConnection.disconnect();
                    }
                    throw th;
                }
            }
            case 1: {
                // UI-thread error report. If the exception has no message, the concatenation
                // prints "null".
                ExpressQueryActivity expressQueryActivity2 = (ExpressQueryActivity) this.target;
                Exception exc = (Exception) this.payload;
                LoadingDialog.dismiss();
                expressQueryActivity2.addMessage(AppUtils2.decode(1020144236, "") + exc.getMessage());
                return;
            }
            case 2: {
                HandwritingActivity handwritingActivity = (HandwritingActivity) this.target;
                Exception exc2 = (Exception) this.payload;
                LoadingDialog.dismiss();
                // Duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText(handwritingActivity, AppUtils2.decode(562068640, "") + exc2.getMessage(), 0).show();
                return;
            }
            case 3: {
                HandwritingActivity handwritingActivity2 = (HandwritingActivity) this.target;
                File file = (File) this.payload;
                LoadingDialog.dismiss();
                // Duration 1 is Toast.LENGTH_LONG, giving a longer look at the saved file's
                // absolute path.
                Toast.makeText(handwritingActivity2, AppUtils2.decode(977526459, "") + file.getAbsolutePath(), 1).show();
                return;
            }
            case 4: {
                // Fetches details for one DownloadTask2 through HgdjActivity.standardInterface,
                // using its link URL-encoded after sourceUrl and a constant. An empty response or
                // any exception posts ActivityMessage(1). Otherwise TaskRunner mode 4 is posted,
                // even when the expected object is missing, with an empty title and an empty list.
                HgdjActivity hgdjActivity = (HgdjActivity) this.target;
                DownloadTask2 downloadTask2 = (DownloadTask2) this.payload;
                Handler handler2 = hgdjActivity.mainHandler;
                try {
                    String response = HgdjActivity.standardInterface(hgdjActivity.sourceUrl + AppUtils2.decode(1512220660, "") + URLEncoder.encode(downloadTask2.link, AppUtils2.decode(1592366949, "")));
                    if (TextUtils.isEmpty(response)) {
                        handler2.post(new ActivityMessage(1));
                        return;
                    }
                    JSONObject optJSONObject = new JSONObject(response).optJSONObject(AppUtils2.decode(1511158205, ""));
                    ArrayList arrayList = new ArrayList();
                    String str2 = "";
                    if (optJSONObject != null) {
                        str2 = optJSONObject.optString(AppUtils2.decode(1606940795, ""), "");
                        JSONArray optJSONArray = optJSONObject.optJSONArray(AppUtils2.decode(1244602590, ""));
                        if (optJSONArray != null) {
                            // Array entries that are not objects are skipped without leaving a gap
                            // in the list.
                            for (int i = 0; i < optJSONArray.length(); i++) {
                                JSONObject optJSONObject2 = optJSONArray.optJSONObject(i);
                                if (optJSONObject2 != null) {
                                    ExpressItem item = new ExpressItem();
                                    // A missing index defaults to the 1-based position. For
                                    // example, the third entry becomes "3". The title tries a
                                    // second key before falling back to "".
                                    item.index = optJSONObject2.optString(AppUtils2.decode(1510566793, ""), String.valueOf(i + 1));
                                    item.title = optJSONObject2.optString(AppUtils2.decode(356830652, ""), optJSONObject2.optString(AppUtils2.decode(1387845226, ""), ""));
                                    item.detail = optJSONObject2.optString(AppUtils2.decode(1573805987, ""), "");
                                    arrayList.add(item);
                                }
                            }
                        }
                    }
                    handler2.post(new TaskRunner(hgdjActivity, downloadTask2, str2, arrayList, 4));
                    return;
                } catch (Exception unused) {
                    handler2.post(new ActivityMessage(1));
                    return;
                }
            }
            case 5: {
                // Works like task 4 but posts a form through HmdjActivity.postForm and reads the
                // array from the root object. The title falls back to the title of the HmdjItem
                // that was passed in.
                HmdjActivity hmdjActivity = (HmdjActivity) this.target;
                HmdjItem fields = (HmdjItem) this.payload;
                Handler handler3 = hmdjActivity.mainHandler;

                try {
                    String response = HmdjActivity.postForm(hmdjActivity.pageUrl + AppUtils2.decode(1512220660, "") + URLEncoder.encode(fields.key, AppUtils2.decode(1592366949, "")));
                    if (TextUtils.isEmpty(response)) {
                        handler3.post(new ActivityMessage(1));
                        return;
                    }

                    JSONObject root = new JSONObject(response);
                    JSONArray items = root.optJSONArray(AppUtils2.decode(1511158205, ""));
                    ArrayList list = new ArrayList();
                    String title = root.optString(AppUtils2.decode(1554562127, ""), fields.title);
                    if (items != null) {
                        for (int index = 0; index < items.length(); ++index) {
                            JSONObject itemObject = items.optJSONObject(index);
                            if (itemObject != null) {
                                HmdjItem item = new HmdjItem();
                                String itemTitle = itemObject.optString(AppUtils2.decode(1554562127, ""), "");
                                Matcher matcher = HmdjActivity.INDEX_PATTERN.matcher(itemTitle);
                                // The index comes from INDEX_PATTERN's first group in the item
                                // title when it matches, else from the 1-based position. For
                                // example, a fifth item whose title has no match gets "5".
                                if (matcher.find()) {
                                    item.index = matcher.group(1);
                                } else {
                                    item.index = String.valueOf(index + 1);
                                }

                                // Each item URL is pageUrl, a constant and the entry's field
                                // value. A missing field leaves just pageUrl plus the constant.
                                item.url = hmdjActivity.pageUrl + AppUtils2.decode(934700360, "") + itemObject.optString(AppUtils2.decode(513562952, ""), "");
                                item.detail = itemObject.optString(AppUtils2.decode(1604046240, ""), "");
                                list.add(item);
                            }
                        }
                    }

                    handler3.post(new TaskRunner(hmdjActivity, fields, title, list, 5));
                } catch (Exception e) {
                    handler3.post(new ActivityMessage(1));
                }

                return;
            }
            case 6: {
                // Sets the home header's top padding so it clears the bars above it. It returns
                // early when either fragment check fails, the fragment's view is not yet created
                // or the layout is absent.
                HomeFragment homeFragment = (HomeFragment) this.target;
                View view = (View) this.payload;
                if (!homeFragment.ooO0() || !homeFragment.viewCreated) {
                    return;
                }
                LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.home_header_layout);
                if (linearLayout == null) {
                    return;
                }
                int basePadding = homeFragment.dpToPx(16.0f);
                int topInset;
                if (homeFragment.oO0o() == null) {
                    topInset = 0;
                } else {
                    // Looks up a dimension resource by name. When it is not found the identifier
                    // is 0 and that part of the inset is 0.
                    int identifier = homeFragment.o0Oo().getIdentifier(AppUtils2.decode(28180311, ""), AppUtils2.decode(1603146022, ""), AppUtils2.decode(378841208, ""));
                    int dimensionPixelSize = identifier > 0 ? homeFragment.o0Oo().getDimensionPixelSize(identifier) : 0;
                    int defaultBarHeight = homeFragment.dpToPx(56.0f);
                    TypedValue typedValue = new TypedValue();
                    // resolveAttribute returns true only when the theme defines actionBarSize.
                    // Otherwise a 56dp fallback is used. For example, at density 3, 48px base,
                    // 168px bar and 72px dimension give 288px of top padding and 12px at the
                    // bottom.
                    if (homeFragment.oO0o().getTheme().resolveAttribute(R.attr.actionBarSize, typedValue, true)) {
                        topInset = TypedValue.complexToDimensionPixelSize(typedValue.data, homeFragment.o0Oo().getDisplayMetrics());
                    } else {
                        topInset = defaultBarHeight;
                    }
                    topInset += dimensionPixelSize;
                }
                linearLayout.setPadding(0, basePadding + topInset, 0, homeFragment.dpToPx(4.0f));
                return;
            }
            case 7: {
                // Same error path as task 1, shown through HycdActivity.showMessage.
                HycdActivity hycdActivity = (HycdActivity) this.target;
                Exception exc3 = (Exception) this.payload;
                LoadingDialog.dismiss();
                hycdActivity.showMessage(AppUtils2.decode(1020144236, "") + exc3.getMessage());
                return;
            }
            case 8: {
                // Decodes a picked image in two passes. The first reads only the bounds. The
                // second decodes with a power-of-two inSampleSize chosen so the longer side is at
                // most 1400. For example, 4000px tries 1 (4000), then 2 (2000), and stops at 4
                // (1000).
                IdPhotoActivity idPhotoActivity = (IdPhotoActivity) this.target;
                Uri uri = (Uri) this.payload;
                try {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    // try-with-resources closes each stream. The second pass opens a fresh stream
                    // because the first one has been consumed.
                    try (InputStream openInputStream = idPhotoActivity.getContentResolver().openInputStream(uri)) {
                        BitmapFactory.decodeStream(openInputStream, null, options);
                    }
                    // If the bounds pass finds no image, outWidth and outHeight are -1, the loop
                    // never runs and the second decode returns null, which leads to IdPhotoTask
                    // mode 0.
                    int max = Math.max(options.outWidth, options.outHeight);
                    int sampleSize = 1;
                    while (max / sampleSize > 1400) {
                        sampleSize *= 2;
                    }
                    BitmapFactory.Options options2 = new BitmapFactory.Options();
                    options2.inSampleSize = sampleSize;
                    options2.inPreferredConfig = Bitmap.Config.ARGB_8888;
                    Bitmap decoded;
                    try (InputStream openInputStream = idPhotoActivity.getContentResolver().openInputStream(uri)) {
                        decoded = BitmapFactory.decodeStream(openInputStream, null, options2);
                    }
                    if (decoded == null) {
                        idPhotoActivity.runOnUiThread(new IdPhotoTask(idPhotoActivity, 0));
                    } else {
                        // originalBitmap is replaced on this worker thread. The old bitmap is
                        // recycled first unless it is already recycled, and only afterwards is the
                        // UI told through runOnUiThread.
                        Bitmap bitmap = idPhotoActivity.originalBitmap;
                        if (bitmap != null && !bitmap.isRecycled()) {
                            idPhotoActivity.originalBitmap.recycle();
                        }
                        idPhotoActivity.originalBitmap = decoded;
                        idPhotoActivity.runOnUiThread(new IdPhotoTask(idPhotoActivity, 1));
                    }
                } catch (Throwable unused2) {
                    // Any Throwable, including a missing file or OutOfMemoryError, reports mode 2
                    // to the UI.
                    idPhotoActivity.runOnUiThread(new IdPhotoTask(idPhotoActivity, 2));
                }
                return;
            }
            case 9: {
                // Rebuilds the tab bar from the payload list, whose elements must be KeyValue. z2
                // records whether the bar was empty beforehand, which is what triggers the
                // entrance animation.
                LearningHallActivity learningHallActivity = (LearningHallActivity) this.target;
                ArrayList arrayList2 = (ArrayList) this.payload;
                boolean z2 = true;
                if (learningHallActivity.tabLayout.getTabCount() != 0) {
                    z2 = false;
                }
                // placeholderItems is replaced wholesale, so tab i always corresponds to element
                // i.
                learningHallActivity.placeholderItems.clear();
                learningHallActivity.placeholderItems.addAll(arrayList2);
                learningHallActivity.tabLayout.removeAllTabs();
                int size = learningHallActivity.placeholderItems.size();
                for (int i = 0; i < size; i++) {
                    KeyValue keyValue = (KeyValue) learningHallActivity.placeholderItems.get(i);
                    TabLayout tabLayout = learningHallActivity.tabLayout;
                    TabLayout.Tab tab = tabLayout.newTab();
                    tab.setText(keyValue.value);
                    // Tabs are added unselected. The first tab is selected explicitly below, after
                    // selectedIndex and cacheKey are set, so both are already current when the
                    // selection takes effect.
                    tabLayout.addTab(tab, false);
                }
                // Fade the tab bar in only when it is filled for the first time
                if (z2 && learningHallActivity.tabLayout.getVisibility() == 0) {
                    learningHallActivity.tabLayout.setAlpha(0.0f);
                    learningHallActivity.tabLayout.setTranslationY(-learningHallActivity.dpToPx(20.0f));
                    learningHallActivity.tabLayout.animate().alpha(1.0f).translationY(0.0f).setDuration(400L).setInterpolator(new DecelerateInterpolator(1.5f)).start();
                }
                // An empty payload leaves no tabs and leaves selectedIndex and cacheKey unchanged.
                if (learningHallActivity.tabLayout.getTabCount() > 0) {
                    learningHallActivity.selectedIndex = 0;
                    learningHallActivity.cacheKey = ((KeyValue) learningHallActivity.placeholderItems.get(0)).key;
                    TabLayout.Tab firstTab = learningHallActivity.tabLayout.getTabAt(0);
                    if (firstTab != null) {
                        firstTab.select();
                        return;
                    }
                    return;
                }
                return;
            }
            case 10: {
                // Refreshes the home fragment unless the activity is finishing or destroyed. The
                // banner is shown only when both bannerToggleEnabled and bannerVisible are true.
                MainActivity mainActivity = (MainActivity) this.target;
                HomeFragment homeFragment2 = (HomeFragment) this.payload;
                if (!mainActivity.isFinishing() && !mainActivity.isDestroyed()) {
                    homeFragment2.refreshContent();
                    boolean showBanner;
                    if (mainActivity.bannerToggleEnabled && mainActivity.bannerVisible) {
                        showBanner = true;
                    } else {
                        showBanner = false;
                    }

                    homeFragment2.updateBanner(showBanner);
                    return;
                }

                return;
            }
            case 11: {
                // Same rule as task 10, applied to the CMS home fragment's banner items.
                MainActivity mainActivity = (MainActivity) this.target;
                CmsHomeFragment cmsHomeFragment = (CmsHomeFragment) this.payload;
                if (!mainActivity.isFinishing() && !mainActivity.isDestroyed()) {
                    cmsHomeFragment.refreshBannerItems();
                    boolean showBanner;
                    if (mainActivity.bannerToggleEnabled && mainActivity.bannerVisible) {
                        showBanner = true;
                    } else {
                        showBanner = false;
                    }

                    cmsHomeFragment.animateBanner(showBanner);
                    return;
                }
                return;
            }
            case 12: {
                // Shows a notice dialog from the CMS config. It returns silently when an update
                // install is in progress, the event or its control is missing, the control is not
                // one of the accepted values, the content is blank, or the content equals the one
                // stored in preferences.
                CmsConfigCallback callback = (CmsConfigCallback) this.target;
                CmsConfigBean cmsConfigBean = (CmsConfigBean) this.payload;
                MainActivity activity = callback.activity;
                CmsConfigBean.NoticeEvent noticeEvent = cmsConfigBean.getNoticeEvent();
                if (UpdateUtils.installing) {
                    return;
                }
                if (noticeEvent == null) {
                    return;
                }
                String noticeControl = noticeEvent.getNoticeControl();
                if (TextUtils.isEmpty(noticeControl)) {
                    return;
                }
                // Trimmed and lower-cased with Locale.ROOT, so the comparison does not change with
                // the device language.
                String lowerCase = noticeControl.trim().toLowerCase(Locale.ROOT);
                if (!("".equals(lowerCase) || AppUtils2.decode(1513573176, "").equals(lowerCase) || AppUtils2.decode(1510665113, "").equals(lowerCase) || "1".equals(lowerCase) || AppUtils2.decode(1513919432, "").equals(lowerCase) || AppUtils2.decode(1513966832, "").equals(lowerCase))) {
                    return;
                }

                String noticeContent = noticeEvent.getNoticeContent();
                if (TextUtils.isEmpty(noticeContent)) {
                    return;
                }
                // The trimmed content is what gets compared with the stored value and passed to
                // the negative-button listener.
                String trim = noticeContent.trim();
                // Skip a notice that has already been shown
                SharedPreferences sharedPreferences = activity.prefs;
                if (trim.equals(sharedPreferences.getString(AppUtils2.decode(1568396040, ""), ""))) {
                    return;
                }
                String noticeTitle = noticeEvent.getNoticeTitle();
                String confirmEvent = noticeEvent.getConfirmEvent();
                // A blank or missing title falls back to a constant.
                AlertBuilder builder = new AlertBuilder(activity, 0).setTitle(TextUtils.isEmpty(noticeTitle) ? AppUtils2.decode(1785117977, "") : noticeTitle.trim());
                DialogParams params = builder.params;
                params.message = trim;
                // Not cancelable, so the notice can only be closed through one of its two buttons.
                params.cancelable = false;
                builder.setNegativeButton(AppUtils2.decode(1513130783, ""), new NoticeClickListener(activity, trim, 0));
                // The negative listener (mode 0) receives the notice text, while the positive one
                // (mode 1) receives the confirm event, which may be null.
                builder.setPositiveButton(AppUtils2.decode(1513254651, ""), new NoticeClickListener(activity, confirmEvent, 1));
                builder.show();
                return;
            }
            case 13: {
                // Runs the payload and then requests a new layout of the button, so the button is
                // measured again after whatever the runnable changed.
                MaterialButton materialButton = (MaterialButton) this.target;
                Runnable runnable = (Runnable) this.payload;
                runnable.run();
                // then MaterialButton's package-private recoverOriginalLayoutParams(); the library posts its own
                materialButton.requestLayout();
                return;
            }
            case 14: {
                // Error toast for MbltpActivity. Task 17 posts it when decoding fails.
                MbltpActivity mbltpActivity = (MbltpActivity) this.target;
                Exception exc4 = (Exception) this.payload;
                LoadingDialog.dismiss();
                Toast.makeText(mbltpActivity, AppUtils2.decode(969490615, "") + exc4.getMessage(), 0).show();
                return;
            }
            case 15: {
                // Sets the preview image unless the activity is destroyed. The card is revealed
                // with a transition on its parent only when it is GONE (8). If it is already
                // visible or INVISIBLE, only the image changes.
                MbltpActivity mbltpActivity2 = (MbltpActivity) this.target;
                Bitmap bitmap2 = (Bitmap) this.payload;
                if (mbltpActivity2.isDestroyed()) {
                    return;
                }
                mbltpActivity2.previewImage.setImageBitmap(bitmap2);
                if (mbltpActivity2.previewCard.getVisibility() != 8) {
                    return;
                }
                ViewUtils.beginTransition((ViewGroup) mbltpActivity2.previewCard.getParent());
                mbltpActivity2.previewCard.setVisibility(0);
                return;
            }
            case 16: {
                // Dismisses the loading dialog and shows a long toast built by
                // MathUtils.joinDecoded around the payload string.
                MbltpActivity mbltpActivity3 = (MbltpActivity) this.target;
                String str3 = (String) this.payload;
                LoadingDialog.dismiss();
                Toast.makeText(mbltpActivity3, MathUtils.joinDecoded("", 1169142009, new StringBuilder(), str3), 1).show();
                return;
            }
            case 17: {
                // Decodes the chosen image on this worker thread and stores it in previewBitmap
                // before posting PostStateTask mode 2. Any exception is posted as task 14.
                MbltpActivity mbltpActivity4 = (MbltpActivity) this.target;
                Uri uri2 = (Uri) this.payload;
                Handler handler4 = mbltpActivity4.mainHandler;
                try {
                    mbltpActivity4.previewBitmap = mbltpActivity4.decodeScaledBitmap(uri2);
                    handler4.post(new PostStateTask(mbltpActivity4, 2));
                    return;
                } catch (Exception e2) {
                    handler4.post(new MessageRunnable(14, mbltpActivity4, e2));
                    return;
                }
            }
            case 18:
                ((Consumer) this.target).accept((MediaSourceEventListener) this.payload);
                return;
            case 19:
                fetchMjpfData();
                return;
            // Built by the two-string constructor: payload is the message and target is the
            // detail. The shared progress dialog is updated only while it is showing.
            case 20: {
                String str4 = (String) this.payload;
                String str5 = (String) this.target;
                Dialog dialog = ProgressDialogHelper.dialog;
                if (dialog != null && dialog.isShowing()) {
                    // An empty message leaves the current text, while a non-null empty detail does
                    // replace the detail text.
                    if (ProgressDialogHelper.messageView != null && !TextUtils.isEmpty(str4)) {
                        ProgressDialogHelper.messageView.setText(str4);
                    }
                    TextView detailView = ProgressDialogHelper.detailView;
                    if (detailView != null && str5 != null) {
                        detailView.setText(str5);
                    }
                }
                return;
            }
            // Finishes an APK download: it marks the bubble at 100, re-enables the start button at
            // full opacity and hands the file to UpdateUtils.installApk. Nothing happens if the
            // activity is finishing or destroyed.
            case 21: {
                ClickHandler3 click = (ClickHandler3) this.target;
                File apkFile = (File) this.payload;
                Activity activity = (Activity) click.arg1;
                ProgressBubbleView bubbleView = (ProgressBubbleView) click.arg2;
                TextView startButton = (TextView) click.arg3;
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    bubbleView.setProgress(100, AppUtils2.decode(1512808003, ""));
                    startButton.setText(AppUtils2.decode(1663758451, ""));
                    startButton.setEnabled(true);
                    startButton.setAlpha(1.0F);
                    UpdateUtils.installApk(activity, apkFile);
                    return;
                }

                return;
            }
            case 22:
                loadCachedConfig();
                return;
            case 23:
                parseMrywData();
                return;
            case 24:
                ((NetworkTypeObserver.Listener) this.payload).onNetworkTypeChanged(((NetworkTypeObserver) this.target).getNetworkType());
                return;
            case 25:
                // OfflineLicenseHelper's release of its private DRM session manager; the library posts its own
                return;
            case 26:
                // PlayerView's posted image display (private setImage/showImage/closeShutter); the library posts its own
                return;
            case 27:
                // PreloadMediaSource's posted source-prepared step (private state); the library posts its own
                return;
            case 28: {
                // Dismisses the loading dialog and shows the error message on the result's
                // activity, which must be a QqfcsjhActivity.
                CmsResult result = (CmsResult) this.target;
                Exception error = (Exception) this.payload;
                LoadingDialog.dismiss();
                MessageUtils.show((QqfcsjhActivity) result.activity, AppUtils2.decode(869426000, "") + error.getMessage());
                return;
            }
            // Every id not listed above, including negative ones, is treated as a typeface
            // callback, so target must be a TypefaceListener and payload a Typeface.
            default:
                ((TypefaceListener) this.target).onTypefaceReady((Typeface) this.payload);
                return;
        }
    }

    /**
     * Shortcut for task 20. The message goes into payload and the detail into target, which is the
     * order case 20 reads them in.
     */
    public MessageRunnable(String message, String detail) {
        this.taskId = 20;
        this.payload = message;
        this.target = detail;
    }
}
