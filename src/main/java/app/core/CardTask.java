/*
 * Wraps one of many background or UI jobs in a single Runnable: each constructor records an
 * integer type, a target object and up to four argument slots, and run switches on the type, casts
 * the slots back to concrete types and does the matching work. The jobs include authenticated
 * config download and upload, a server credential check, a JSON request for a media item,
 * practice-data download and parsing, a header-authenticated GET, a WebView load with a delayed
 * fallback, playlist start-up, a bottom-sheet detail view, a source card in a dialog, and
 * SVG-to-PNG export. Worker-side cases hand results back through a Handler, runOnUiThread or
 * callback runnables, while the cases that build views, toasts or dialogs must themselves run on
 * the UI thread. What each slot holds depends on the type, so the constructor used and the type
 * value have to match the casts in run.
 */
package app.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;

import com.garbetro.android.R;
import com.garbetro.android.bottombar.Go;
import com.garbetro.android.tools.AlytbkActivity;
import com.garbetro.android.tools.CpdqActivity;
import com.garbetro.android.tools.QqfcsjhActivity;
import com.garbetro.android.tools.SmartEduPracticeActivity;
import com.garbetro.android.tools.YsxsActivity;
import com.garbetro.android.video.play.WatchTogetherActivity;
import com.garbetro.android.video.play.Ysxq;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.card.MaterialCardView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CardTask implements Runnable {
    /**
     * Selects the branch in run; values 0 to 9 have their own case, and any other value, including
     * the 10 set by the playlist constructor, reaches the default branch.
     */
    public final int type;
    /**
     * The object the job acts on or reports to; its runtime class differs per type and is cast in
     * run without a check, so a mismatched type and target fails with a ClassCastException.
     */
    public final Object target;
    /**
     * The four argument slots are positional only: each constructor fills them in its own order,
     * and each case in run reads them back in the same order its constructor wrote them.
     */
    public final Object fourthArg;
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;

    /**
     * Builds the playlist job: the list of choices goes in firstArg, the label set in secondArg,
     * the item info in thirdArg and the source string in fourthArg, matching the reads in the
     * default branch of run.
     */
    public CardTask(YsxsActivity ysxsActivity, ArrayList arrayList, LabelSet labelSet, ItemInfo5 itemInfo, String source) {
        this.type = 10;
        this.target = ysxsActivity;
        this.firstArg = arrayList;
        this.secondArg = labelSet;
        this.thirdArg = itemInfo;
        this.fourthArg = source;
    }

    /**
     * General constructor for types without a dedicated one; the caller must place each value in
     * the slot that the chosen case in run casts it from, for example type 8 expects the same
     * layout as the type 7 constructor.
     */
    public CardTask(Object target, Object fourthArg, Object firstArg, Object secondArg, Object thirdArg, int type) {
        this.type = type;
        this.target = target;
        this.fourthArg = fourthArg;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
    }

    /**
     * Builds the config-upload job with type 7; the same slot layout (context in thirdArg,
     * username in fourthArg, password in firstArg, server URL in secondArg) is what fetchConfig
     * and case 6 also read.
     */
    public CardTask(ResultCallback callback, Context context, String username, String password, String serverUrl) {
        this.type = 7;
        this.target = callback;
        this.thirdArg = context;
        this.fourthArg = username;
        this.firstArg = password;
        this.secondArg = serverUrl;
    }

    /**
     * Builds the WebView load job with type 2; context goes in secondArg, the navigation entry in
     * thirdArg, the URL in fourthArg and the extra header value in firstArg.
     */
    public CardTask(WebViewManager webViewManager, Context context, NavEntry navEntry, String url, String headerValue) {
        this.type = 2;
        this.target = webViewManager;
        this.secondArg = context;
        this.thirdArg = navEntry;
        this.fourthArg = url;
        this.firstArg = headerValue;
    }

    /**
     * Downloads a remote config file with a Basic-style authorization value built from the
     * credentials, decrypts it and applies it, reporting success or an error message to the
     * callback. It reuses the slot layout of the type 7 constructor and is reached through type 8.
     */
    private final void fetchConfig() {
        ResultCallback callback = (ResultCallback) this.target;
        String username = (String) this.fourthArg;
        String password = (String) this.firstArg;
        String serverUrl = (String) this.secondArg;
        Context context = (Context) this.thirdArg;
        // Starts true so that a failure inside the network check leaves the same result as a
        // positive check.
        boolean online = true;
        try {
            online = NetworkUtil.isOnline();
        }
        catch (Throwable throwable) {
            // keep the default value
        }
        try {
            if (online) {
                NetworkHelper.postError(callback, EncodedStrings.decode(51574072, ""));
            } else {
                Charset charset = StandardCharsets.UTF_8;
                String authorization = EdgeToEdgeHelper.encodeCredentials(username, password);
                // The file URL is the server URL plus a folder part and a file-name part, the same
                // two parts case 7 uses for its upload, so download and upload address the same
                // file.
                String configUrl = serverUrl + EncodedStrings.decode(1907843450, "") + EncodedStrings.decode(1230132006, "");
                HttpRequestBuilder builder = new HttpRequestBuilder(4);
                builder.url(configUrl);
                builder.header(EncodedStrings.decode(120950350, ""), authorization);
                // A null body with GET makes this a plain download request.
                builder.method(null, "GET");
                HttpRequest request = builder.build();
                HttpClient client = NetworkHelper.httpClient;
                HttpResponse2 response = new HttpCall(client, request).execute();
                try {
                    int code = response.code;
                    if (code == 200) {
                        ResponseBody body = response.body;
                        if (body != null) {
                            // Strips any UTF-8 byte order mark and surrounding whitespace, since
                            // either would stop the encrypted text from decrypting.
                            String content = body.string().replace("\ufeff", "").trim();
                            String config = Go.decrypt(content);
                            // First decrypt attempt failed or gave nothing, so the content is
                            // retried once with a pattern of characters removed before giving up.
                            if (TextUtils.isEmpty(config)) {
                                config = Go.decrypt(content.replaceAll(EncodedStrings.decode(1514010979, ""), ""));
                            }
                            if (TextUtils.isEmpty(config)) {
                                NetworkHelper.postError(callback, EncodedStrings.decode(2143519102, ""));
                            } else {
                                // The decrypted config is applied before the success message is
                                // posted, so the callback only hears of success after the settings
                                // are in place.
                                NetworkHelper.applyRemoteConfig(context, config);
                                String message = EncodedStrings.decode(483950959, "");
                                // The success result is delivered on the main handler, so the
                                // callback runs on the UI thread even though this method runs on a
                                // worker.
                                NetworkHelper.mainHandler.post(new ResultRunnable(callback, message, 0));
                            }
                        } else {
                            // A 200 reply with no body is reported with the same HTTP error text
                            // as a failing status code.
                            NetworkHelper.postError(callback, NetworkHelper.httpErrorMessage(code, true));
                        }
                    } else {
                        NetworkHelper.postError(callback, NetworkHelper.httpErrorMessage(code, true));
                    }
                }
                catch (Throwable throwable) {
                    // Closes the response if anything above throws, attaching a failure from close
                    // as a suppressed exception, then rethrows so the outer catch posts the
                    // generic error; on normal completion the close below runs instead.
                    try {
                        response.close();
                    }
                    catch (Throwable suppressed) {
                        throwable.addSuppressed(suppressed);
                    }
                    throw throwable;
                }
                response.close();
            }
        }
        catch (Exception exception) {
            // Any exception from building the request, the call or the decryption ends here and is
            // reported to the callback as one fixed error message.
            NetworkHelper.postError(callback, EncodedStrings.decode(1048261608, ""));
        }
    }

    /**
     * Adds a tappable card for a cache entry to the dialog's list, keyed by the entry's name. It
     * stops early once the activity is finishing or destroyed or the dialog is closed, since the
     * card would belong to a window that is gone.
     */
    private final void addSourceCard() {
        BackDispatcher dispatcher = (BackDispatcher) this.target;
        Dialog dialog = (SheetDialog) this.fourthArg;
        TextView textView = (TextView) this.firstArg;
        LinearLayout linearLayout = (LinearLayout) this.secondArg;
        CacheEntry entry = (CacheEntry) this.thirdArg;
        String name = entry.name;
        Ysxq activity = (Ysxq) dispatcher.activity;
        if (activity.isFinishing() || activity.isDestroyed() || !dialog.isShowing()) {
            return;
        }
        // The status text is updated before the duplicate check, so it changes even when no new
        // card is added.
        textView.setText(EncodedStrings.decode(1262598047, ""));
        int zero = Ysxq.zero;
        // skip sources that already have a card
        for (int i = 0; i < linearLayout.getChildCount(); ++i) {
            // Cards carry the entry name as their tag; finding an equal tag means this source is
            // already listed, so the method returns without adding a second card.
            if (!name.equals(linearLayout.getChildAt(i).getTag())) continue;
            return;
        }
        CardView cardView = new CardView(activity);
        // Setting the tag here is what lets later calls find this card in the loop above.
        cardView.setTag(name);
        cardView.setRadius(activity.dpToPxFloat(12.0f));
        cardView.setCardElevation(0.0f);
        cardView.setCardBackgroundColor(activity.unselectedBackground);
        // Full width (-1 is MATCH_PARENT) and height sized to content (-2 is WRAP_CONTENT), with a
        // 10 dp gap below each card.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        layoutParams.bottomMargin = activity.dpToPx(10.0f);
        cardView.setLayoutParams(layoutParams);
        LinearLayout linearLayout2 = new LinearLayout(activity);
        // Horizontal row (orientation 0) with children centred vertically (gravity 16 is
        // CENTER_VERTICAL): icon on the left, text column on the right.
        linearLayout2.setOrientation(0);
        linearLayout2.setGravity(16);
        linearLayout2.setPadding(activity.dpToPx(16.0f), activity.dpToPx(14.0f), activity.dpToPx(16.0f), activity.dpToPx(14.0f));
        cardView.addView(linearLayout2);
        IconView iconView = new IconView(activity, 6);
        iconView.setColor(activity.colorPrimary);
        linearLayout2.addView(iconView, new LinearLayout.LayoutParams(activity.dpToPx(22.0f), activity.dpToPx(22.0f)));
        LinearLayout linearLayout3 = new LinearLayout(activity);
        linearLayout3.setOrientation(1);
        // Width 0 with weight 1 lets the text column take all space left after the 22 dp icon.
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(0, -2, 1.0f);
        layoutParams2.leftMargin = activity.dpToPx(14.0f);
        linearLayout2.addView(linearLayout3, layoutParams2);
        TextView textView2 = new TextView(activity);
        textView2.setText(name);
        // Size unit 2 is scaled pixels, so the title follows the user's font-size setting.
        textView2.setTextSize(2, 15.0f);
        textView2.setTextColor(activity.colorOnSurface);
        textView2.setTypeface(Typeface.DEFAULT_BOLD);
        linearLayout3.addView(textView2);
        TextView textView3 = new TextView(activity);
        // Second line shows a fixed prefix followed by the entry's path.
        textView3.setText(EncodedStrings.decode(1601429416, "") + entry.path);
        textView3.setTextSize(2, 12.0f);
        textView3.setTextColor(activity.colorSecondaryText);
        linearLayout3.addView(textView3);
        // Tapping the card hands the activity, the dialog and this entry to a click handler
        // created with selector 27.
        cardView.setOnClickListener(new ClickDispatcher2(activity, dialog, entry, 27));
        // The card is added last, after it is fully built, so the list never shows a
        // half-configured card.
        linearLayout.addView(cardView);
    }

    @Override
    public final void run() {
        // The empty string is kept for the default branch, which uses it when no resume time is
        // shown.
        int mode = this.type;
        String empty = "";
        // the type chosen at construction selects the work done here
        switch (mode) {
            case 8: {
                this.fetchConfig();
                return;
            }
            case 9: {
                this.addSourceCard();
                return;
            }
            // Uploads the app's current config: it is serialized to JSON, compressed and
            // encrypted, then a folder request is sent and, if that is accepted, the payload is
            // PUT to the file URL. Success stores the upload time in preferences and reports size
            // and time to the callback.
            case 7: {
                boolean online;
                ResultCallback callback = (ResultCallback) this.target;
                Context context = (Context) this.thirdArg;
                String username = (String) this.fourthArg;
                String password = (String) this.firstArg;
                String serverUrl = (String) this.secondArg;
                try {
                    online = NetworkUtil.isOnline();
                }
                catch (Throwable throwable) {
                    // A failure inside the network check is treated the same as a positive check.
                    online = true;
                }
                try {
                    if (online) {
                        NetworkHelper.postError(callback, EncodedStrings.decode(51574072, ""));
                        return;
                    }
                    String compressed = NetworkHelper.compressString(NetworkHelper.buildConfigJson(context));
                    String payload = Go.encrypt(compressed);
                    // An empty encryption result means there is nothing safe to send, so the job
                    // stops with an error before any network call.
                    if (TextUtils.isEmpty(payload)) {
                        NetworkHelper.postError(callback, EncodedStrings.decode(260160299, ""));
                        return;
                    }
                    Charset charset = StandardCharsets.UTF_8;
                    String authorization = EdgeToEdgeHelper.encodeCredentials(username, password);
                    String folderUrl = serverUrl + EncodedStrings.decode(1907843450, "");
                    String fileUrl = folderUrl + EncodedStrings.decode(1230132006, "");
                    // the first request targets the folder, the second uploads the file
                    HttpRequestBuilder builder = new HttpRequestBuilder(4);
                    builder.url(folderUrl);
                    builder.header(EncodedStrings.decode(120950350, ""), authorization);
                    // An empty body with a method name from the encoded table; its reply only
                    // decides whether the upload proceeds.
                    builder.method(HttpRequestBody.create(null, new byte[0]), EncodedStrings.decode(1583132949, ""));
                    HttpRequest request = builder.build();
                    HttpClient client = NetworkHelper.httpClient;
                    HttpResponse2 response = new HttpCall(client, request).execute();
                    boolean folderReady;
                    try {
                        int code = response.code;
                        // 200, 201 and 204 count as the folder being ready, and 405 is accepted
                        // too, so a server that refuses the folder request still lets the PUT go
                        // ahead.
                        folderReady = code == 201 || code == 200 || code == 204 || code == 405;
                        if (!folderReady) {
                            NetworkHelper.postError(callback, NetworkHelper.httpErrorMessage(code, false));
                        }
                    }
                    catch (Throwable throwable) {
                        // Close-and-rethrow guard for the folder response; the close just below
                        // runs on the normal path, so the response is closed on both paths before
                        // folderReady is checked.
                        try {
                            response.close();
                        }
                        catch (Throwable suppressed) {
                            throwable.addSuppressed(suppressed);
                        }
                        throw throwable;
                    }
                    response.close();
                    // The error for a refused folder was already posted inside the try, so this
                    // only stops before the upload.
                    if (!folderReady) {
                        return;
                    }
                    // The payload is sent as UTF-8 bytes, and the same byte count is used for the
                    // size shown to the user.
                    byte[] bytes = payload.getBytes(charset);
                    HttpRequestBuilder uploadBuilder = new HttpRequestBuilder(4);
                    uploadBuilder.url(fileUrl);
                    uploadBuilder.header(EncodedStrings.decode(120950350, ""), authorization);
                    HttpRequestBody body = HttpRequestBody.create(NetworkHelper.baseUrl, bytes);
                    uploadBuilder.method(body, "PUT");
                    HttpRequest uploadRequest = uploadBuilder.build();
                    HttpResponse2 uploadResponse = new HttpCall(client, uploadRequest).execute();
                    try {
                        int code = uploadResponse.code;
                        // Only 200, 201 and 204 count as a successful upload; any other code is
                        // turned into an error message by httpErrorMessage.
                        if (code != 200 && code != 201 && code != 204) {
                            NetworkHelper.postError(callback, NetworkHelper.httpErrorMessage(code, false));
                        } else {
                            // The upload time is formatted in the device's default locale and
                            // saved under a fixed key in a private preferences file (mode 0), then
                            // reused in the message.
                            String time = new SimpleDateFormat(EncodedStrings.decode(1612663341, ""), Locale.getDefault()).format(new Date());
                            context.getSharedPreferences(EncodedStrings.decode(184170849, ""), 0).edit().putString(EncodedStrings.decode(1761100332, ""), time).apply();
                            int length = bytes.length;
                            // Sizes under 1024 bytes are shown as the plain number, for example
                            // 512 gives "512"; larger sizes are divided by 1024 and formatted, for
                            // example 2048 bytes passes 2.0 to the format pattern.
                            String size = length < 1024 ? length + "" : String.format(Locale.getDefault(), EncodedStrings.decode(469747842, ""), Float.valueOf(length / 1024.0f));
                            String message = EncodedStrings.decode(1372393940, "") + size + EncodedStrings.decode(1513885822, "") + time + "";
                            NetworkHelper.mainHandler.post(new ResultRunnable(callback, message, 0));
                        }
                    }
                    catch (Throwable throwable) {
                        try {
                            uploadResponse.close();
                        }
                        catch (Throwable suppressed) {
                            throwable.addSuppressed(suppressed);
                        }
                        throw throwable;
                    }
                    uploadResponse.close();
                    return;
                }
                catch (Exception exception) {
                    // Any exception during serialization, encryption or either request is reported
                    // as one fixed upload error.
                    NetworkHelper.postError(callback, EncodedStrings.decode(2054368443, ""));
                    return;
                }
            }
            // Checks a server folder with the given credentials by sending an empty-bodied request
            // with a custom method and a header set to "0"; a 200 or 207 reply saves the URL and
            // credentials and reports success, any other code posts the HTTP error text.
            case 6: {
                boolean online;
                ActivityHelper helper = (ActivityHelper) this.target;
                String username = (String) this.fourthArg;
                String password = (String) this.firstArg;
                String folderUrl = (String) this.secondArg;
                Context context = (Context) this.thirdArg;
                try {
                    online = NetworkUtil.isOnline();
                }
                catch (Throwable throwable) {
                    // As in the other network cases, a failure inside the check is treated the
                    // same as a positive check.
                    online = true;
                }
                try {
                    if (online) {
                        NetworkHelper.postError(helper, EncodedStrings.decode(51574072, ""));
                        return;
                    }
                    Charset charset = StandardCharsets.UTF_8;
                    String authorization = EdgeToEdgeHelper.encodeCredentials(username, password);
                    HttpRequestBuilder builder = new HttpRequestBuilder(4);
                    builder.url(folderUrl);
                    builder.header(EncodedStrings.decode(120950350, ""), authorization);
                    builder.header(EncodedStrings.decode(1506886836, ""), "0");
                    String method = EncodedStrings.decode(692617611, "");
                    builder.method(HttpRequestBody.create(null, new byte[0]), method);
                    HttpRequest request = builder.build();
                    HttpClient client = NetworkHelper.httpClient;
                    HttpResponse2 response = new HttpCall(client, request).execute();
                    try {
                        int code = response.code;
                        if (code != 200 && code != 207) {
                            NetworkHelper.postError(helper, NetworkHelper.httpErrorMessage(code, false));
                        } else {
                            // The application context is passed so the saved settings do not hold
                            // on to an activity context.
                            NetworkHelper.saveServerConfig(context.getApplicationContext(), folderUrl, username, password);
                            String message = EncodedStrings.decode(2037661537, "");
                            NetworkHelper.mainHandler.post(new ResultRunnable(helper, message, 0));
                        }
                    }
                    catch (Throwable throwable) {
                        try {
                            response.close();
                        }
                        catch (Throwable suppressed) {
                            throwable.addSuppressed(suppressed);
                        }
                        throw throwable;
                    }
                    response.close();
                    // The response is closed on the normal path here and on the failure path in
                    // the catch above before the outer handler sees the exception.
                    return;
                }
                catch (Exception exception) {
                    NetworkHelper.postError(helper, EncodedStrings.decode(1524613484, ""));
                    return;
                }
            }
            // Sends a JSON request about a media ID through the watch-together helper and posts a
            // UI update carrying the reply's code and text to the given handler. The request
            // carries a fixed action field, the ID, a zero-valued field, and the stored preference
            // value only when one is saved.
            case 5: {
                Context context = (Context) this.target;
                String mediaId = (String) this.fourthArg;
                Handler handler = (Handler) this.firstArg;
                Activity activity = (Activity) this.secondArg;
                Context context2 = (Context) this.thirdArg;
                HttpClient httpClient = WatchTogetherActivity.httpClient;
                try {
                    String stored = context.getSharedPreferences(EncodedStrings.decode(1791693111, ""), 0).getString(EncodedStrings.decode(1155281740, ""), "");
                    JSONObject request = new JSONObject();
                    request.put(EncodedStrings.decode(1897127969, ""), EncodedStrings.decode(1510476200, ""));
                    request.put(EncodedStrings.decode(442869958, ""), mediaId);
                    // The stored value is added only when non-empty, so a first request without a
                    // saved value omits that field instead of sending an empty string.
                    if (!TextUtils.isEmpty(stored)) {
                        request.put(EncodedStrings.decode(461798908, ""), stored);
                    }
                    request.put(EncodedStrings.decode(1643696201, ""), 0);
                    JSONObject response = WatchTogetherActivity.postWithPrefs(context, request);
                    // A reply without the code field yields -1 and a missing text field falls back
                    // to a fixed default, so the UI task always gets both values.
                    int code = response.optInt(EncodedStrings.decode(1511142394, ""), -1);
                    String resultText = response.optString(EncodedStrings.decode(1513961878, ""), EncodedStrings.decode(705860169, ""));
                    UiUpdateTask uiUpdateTask = new UiUpdateTask(activity, code, context2, mediaId, resultText, 6);
                    handler.post(uiUpdateTask);
                    return;
                }
                catch (Exception exception) {
                    // Any failure, including a JSON or network exception, is reported to the UI
                    // through the handler rather than thrown from the worker.
                    handler.post(new TaskRunner2(29, activity, context2));
                    return;
                }
            }
            // Downloads practice data for one labelled value, parses it as a JSON array of
            // sections, caches the list in the activity's index under the value's key and posts it
            // to the main handler for display.
            case 4: {
                SmartEduPracticeActivity smartEduPracticeActivity = (SmartEduPracticeActivity) this.target;
                String source = (String) this.fourthArg;
                String tag = (String) this.firstArg;
                LabelledValue labelledValue = (LabelledValue) this.secondArg;
                ItemInfo4 itemInfo = (ItemInfo4) this.thirdArg;
                Handler handler = smartEduPracticeActivity.mainHandler;
                try {
                    String json = smartEduPracticeActivity.downloadToCache(source, tag, labelledValue.key, labelledValue.position);
                    JSONArray jsonArray = new JSONArray(json);
                    ArrayList arrayList = new ArrayList(jsonArray.length());
                    for (int i = 0; i < jsonArray.length(); ++i) {
                        // Entries that are not objects or that JsonSection.parse rejects come back
                        // as null and are skipped, so the list may be shorter than the array.
                        JsonSection section = JsonSection.parse(jsonArray.optJSONObject(i));
                        if (section == null) continue;
                        arrayList.add(section);
                    }
                    // The list is stored before the display task is posted, so the cache already
                    // holds the sections when the UI receives them.
                    smartEduPracticeActivity.itemIndex.put(labelledValue.key, arrayList);
                    handler.post(new DispatchTask(smartEduPracticeActivity, itemInfo, arrayList, 23));
                    return;
                }
                catch (Exception exception) {
                    // A download or parse failure posts an error runnable with selector 2 instead
                    // of a partial list.
                    handler.post(new SearchErrorRunnable(smartEduPracticeActivity, 2));
                    return;
                }
            }
            // Performs a GET-style request on the given URL with two required headers and one
            // optional header, then hands the body text or the HTTP status code back to the
            // activity on its UI thread.
            case 3: {
                CmsResult cmsResult = (CmsResult) this.target;
                String url = (String) this.fourthArg;
                String primaryHeader = (String) this.firstArg;
                String secondaryHeader = (String) this.secondArg;
                String optionalHeader = (String) this.thirdArg;
                QqfcsjhActivity qqfcsjhActivity = (QqfcsjhActivity) cmsResult.activity;
                try {
                    URL requestUrl = new URL(url);
                    HttpURLConnection connection = (HttpURLConnection) requestUrl.openConnection();
                    connection.setRequestMethod(EncodedStrings.decode(1513983265, ""));
                    // Both connect and read are limited to 10 seconds, so a stalled server ends up
                    // in the catch branch instead of blocking the worker indefinitely.
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    connection.setRequestProperty(EncodedStrings.decode(580413587, ""), primaryHeader);
                    connection.setRequestProperty(EncodedStrings.decode(1211593876, ""), secondaryHeader);
                    // The third header is sent only when a value was supplied.
                    if (!TextUtils.isEmpty(optionalHeader)) {
                        connection.setRequestProperty(EncodedStrings.decode(2044325658, ""), optionalHeader);
                    }
                    int responseCode = connection.getResponseCode();
                    if (responseCode == 200) {
                        BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                        StringBuilder sb = new StringBuilder();
                        String line;
                        // Lines are appended without separators, so the text passed on has its
                        // line breaks removed.
                        while ((line = reader.readLine()) != null) {
                            sb.append(line);
                        }
                        reader.close();
                        String resultText = QqfcsjhActivity.buildResultText(qqfcsjhActivity, sb.toString());
                        qqfcsjhActivity.runOnUiThread(new QqfcsjhRunnable(cmsResult, resultText, 1));
                    } else {
                        // Any status other than 200 is passed to the UI as the bare response code.
                        qqfcsjhActivity.runOnUiThread(new ShowHttpErrorRunnable(cmsResult, responseCode, 11));
                    }
                    return;
                }
                catch (Exception exception) {
                    // Exceptions such as a malformed URL or a timeout are handed to the UI thread
                    // together with the exception object.
                    qqfcsjhActivity.runOnUiThread(new MessageRunnable(28, cmsResult, exception));
                    return;
                }
            }
            // Creates a hidden WebView, configures it, and loads the URL with an optional extra
            // header, while a delayed task acts as a fallback if loading does not finish. The
            // method returns at once when a load has already started on this manager.
            case 2: {
                WebViewManager webViewManager = (WebViewManager) this.target;
                Context context = (Context) this.secondArg;
                NavEntry navEntry = (NavEntry) this.thirdArg;
                String url = (String) this.fourthArg;
                String headerValue = (String) this.firstArg;
                if (webViewManager.loadStarted.get()) {
                    return;
                }
                Context appContext = context.getApplicationContext();
                // Copies of the current display metrics of the context and of the application
                // context are taken before the WebView is built; a context without resources gets
                // null instead of a copy.
                DisplayMetrics displayMetrics = context.getResources() == null ? null : new DisplayMetrics();
                DisplayMetrics appMetrics = appContext != null && appContext.getResources() != null ? new DisplayMetrics() : null;
                if (displayMetrics != null) {
                    displayMetrics.setTo(context.getResources().getDisplayMetrics());
                }
                if (appMetrics != null) {
                    appMetrics.setTo(appContext.getResources().getDisplayMetrics());
                }
                // the saved metrics are applied again once the WebView has been created
                try {
                    webViewManager.webView = new WebView(appContext);
                }
                catch (Throwable throwable) {
                    try {
                        webViewManager.scheduleLoad(navEntry);
                    }
                    finally {
                        // The finally block restores both saved metrics even if scheduleLoad
                        // throws, so a failed WebView creation does not leave the metrics changed.
                        WebViewManager.applyDisplayMetrics(context, displayMetrics);
                        WebViewManager.applyDisplayMetrics(appContext, appMetrics);
                    }
                    return;
                }
                WebViewManager.applyDisplayMetrics(context, displayMetrics);
                WebViewManager.applyDisplayMetrics(appContext, appMetrics);
                try {
                    WebSettings settings = webViewManager.webView.getSettings();
                    settings.setJavaScriptEnabled(true);
                    settings.setDomStorageEnabled(true);
                    settings.setMediaPlaybackRequiresUserGesture(false);
                    // Network images are blocked and not loaded automatically, so the page loads
                    // without fetching pictures.
                    settings.setBlockNetworkImage(true);
                    settings.setLoadsImagesAutomatically(false);
                    // Mixed content mode 0 allows any mixed content, so an HTTPS page can still
                    // load HTTP resources.
                    settings.setMixedContentMode(0);
                    settings.setSupportMultipleWindows(false);
                    settings.setJavaScriptCanOpenWindowsAutomatically(false);
                    settings.setUserAgentString(EncodedStrings.decode(1969600492, ""));
                    webViewManager.webView.setWebChromeClient(new ChromeClient(0));
                    // The client is given the manager, the navigation entry and the URL so it can
                    // act on the resources the page requests.
                    webViewManager.webView.setWebViewClient(new ResourceInterceptClient(webViewManager, navEntry, url));
                    webViewManager.pendingLoadTask = new DispatchRunnable(webViewManager, navEntry, 0);
                    // The fallback task is stored on the manager before the load starts and fires
                    // after 12 seconds if nothing removes it first.
                    webViewManager.mainHandler.postDelayed(webViewManager.pendingLoadTask, 12000L);
                    HashMap<String, String> headers = new HashMap<String, String>();
                    // The extra header is added only when a value was supplied; otherwise the URL
                    // loads with an empty header map.
                    if (!TextUtils.isEmpty(headerValue)) {
                        headers.put(EncodedStrings.decode(2044325658, ""), headerValue);
                    }
                    webViewManager.webView.loadUrl(url, headers);
                    return;
                }
                catch (Throwable throwable) {
                    // Any failure while configuring or starting the load falls back to
                    // scheduleLoad for the same navigation entry.
                    webViewManager.scheduleLoad(navEntry);
                    return;
                }
            }
            // Starts playback from a list of choices: an empty list falls back to a sniffer
            // request for the label set, otherwise a start index is chosen, the playlist state is
            // stored in static fields, a toast names the item and playTrack is called with the
            // index and saved position.
            default: {
                YsxsActivity ysxsActivity = (YsxsActivity) this.target;
                ArrayList arrayList = (ArrayList) this.firstArg;
                LabelSet labelSet = (LabelSet) this.secondArg;
                ItemInfo5 itemInfo = (ItemInfo5) this.thirdArg;
                String source = (String) this.fourthArg;
                String baseUrl = YsxsActivity.baseUrl;
                // The loading dialog is dismissed before the finishing check, so it closes even
                // when the activity is going away.
                AppUtils.dismissLoadingDialog();
                if (ysxsActivity.isFinishing() || ysxsActivity.isDestroyed()) {
                    return;
                }
                if (arrayList.isEmpty()) {
                    ysxsActivity.submitSnifferRequest(labelSet.mimeType, labelSet.name, labelSet.label);
                    return;
                }
                int index = -1;
                // A stored selected ID wins when it matches the URL of a choice; the first match
                // is used.
                if (!TextUtils.isEmpty((String) itemInfo.selectedId)) {
                    for (int i = 0; i < arrayList.size(); ++i) {
                        if (!((String) itemInfo.selectedId).equals(((ChoiceItem) arrayList.get(i)).url)) continue;
                        index = i;
                        break;
                    }
                }
                if (index < 0) {
                    // Without a match the saved start index is clamped into range, for example
                    // startIndex 7 with 5 items gives min(7, 4) = 4, and a negative index such as
                    // -2 gives 0.
                    index = Math.max(0, Math.min(itemInfo.startIndex, arrayList.size() - 1));
                }
                // The static playlist fields are assigned before the toast and the playTrack call
                // below.
                YsxsActivity.currentTitle = labelSet.mimeType;
                YsxsActivity.currentUrl = labelSet.name;
                YsxsActivity.currentSource = source;
                YsxsActivity.playlist = arrayList;
                StringBuilder sb = new StringBuilder().append(EncodedStrings.decode(1540700589, ""));
                int position = itemInfo.position;
                Object title = ((ChoiceItem) arrayList.get(index)).title;
                // A saved position above 3000 adds a space and the formatted time to the toast,
                // for example 3001 adds it but exactly 3000 does not.
                String timeText = position > 3000 ? " ".concat(YsxsActivity.formatTime(position)) : empty;
                // Duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText(ysxsActivity, sb.append((String) title).append(timeText).toString(), 0).show();
                YsxsActivity.playTrack(index, itemInfo.position);
                return;
            }
            // Builds and shows a full-height bottom sheet with a drag handle, an optional cover
            // image, a bold title, an optional description and the HTML content rendered in a
            // WebView, all coloured from the current theme.
            case 1: {
                ResultCallback2 callback = (ResultCallback2) this.target;
                String title = (String) this.fourthArg;
                String description = (String) this.firstArg;
                String imageUrl = (String) this.secondArg;
                String content = (String) this.thirdArg;
                AppUtils.dismissLoadingDialog();
                CpdqActivity cpdqActivity = (CpdqActivity) callback.activity;
                int instanceState = CpdqActivity.DEFAULT_MODE;
                SheetDialog sheetDialog = new SheetDialog(cpdqActivity);
                LinearLayout linearLayout = new LinearLayout(cpdqActivity);
                linearLayout.setOrientation(1);
                linearLayout.setPadding(cpdqActivity.dpToPx(24.0f), cpdqActivity.dpToPx(12.0f), cpdqActivity.dpToPx(24.0f), cpdqActivity.dpToPx(32.0f));
                TypedValue typedValue = new TypedValue();
                cpdqActivity.getTheme().resolveAttribute(R.attr.colorSurfaceContainerLow, typedValue, true);
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setColor(typedValue.data);
                // The eight radii are x and y pairs for top-left, top-right, bottom-right and
                // bottom-left, so only the top two corners are rounded by 21 dp.
                gradientDrawable.setCornerRadii(new float[]{cpdqActivity.dpToPx(21.0f), cpdqActivity.dpToPx(21.0f), cpdqActivity.dpToPx(21.0f), cpdqActivity.dpToPx(21.0f), 0.0f, 0.0f, 0.0f, 0.0f});
                linearLayout.setBackground(gradientDrawable);
                LinearLayout linearLayout2 = new LinearLayout(cpdqActivity);
                linearLayout2.setLayoutParams(new LinearLayout.LayoutParams(-1, cpdqActivity.dpToPx(24.0f)));
                linearLayout2.setGravity(17);
                // A 36 by 4 dp rounded card at 40 percent opacity draws the drag handle, centred
                // in a 24 dp tall row (gravity 17 is CENTER).
                MaterialCardView materialCardView = new MaterialCardView(cpdqActivity);
                materialCardView.setLayoutParams(new LinearLayout.LayoutParams(cpdqActivity.dpToPx(36.0f), cpdqActivity.dpToPx(4.0f)));
                TypedValue typedValue2 = new TypedValue();
                cpdqActivity.getTheme().resolveAttribute(R.attr.colorOutlineVariant, typedValue2, true);
                materialCardView.setCardBackgroundColor(typedValue2.data);
                materialCardView.setAlpha(0.4f);
                materialCardView.setRadius(cpdqActivity.dpToPx(2.0f));
                materialCardView.setCardElevation(0.0f);
                linearLayout2.addView(materialCardView);
                linearLayout.addView(linearLayout2);
                NestedScrollView nestedScrollView = new NestedScrollView(cpdqActivity);
                // Height 0 with weight 1 lets the scroll area fill the space below the handle
                // inside the sheet.
                nestedScrollView.setLayoutParams(new LinearLayout.LayoutParams(-1, 0, 1.0f));
                nestedScrollView.setOverScrollMode(2);
                LinearLayout linearLayout3 = new LinearLayout(cpdqActivity);
                linearLayout3.setOrientation(1);
                linearLayout3.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
                // The image card is added only when the URL is non-empty and differs from one
                // fixed encoded value.
                if (!TextUtils.isEmpty(imageUrl) && !EncodedStrings.decode(1510955920, "").equals(imageUrl)) {
                    MaterialCardView materialCardView2 = new MaterialCardView(cpdqActivity);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, cpdqActivity.dpToPx(220.0f));
                    layoutParams.bottomMargin = cpdqActivity.dpToPx(16.0f);
                    materialCardView2.setLayoutParams(layoutParams);
                    materialCardView2.setRadius(cpdqActivity.dpToPx(12.0f));
                    materialCardView2.setCardElevation(0.0f);
                    ImageView imageView = new ImageView(cpdqActivity);
                    imageView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    // The image is fetched through the image-loading library into the
                    // center-cropped ImageView.
                    com.bumptech.glide.Oo0O.Oo0o(cpdqActivity).OoO0(cpdqActivity).oOo0(imageUrl).Oo0oO(imageView);
                    materialCardView2.addView(imageView);
                    linearLayout3.addView(materialCardView2);
                }
                TextView textView = new TextView(cpdqActivity);
                textView.setText(title);
                textView.setTextSize(22.0f);
                // Style 1 is Typeface.BOLD.
                textView.setTypeface(null, 1);
                TypedValue typedValue3 = new TypedValue();
                cpdqActivity.getTheme().resolveAttribute(R.attr.colorOnSurface, typedValue3, true);
                textView.setTextColor(typedValue3.data);
                textView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
                linearLayout3.addView(textView);
                if (!TextUtils.isEmpty(description)) {
                    TextView textView2 = new TextView(cpdqActivity);
                    textView2.setText(description);
                    textView2.setTextSize(14.0f);
                    textView2.setLineSpacing(cpdqActivity.dpToPx(4.0f), 1.2f);
                    TypedValue typedValue4 = new TypedValue();
                    cpdqActivity.getTheme().resolveAttribute(R.attr.colorOnSurfaceVariant, typedValue4, true);
                    textView2.setTextColor(typedValue4.data);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
                    layoutParams.topMargin = cpdqActivity.dpToPx(8.0f);
                    layoutParams.bottomMargin = cpdqActivity.dpToPx(12.0f);
                    textView2.setLayoutParams(layoutParams);
                    linearLayout3.addView(textView2);
                }
                // The WebView is non-focusable, non-clickable, transparent and has its own
                // scrolling turned off, so it only displays text while the outer NestedScrollView
                // does the scrolling; JavaScript is disabled for this content.
                WebView webView = new WebView(cpdqActivity);
                webView.setOverScrollMode(2);
                webView.setFocusable(false);
                webView.setClickable(false);
                webView.setNestedScrollingEnabled(false);
                webView.setVerticalScrollBarEnabled(false);
                webView.setHorizontalScrollBarEnabled(false);
                webView.setBackgroundColor(0);
                webView.getSettings().setJavaScriptEnabled(false);
                webView.getSettings().setDefaultTextEncodingName(EncodedStrings.decode(1592366949, ""));
                webView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
                TypedValue typedValue6 = new TypedValue();
                cpdqActivity.getTheme().resolveAttribute(R.attr.colorOnSurfaceVariant, typedValue6, true);
                // Masking with 0xFFFFFF drops the alpha byte of the theme colour, for example
                // 0xFF1A2B3C becomes 0x1A2B3C, before it is formatted into the page style.
                String variantColor = String.format(EncodedStrings.decode(1539464551, ""), 0xFFFFFF & typedValue6.data);
                TypedValue typedValue7 = new TypedValue();
                cpdqActivity.getTheme().resolveAttribute(R.attr.colorOnSurface, typedValue7, true);
                String surfaceColor = String.format(EncodedStrings.decode(1539464551, ""), 0xFFFFFF & typedValue7.data);
                StringBuilder sb = new StringBuilder();
                // The style block is built from encoded template pieces with the two theme colours
                // inserted, then wrapped together with the content into the full page.
                EncodedText.append("", 2033031256, sb, variantColor);
                EncodedText.append("", 520452265, sb, surfaceColor);
                String head = EncodedText.finish("", 1252623044, sb);
                StringBuilder page = new StringBuilder();
                EncodedText.append("", 1933954448, page, head);
                EncodedText.append("", 1911180476, page, content);
                String html = EncodedText.finish("", 2061746400, page);
                // A null base URL and null history URL are passed, so the page loads from the
                // string alone with the given MIME type and encoding.
                webView.loadDataWithBaseURL(null, html, EncodedStrings.decode(1698879834, ""), EncodedStrings.decode(1592366949, ""), null);
                linearLayout3.addView(webView);
                nestedScrollView.addView(linearLayout3);
                linearLayout.addView(nestedScrollView);
                sheetDialog.setContentView(linearLayout);
                // The sheet's container view gets a transparent background so the rounded drawable
                // shows through, and its height is set to MATCH_PARENT so the sheet fills the
                // screen.
                View sheetView = sheetDialog.getWindow().findViewById(R.id.design_bottom_sheet);
                if (sheetView != null) {
                    sheetView.setBackgroundColor(0);
                    BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.O0o0o(sheetView);
                    bottomSheetBehavior.O0OO0(3);
                    bottomSheetBehavior.O0O0O = true;
                    ViewGroup.LayoutParams layoutParams = sheetView.getLayoutParams();
                    layoutParams.height = -1;
                    sheetView.setLayoutParams(layoutParams);
                }
                sheetDialog.show();
                return;
            }
            case 0: 
        }
        // Case 0 leaves the switch and lands here: the SVG text is rendered at the given width and
        // height into a bitmap, saved as a PNG in a folder under the public Downloads directory,
        // and handed to the media scanner.
        AlytbkActivity alytbkActivity = (AlytbkActivity) this.target;
        String widthText = (String) this.fourthArg;
        String heightText = (String) this.firstArg;
        String svgText = (String) this.secondArg;
        String fileName = (String) this.thirdArg;
        int instanceState = AlytbkActivity.DEFAULT_FLAG;
        try {
            // Non-numeric width or height text throws NumberFormatException, which the catch below
            // reports to the activity.
            int width = Integer.parseInt(widthText);
            int height = Integer.parseInt(heightText);
            SvgDocument svgDocument = SvgDocument.parse(svgText);
            Picture picture = svgDocument.renderPicture(width, height, null);
            // ARGB_8888 keeps an alpha channel, so transparent parts of the SVG stay transparent
            // in the PNG.
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawPicture(picture);
            File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            File folder = new File(downloads, EncodedStrings.decode(1410279329, ""));
            // The output folder is created on first use.
            if (!folder.exists()) {
                folder.mkdirs();
            }
            String pngName = fileName + EncodedStrings.decode(1512703276, "");
            File outputFile = new File(folder, pngName);
            FileOutputStream fileOutputStream = new FileOutputStream(outputFile);
            // PNG is lossless, so the quality value 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            String[] paths = new String[]{outputFile.getAbsolutePath()};
            // Scanning the new file registers it with the media store; the listener receives the
            // activity and the saved path when the scan completes.
            MediaScannerConnection.scanFile(alytbkActivity, paths, null, new MediaScanCompletedListener(alytbkActivity, paths[0]));
            return;
        }
        catch (Exception exception) {
            // Failures from parsing, rendering or writing are passed with the exception to the
            // activity's UI thread.
            alytbkActivity.runOnUiThread(new DispatchRunnable2(0, alytbkActivity, exception));
            return;
        }
    }
}
