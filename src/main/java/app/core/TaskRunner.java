/*
 * Runs one of about two dozen unrelated jobs, picked by the integer taskType, using up to four
 * untyped values stored by one of four constructors. Jobs cover signed API calls, CSV export, file
 * downloads, remote lookups, page scraping and building dialogs or result lists. Network and file
 * jobs hand their outcome to a Handler by posting another Runnable, sometimes a new TaskRunner
 * with a follow-up type code such as 14 to 15 or 17 to 18, so the view work runs from that
 * Handler. The view-building jobs touch views directly and so belong on the thread that owns them.
 * Each constructor stores its arguments in a different field order, so the casts in run and in the
 * three private helpers only work if the task was built with the matching overload and argument
 * order.
 */
package app.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioTrack;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.media3.exoplayer.audio.AudioSink;
import androidx.media3.exoplayer.audio.DefaultAudioSink;

import com.garbetro.android.data.bean.CmsConfigBean;
import com.garbetro.android.bottombar.Go;
import com.garbetro.android.tools.CkglActivity;
import com.garbetro.android.tools.HgdjActivity;
import com.garbetro.android.tools.HmdjActivity;
import com.garbetro.android.tools.JjbActivity;
import com.garbetro.android.tools.MjpfActivity;
import com.garbetro.android.tools.QqfcsjhActivity;
import com.garbetro.android.tools.WzyxtjActivity;
import com.garbetro.android.tools.WzyybActivity;
import com.garbetro.android.tools.WzzlcxActivity;
import com.garbetro.android.tools.YsxsActivity;
import com.garbetro.android.tools.ZgjmActivity;
import com.garbetro.android.video.play.AzPlayerView;
import com.garbetro.android.video.play.Search;
import com.garbetro.android.video.play.WatchTogetherActivity;
import com.garbetro.android.video.play.Ysxq;
import com.google.android.material.textfield.TextInputEditText;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.core.qj;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Immutable job object: every field is final and set once in a constructor, so one instance can be
 * posted or run again and reads the same inputs each time.
 */
public final class TaskRunner implements Runnable {
    /**
     * Generic slot; depending on taskType it holds a config manager, callback, array, flag holder,
     * list, dialog or edit field.
     */
    public final Object extra;
    public final Object extra2;
    /**
     * Usually the object the job acts on, such as an activity, client, connection holder or
     * WebView.
     */
    public final Object receiver;
    /**
     * Typed Object, not String, because some jobs keep a File, a view or a list here; the name
     * does not limit its content.
     */
    public final Object text;
    /**
     * Selects the branch in run; values 0 to 20 have their own cases and every other value,
     * including negatives, reaches the default branch.
     */
    public final int taskType;

    /**
     * Field order here is receiver, extra, extra2, text. Java picks this overload over the
     * all-Object one whenever the fourth argument is statically a String, as in the type 13 post
     * from loadWatchMembers.
     */
    public TaskRunner(Object receiver, Object extra, Object extra2, String text, int taskType) {
        this.taskType = taskType;
        this.receiver = receiver;
        this.extra = extra;
        this.extra2 = extra2;
        this.text = text;
    }

    /**
     * Here the second argument goes to text and the third to extra, unlike the first constructor;
     * callers must match this order.
     */
    public TaskRunner(KeyEvent.Callback callback, String str, Serializable serializable, Object obj, int i) {
        this.taskType = i;
        this.receiver = callback;
        this.text = str;
        this.extra = serializable;
        this.extra2 = obj;
    }

    /**
     * The last two strings are swapped relative to their names: str2 goes to extra2 and str3 goes
     * to extra.
     */
    public TaskRunner(AppCompatActivity appCompatActivity, String str, String str2, String str3, int i) {
        this.taskType = i;
        this.receiver = appCompatActivity;
        this.text = str;
        this.extra2 = str2;
        this.extra = str3;
    }

    /**
     * Field order here is receiver, extra, text, extra2. It is chosen when no more specific
     * overload fits, for example a non-String fourth argument, as in the type 15 and 18 posts.
     */
    public TaskRunner(Object obj, Object obj2, Object obj3, Object obj4, int i) {
        this.taskType = i;
        this.receiver = obj;
        this.extra = obj2;
        this.text = obj3;
        this.extra2 = obj4;
    }

    /**
     * Copies the fields into locals once, then dispatches on taskType; every case ends in return,
     * so no case falls through into the next one.
     */
    @Override // java.lang.Runnable
    public final void run() {
        int i = this.taskType;
        Object obj = this.extra;
        Object obj2 = this.extra2;
        Object obj3 = this.text;
        Object obj4 = this.receiver;
        switch (i) {
            case 0:
                // Type 0 expects extra as a ConfigManager, text and extra2 as strings and receiver
                // as an MjpfHttpClient.
                ConfigManager configManager = (ConfigManager) obj;
                String str = (String) obj3;
                String str2 = (String) obj2;
                MjpfHttpClient mjpfHttpClient = (MjpfHttpClient) obj4;
                // getClass() on the client makes a null receiver throw NullPointerException here,
                // outside the try, while the static call below never uses the instance.
                mjpfHttpClient.getClass();
                // Any exception from the lookup is dropped, so this job reports nothing back on
                // failure.
                try {
                    MjpfHttpClient.getDescription(configManager, str, str2);
                    return;
                } catch (Exception unused) {
                    return;
                }
            // Type 1: signed API request. receiver is a Context, extra an ApiCallback, extra2
            // optional extra parameters as JSONObject and text the action string.
            case 1:
                Context context = (Context) obj4;
                ApiCallback apiCallback = (ApiCallback) obj;
                JSONObject jSONObject = (JSONObject) obj2;
                String str3 = (String) obj3;
                HttpURLConnection httpURLConnection;
                String str4;
                try {
                    // A missing base URL ends the job early with a message posted to the callback,
                    // before any network work.
                    String baseUrl = ConnectionSettings.getBaseUrl(context);
                    if (TextUtils.isEmpty(baseUrl)) {
                        ConnectionSettings.postToMain(apiCallback, AppUtils2.decodeText(2100852479, ""));
                        return;
                    }
                    // Rebuilding from toString gives a separate JSONObject, so the added keys
                    // never change the caller's object; a null input starts from an empty object.
                    JSONObject jSONObject2 = jSONObject != null ? new JSONObject(jSONObject.toString()) : new JSONObject();
                    jSONObject2.put(AppUtils2.decodeText(1897127969, ""), str3);
                    // The timestamp is whole seconds since the epoch plus a stored offset read
                    // from shared preferences, default 0. For example 5,999 ms gives 5 s, and with
                    // an offset of 3 the value sent is 8.
                    jSONObject2.put(AppUtils2.decodeText(1513918568, ""), System.currentTimeMillis() / 1000 + context.getSharedPreferences(AppUtils2.decodeText(1791693111, ""), 0).getLong(AppUtils2.decodeText(233890142, ""), 0L));
                    jSONObject2.put(AppUtils2.decodeText(1554655214, ""), SessionUtils.getStoredKey(context));
                    jSONObject2.put(AppUtils2.decodeText(1605836011, ""), ConnectionSettings.getPort(context));
                    // The whole parameter object is passed as one string to Go.Oo0o; an empty
                    // result is reported to the callback instead of sending a request.
                    String encrypt = Go.Oo0o(jSONObject2.toString());
                    if (TextUtils.isEmpty(encrypt)) {
                        ConnectionSettings.postToMain(apiCallback, AppUtils2.decodeText(767193926, ""));
                        return;
                    }
                    // The body is a fixed prefix followed by the URL-encoded result, using the
                    // charset name from the decoded text.
                    str4 = AppUtils2.decodeText(1513919054, "") + URLEncoder.encode(encrypt, AppUtils2.decodeText(1592366949, ""));
                    // Proxy.NO_PROXY makes the connection ignore any system proxy setting.
                    // Failures up to this point, including a malformed URL, are caught by the
                    // handler below.
                    httpURLConnection = (HttpURLConnection) new URL(baseUrl).openConnection(Proxy.NO_PROXY);
                } catch (Throwable th) {
                    ConnectionSettings.postToMain(apiCallback, AppUtils2.decodeText(1737724269, ""));
                    return;
                }
                try {
                    // Connect timeout 10 s and read timeout 12 s, so a stalled server makes the
                    // call fail after at most 22 s of waiting.
                    httpURLConnection.setConnectTimeout(10000);
                    httpURLConnection.setReadTimeout(12000);
                    httpURLConnection.setRequestMethod(AppUtils2.decodeText(1511591607, ""));
                    httpURLConnection.setDoOutput(true);
                    httpURLConnection.setRequestProperty(AppUtils2.decodeText(1655551577, ""), AppUtils2.decodeText(1105684937, ""));
                    // The write is wrapped so the stream is closed even when writing throws, and a
                    // failure from close is attached as suppressed to the original error.
                    OutputStream outputStream = httpURLConnection.getOutputStream();
                    try {
                        outputStream.write(str4.getBytes(StandardCharsets.UTF_8));
                        outputStream.flush();
                    } catch (Throwable th3) {
                        if (outputStream != null) {
                            try {
                                outputStream.close();
                            } catch (Throwable th4) {
                                th3.addSuppressed(th4);
                            }
                        }
                        throw th3;
                    }
                    outputStream.close();
                    // Only HTTP 200 is read; every other status posts a fixed message and skips
                    // the body.
                    if (httpURLConnection.getResponseCode() != 200) {
                        ConnectionSettings.postToMain(apiCallback, AppUtils2.decodeText(306696626, ""));
                    } else {
                        StringBuilder sb = new StringBuilder();
                        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream(), StandardCharsets.UTF_8));
                        // readLine drops the line breaks, so the response lines are joined into
                        // one string before it is passed on.
                        while (true) {
                            try {
                                String readLine = bufferedReader.readLine();
                                if (readLine == null) {
                                    break;
                                }
                                sb.append(readLine);
                            } catch (Throwable th) {
                                try {
                                    bufferedReader.close();
                                } catch (Throwable th2) {
                                    th.addSuppressed(th2);
                                }
                                throw th;
                            }
                        }
                        bufferedReader.close();
                        // The trimmed body is passed to Go.Oo0O and the result is parsed as JSON;
                        // an empty result is reported without parsing.
                        String decrypt = Go.Oo0O(sb.toString().replace("", "").trim());
                        if (TextUtils.isEmpty(decrypt)) {
                            ConnectionSettings.postToMain(apiCallback, AppUtils2.decodeText(425920714, ""));
                        } else {
                            JSONObject jSONObject3 = new JSONObject(decrypt);
                            // The code field defaults to -1, so a reply without it is handled as a
                            // failure.
                            int optInt = jSONObject3.optInt(AppUtils2.decodeText(1511142394, ""), -1);
                            if (optInt == 200) {
                                // Success hands the whole reply object to DispatchRunnable2 mode 4
                                // on the shared main handler.
                                ConnectionSettings.mainHandler.post(new DispatchRunnable2(4, apiCallback, jSONObject3));
                            } else {
                                // For failures the server message is used, with a decoded default
                                // when the field is absent.
                                String optString = jSONObject3.optString(AppUtils2.decodeText(1513961878, ""), AppUtils2.decodeText(1966805140, ""));
                                // A 401 code, or a message that
                                // SessionUtils.containsSuspiciousMarker flags, clears the stored
                                // data before the message is delivered.
                                if (optInt == 401 || SessionUtils.containsSuspiciousMarker(optString)) {
                                    SessionUtils.clearStoredData(context);
                                }
                                ConnectionSettings.postToMain(apiCallback, optString);
                            }
                        }
                    }
                } catch (Throwable th5) {
                    // Any failure during the exchange, including bad JSON, posts the generic
                    // error; only if that post itself throws is the connection closed here and the
                    // error rethrown.
                    try {
                        ConnectionSettings.postToMain(apiCallback, AppUtils2.decodeText(1737724269, ""));
                    } catch (Throwable th6) {
                        httpURLConnection.disconnect();
                        throw th6;
                    }
                }
                // The normal exit for both success and handled failure closes the connection.
                httpURLConnection.disconnect();
                return;
            // Type 2: CSV export. extra holds two longs passed as the third and fourth arguments
            // of exportCsv, text is passed as its second argument and extra2 is the file name.
            case 2:
                CkglActivity ckglActivity = (CkglActivity) obj4;
                String str5 = (String) obj3;
                long[] jArr = (long[]) obj;
                String str6 = (String) obj2;
                // Starts false so any failure in export or save still reaches the result task with
                // false.
                boolean z = false;
                try {
                    // A CSV of n UTF-8 bytes becomes an n+3 byte array below; for example 10 bytes
                    // become 13, with the CSV starting at offset 3.
                    byte[] bytes = ckglActivity.dbHelper.exportCsv(ckglActivity.dbHelper.getReadableDatabase(), str5, jArr[0], jArr[1]).getBytes(StandardCharsets.UTF_8);
                    // Prefix the UTF-8 byte order mark
                    byte[] bArr = new byte[bytes.length + 3];
                    bArr[0] = -17;
                    bArr[1] = -69;
                    bArr[2] = -65;
                    System.arraycopy(bytes, 0, bArr, 3, bytes.length);
                    // saveToDownloads returns whether the save succeeded; that flag is the only
                    // outcome reported.
                    z = ckglActivity.saveToDownloads(bArr, str6, AppUtils2.decodeText(505436211, ""));
                } catch (Exception unused2) {
                }
                // The result toast task is posted to the activity handler whether or not the
                // export succeeded.
                ckglActivity.handler.post(new CkglToastTask(ckglActivity, z, str6));
                return;
            case 3:
                // Type 3: forwards the receiver, extra, text and extra2 values unchanged to
                // DefaultAudioSink.OoO0.
                DefaultAudioSink.OoO0((AudioTrack) obj4, (AudioSink.Listener) obj, (Handler) obj3, (AudioSink.AudioTrackConfig) obj2);
                return;
            // Type 4: builds a selection sheet for HgdjActivity from a DownloadTask2 title, an
            // optional description and a list of ExpressItem entries.
            case 4:
                HgdjActivity hgdjActivity = (HgdjActivity) obj4;
                DownloadTask2 downloadTask2 = (DownloadTask2) obj;
                String str7 = (String) obj3;
                ArrayList<ExpressItem> arrayList = (ArrayList) obj2;
                // The loading dialog is dismissed first so it goes away even when the activity is
                // closing and no sheet is shown.
                AppUtils.dismissLoadingDialog();
                if (hgdjActivity.isFinishing() || hgdjActivity.isDestroyed()) {
                    return;
                }
                qj bottomSheetDialog = new qj(hgdjActivity);
                LinearLayout linearLayout = new LinearLayout(hgdjActivity);
                linearLayout.setOrientation(1);
                // Orientation 1 is vertical. Padding is converted with dpToPx, so 20 dp becomes 60
                // px on a density-3 screen.
                linearLayout.setPadding(hgdjActivity.dpToPx(20.0f), hgdjActivity.dpToPx(16.0f), hgdjActivity.dpToPx(20.0f), hgdjActivity.dpToPx(24.0f));
                LinearLayout linearLayout2 = new LinearLayout(hgdjActivity);
                linearLayout2.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
                linearLayout2.setGravity(17);
                linearLayout2.setPadding(0, 0, 0, hgdjActivity.dpToPx(20.0f));
                View view = new View(hgdjActivity);
                // A 36 by 4 dp bar centred above the title; its drawable is returned so its shape
                // and colour can be set below.
                GradientDrawable handleDrawable = MathUtils.applyLayoutWithBackground(view, new LinearLayout.LayoutParams(hgdjActivity.dpToPx(36.0f), hgdjActivity.dpToPx(4.0f)));
                handleDrawable.setCornerRadius(hgdjActivity.dpToPx(2.0f));
                int i4 = 1032982500;
                // uiMode & 48 keeps the night-mode bits; 32 means night mode, which keeps the
                // first colour, and any other value switches to the second.
                if ((hgdjActivity.getResources().getConfiguration().uiMode & 48) != 32) {
                    i4 = 1454808176;
                }
                handleDrawable.setColor(Color.parseColor(AppUtils2.decodeText(i4, "")));
                view.setBackground(handleDrawable);
                linearLayout2.addView(view);
                linearLayout.addView(linearLayout2);
                TextView textView = new TextView(hgdjActivity);
                textView.setText(downloadTask2.title);
                textView.setTextSize(18.0f);
                textView.setTypeface(Typeface.DEFAULT_BOLD);
                linearLayout.addView(textView);
                // The description row is added only for a non-empty string, so an empty one leaves
                // no gap under the title.
                if (!TextUtils.isEmpty(str7)) {
                    TextView textView2 = new TextView(hgdjActivity);
                    // Longer text is cut to its first 150 characters and a decoded suffix is
                    // appended; for example a 200-character description shows 150 characters plus
                    // that suffix.
                    if (str7.length() > 150) {
                        str7 = MathUtils.concatDecoded(new StringBuilder(), str7.substring(0, 150), "", 1513892985);
                    }
                    textView2.setText(str7);
                    textView2.setTextSize(13.0f);
                    textView2.setPadding(0, hgdjActivity.dpToPx(8.0f), 0, hgdjActivity.dpToPx(16.0f));
                    linearLayout.addView(textView2);
                }
                NestedScrollView nestedScrollView = new NestedScrollView(hgdjActivity);
                // The grid scrolls inside a fixed 400 dp height; over-scroll mode 2 turns off the
                // over-scroll effect.
                nestedScrollView.setLayoutParams(new LinearLayout.LayoutParams(-1, hgdjActivity.dpToPx(400.0f)));
                nestedScrollView.setOverScrollMode(2);
                LinearLayout linearLayout3 = new LinearLayout(hgdjActivity);
                linearLayout3.setOrientation(1);
                linearLayout3.setPadding(0, 0, 0, hgdjActivity.dpToPx(40.0f));
                nestedScrollView.addView(linearLayout3);
                // Rows are ceil(size / 4); 10 items give 3 rows, and an empty list gives no rows,
                // leaving an empty scroll area.
                int length = (int) Math.ceil(arrayList.size() / 4.0d);
                for (int i5 = 0; i5 < length; i5++) {
                    LinearLayout linearLayout4 = new LinearLayout(hgdjActivity);
                    linearLayout4.setOrientation(0);
                    linearLayout4.setPadding(0, hgdjActivity.dpToPx(4.0f), 0, hgdjActivity.dpToPx(4.0f));
                    for (int i6 = 0; i6 < 4; i6++) {
                        int i7 = (i5 * 4) + i6;
                        // Positions past the end of the list get a Space with the same weight, so
                        // the last row keeps four equal columns; 10 items leave 2 spaces in the
                        // third row.
                        if (i7 < arrayList.size()) {
                            ExpressItem expressItem = arrayList.get(i7);
                            TextView textView3 = new TextView(hgdjActivity);
                            textView3.setText(expressItem.index);
                            textView3.setGravity(17);
                            textView3.setTextSize(14.0f);
                            // Each cell gets 10 dp vertical padding and a rounded background from
                            // paddedBackground.
                            GradientDrawable cellBackground = ViewUtils.paddedBackground(textView3, 0, hgdjActivity.dpToPx(10.0f), 0, hgdjActivity.dpToPx(10.0f));
                            cellBackground.setColor(Color.parseColor(AppUtils2.decodeText(580139588, "")));
                            cellBackground.setCornerRadius(hgdjActivity.dpToPx(8.0f));
                            textView3.setBackground(cellBackground);
                            // Width 0 with weight 1 splits the row equally among the four columns,
                            // with a 4 dp margin on each side.
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, -2, 1.0f);
                            layoutParams.setMargins(hgdjActivity.dpToPx(4.0f), 0, hgdjActivity.dpToPx(4.0f), 0);
                            textView3.setLayoutParams(layoutParams);
                            // The listener gets the dialog, the whole list and the absolute index
                            // i7, with mode 1 for this activity.
                            textView3.setOnClickListener(new SelectionClickListener(hgdjActivity, bottomSheetDialog, arrayList, i7, 1));
                            linearLayout4.addView(textView3);
                        } else {
                            Space space = new Space(hgdjActivity);
                            space.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0f));
                            linearLayout4.addView(space);
                        }
                    }
                    linearLayout3.addView(linearLayout4);
                }
                linearLayout.addView(nestedScrollView);
                bottomSheetDialog.setContentView(linearLayout);
                // The expander is attached before show so it runs when the sheet first appears;
                // its mode 3 differs from the one used by type 5.
                bottomSheetDialog.setOnShowListener(new BottomSheetExpander(3));
                bottomSheetDialog.show();
                return;
            // Type 5: the same sheet for HmdjActivity, titled from StringFields.value and listing
            // HmdjItem entries; only the click mode (2) and expander mode (4) differ from type 4.
            case 5:
                HmdjActivity hmdjActivity = (HmdjActivity) obj4;
                StringFields stringFields = (StringFields) obj;
                String str8 = (String) obj3;
                ArrayList<HmdjItem> arrayList2 = (ArrayList) obj2;
                // Dismissed first for the same reason as in type 4, so a closing activity still
                // loses its loading dialog.
                AppUtils.dismissLoadingDialog();
                if (hmdjActivity.isFinishing() || hmdjActivity.isDestroyed()) {
                    return;
                }
                qj bottomSheetDialog2 = new qj(hmdjActivity);
                LinearLayout linearLayout5 = new LinearLayout(hmdjActivity);
                linearLayout5.setOrientation(1);
                linearLayout5.setPadding(hmdjActivity.dpToPx(20.0f), hmdjActivity.dpToPx(16.0f), hmdjActivity.dpToPx(20.0f), hmdjActivity.dpToPx(24.0f));
                LinearLayout linearLayout6 = new LinearLayout(hmdjActivity);
                linearLayout6.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
                linearLayout6.setGravity(17);
                linearLayout6.setPadding(0, 0, 0, hmdjActivity.dpToPx(20.0f));
                View view2 = new View(hmdjActivity);
                GradientDrawable handleDrawable2 = MathUtils.applyLayoutWithBackground(view2, new LinearLayout.LayoutParams(hmdjActivity.dpToPx(36.0f), hmdjActivity.dpToPx(4.0f)));
                handleDrawable2.setCornerRadius(hmdjActivity.dpToPx(2.0f));
                int i9 = 1032982500;
                if ((hmdjActivity.getResources().getConfiguration().uiMode & 48) != 32) {
                    i9 = 1454808176;
                }
                handleDrawable2.setColor(Color.parseColor(AppUtils2.decodeText(i9, "")));
                view2.setBackground(handleDrawable2);
                linearLayout6.addView(view2);
                linearLayout5.addView(linearLayout6);
                TextView textView4 = new TextView(hmdjActivity);
                textView4.setText(stringFields.value);
                textView4.setTextSize(18.0f);
                textView4.setTypeface(Typeface.DEFAULT_BOLD);
                linearLayout5.addView(textView4);
                if (!TextUtils.isEmpty(str8)) {
                    TextView textView5 = new TextView(hmdjActivity);
                    if (str8.length() > 150) {
                        str8 = MathUtils.concatDecoded(new StringBuilder(), str8.substring(0, 150), "", 1513892985);
                    }
                    textView5.setText(str8);
                    textView5.setTextSize(13.0f);
                    textView5.setPadding(0, hmdjActivity.dpToPx(8.0f), 0, hmdjActivity.dpToPx(16.0f));
                    linearLayout5.addView(textView5);
                }
                NestedScrollView nestedScrollView2 = new NestedScrollView(hmdjActivity);
                nestedScrollView2.setLayoutParams(new LinearLayout.LayoutParams(-1, hmdjActivity.dpToPx(400.0f)));
                nestedScrollView2.setOverScrollMode(2);
                LinearLayout linearLayout7 = new LinearLayout(hmdjActivity);
                linearLayout7.setOrientation(1);
                linearLayout7.setPadding(0, 0, 0, hmdjActivity.dpToPx(40.0f));
                nestedScrollView2.addView(linearLayout7);
                // Same row count rule: ceil(size / 4), so 5 items give 2 rows with 3 spaces in the
                // second.
                int length2 = (int) Math.ceil(arrayList2.size() / 4.0d);
                for (int i10 = 0; i10 < length2; i10++) {
                    LinearLayout linearLayout8 = new LinearLayout(hmdjActivity);
                    linearLayout8.setOrientation(0);
                    linearLayout8.setPadding(0, hmdjActivity.dpToPx(4.0f), 0, hmdjActivity.dpToPx(4.0f));
                    for (int i11 = 0; i11 < 4; i11++) {
                        int i12 = (i10 * 4) + i11;
                        if (i12 < arrayList2.size()) {
                            HmdjItem hmdjItem = arrayList2.get(i12);
                            TextView textView6 = new TextView(hmdjActivity);
                            textView6.setText(hmdjItem.index);
                            textView6.setGravity(17);
                            textView6.setTextSize(14.0f);
                            GradientDrawable cellBackground2 = ViewUtils.paddedBackground(textView6, 0, hmdjActivity.dpToPx(10.0f), 0, hmdjActivity.dpToPx(10.0f));
                            cellBackground2.setColor(Color.parseColor(AppUtils2.decodeText(580139588, "")));
                            cellBackground2.setCornerRadius(hmdjActivity.dpToPx(8.0f));
                            textView6.setBackground(cellBackground2);
                            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(0, -2, 1.0f);
                            layoutParams2.setMargins(hmdjActivity.dpToPx(4.0f), 0, hmdjActivity.dpToPx(4.0f), 0);
                            textView6.setLayoutParams(layoutParams2);
                            // Click mode 2 tells SelectionClickListener the list holds HmdjItem
                            // entries.
                            textView6.setOnClickListener(new SelectionClickListener(hmdjActivity, bottomSheetDialog2, arrayList2, i12, 2));
                            linearLayout8.addView(textView6);
                        } else {
                            Space space2 = new Space(hmdjActivity);
                            space2.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0f));
                            linearLayout8.addView(space2);
                        }
                    }
                    linearLayout7.addView(linearLayout8);
                }
                linearLayout5.addView(nestedScrollView2);
                bottomSheetDialog2.setContentView(linearLayout5);
                bottomSheetDialog2.setOnShowListener(new BottomSheetExpander(4));
                bottomSheetDialog2.show();
                return;
            // Type 6: wage total. extra and text are the two hour fields, extra2 the result view.
            case 6:
                JjbActivity jjbActivity = (JjbActivity) obj4;
                TextInputEditText textInputEditText = (TextInputEditText) obj;
                TextInputEditText textInputEditText2 = (TextInputEditText) obj3;
                TextView textView7 = (TextView) obj2;
                // Result is hours1 × regWage + hours2 × otWage, formatted with the device locale;
                // 8 and 2 hours at 10 and 15 give 80 + 30 = 110. parseFloatSafe is used for both
                // fields.
                textView7.setText(String.format(Locale.getDefault(), AppUtils2.decodeText(125562099, ""), Float.valueOf((JjbActivity.parseFloatSafe(textInputEditText.getText().toString()) * jjbActivity.regWage) + (JjbActivity.parseFloatSafe(textInputEditText2.getText().toString()) * jjbActivity.otWage))));
                return;
            // Type 7: turns fetched page text (text) into result cards for MjpfActivity; extra2 is
            // the page URL and extra the query used for the fallback title.
            case 7:
                MjpfActivity mjpfActivity = (MjpfActivity) obj4;
                String str9 = (String) obj3;
                String str10 = (String) obj2;
                String str11 = (String) obj;
                // The loading dialog is closed before parsing, so it is gone whether results, a
                // toast or the fallback follow.
                AppUtils.dismissLoadingDialog();
                // When the section pattern matches, only that section is searched; otherwise the
                // whole page is.
                Matcher matcher = Pattern.compile(AppUtils2.decodeText(2077121387, "")).matcher(str9);
                String pageText = str9;
                if (matcher.find()) {
                    pageText = matcher.group();
                }
                // The section is cut at the first of two end markers, tried in order; if neither
                // occurs it is kept whole.
                int indexOf = pageText.indexOf(AppUtils2.decodeText(473718372, ""));
                if (indexOf == -1) {
                    indexOf = pageText.indexOf(AppUtils2.decodeText(357346515, ""));
                }
                if (indexOf != -1) {
                    pageText = pageText.substring(0, indexOf);
                }
                // Each match yields group 1 as a link and group 2 as its visible text.
                Matcher matcher2 = Pattern.compile(AppUtils2.decodeText(337841065, "")).matcher(pageText);
                ArrayList arrayList3 = new ArrayList();
                HashSet hashSet = new HashSet();
                // Link text is stripped by a decoded pattern and trimmed before the filters below
                // are applied.
                while (matcher2.find()) {
                    String group = matcher2.group(1);
                    String replaceAll = matcher2.group(2).replaceAll(AppUtils2.decodeText(1555400870, ""), "").trim();
                    // A link is kept only if it contains one required marker, has neither excluded
                    // marker, and its text is longer than one character, free of four excluded
                    // words and not equal to one excluded value.
                    if (group.contains(AppUtils2.decodeText(176777869, "")) && !group.contains(AppUtils2.decodeText(1603876719, "")) && !group.contains(AppUtils2.decodeText(1513954324, "")) && !replaceAll.isEmpty() && replaceAll.length() > 1 && !replaceAll.contains(AppUtils2.decodeText(1513587510, "")) && !replaceAll.contains(AppUtils2.decodeText(1513074568, "")) && !replaceAll.contains(AppUtils2.decodeText(2145283672, "")) && !replaceAll.contains(AppUtils2.decodeText(1712035445, "")) && !replaceAll.equals(AppUtils2.decodeText(1767917722, ""))) {
                        // Links not starting with the absolute prefix are made absolute: a leading
                        // slash gets one prefix, anything else another.
                        if (!group.startsWith(AppUtils2.decodeText(1510839967, ""))) {
                            group = group.startsWith("/") ? AppUtils2.decodeText(1290668655, "") + group : AppUtils2.decodeText(423847072, "") + group;
                        }
                        // Duplicates are detected on the normalized link, so the first title seen
                        // for a link wins and later ones are dropped.
                        if (!hashSet.contains(group)) {
                            LineCandidate lineCandidate = new LineCandidate();
                            lineCandidate.title = replaceAll;
                            lineCandidate.url = group;
                            arrayList3.add(lineCandidate);
                            hashSet.add(group);
                        }
                    }
                }
                // Cards get their index and the total count, so card 0 of 3 knows it is first of
                // three.
                if (!arrayList3.isEmpty()) {
                    for (int i15 = 0; i15 < arrayList3.size(); i15++) {
                        LineCandidate lineCandidate2 = (LineCandidate) arrayList3.get(i15);
                        mjpfActivity.resultContainer.addView(mjpfActivity.createResultCard(i15, arrayList3.size(), lineCandidate2.title, lineCandidate2.url));
                        // A 1 dp line separates cards; its vertical margin is 2 × density pixels,
                        // 6 px at density 3, and 16 dp on each side.
                        if (i15 < arrayList3.size() - 1) {
                            View view3 = new View(mjpfActivity);
                            int i16 = (int) (mjpfActivity.getResources().getDisplayMetrics().density * 2.0f);
                            LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(-1, mjpfActivity.dpToPx(1.0f));
                            layoutParams3.setMargins(mjpfActivity.dpToPx(16.0f), i16, mjpfActivity.dpToPx(16.0f), i16);
                            view3.setLayoutParams(layoutParams3);
                            view3.setBackgroundColor(Color.parseColor(AppUtils2.decodeText(816971588, "")));
                            mjpfActivity.resultContainer.addView(view3);
                        } else {
                            // The last card gets a 12 dp spacer instead of a divider.
                            View view4 = new View(mjpfActivity);
                            view4.setLayoutParams(new LinearLayout.LayoutParams(-1, mjpfActivity.dpToPx(12.0f)));
                            mjpfActivity.resultContainer.addView(view4);
                        }
                    }
                } else if (!str9.contains(AppUtils2.decodeText(1513521501, "")) && !str9.contains(AppUtils2.decodeText(1513454583, "")) && !str9.contains(AppUtils2.decodeText(1513226938, ""))) {
                    // No usable link and none of the three page markers present: only a short
                    // toast is shown and no card is added.
                    Toast.makeText(mjpfActivity, AppUtils2.decodeText(961216128, ""), 0).show();
                } else {
                    // With a marker present, a single card linking the page URL is shown; its
                    // title defaults to the query with a decoded suffix.
                    String fallbackTitle = ViewUtils.appendDecoded("", 955904218, ViewUtils.newBuilder(str11));
                    Matcher matcher3 = Pattern.compile(AppUtils2.decodeText(1111540363, "")).matcher(str9);
                    if (matcher3.find()) {
                        fallbackTitle = matcher3.group(1).replace(AppUtils2.decodeText(363862649, ""), "").replace(AppUtils2.decodeText(1767917722, ""), "").replace(AppUtils2.decodeText(1279723253, ""), "").replace("-", "").replace("_", "").trim();
                    }
                    mjpfActivity.resultContainer.addView(mjpfActivity.createResultCard(0, 1, fallbackTitle, str10));
                    View view5 = new View(mjpfActivity);
                    view5.setLayoutParams(new LinearLayout.LayoutParams(-1, mjpfActivity.dpToPx(12.0f)));
                    mjpfActivity.resultContainer.addView(view5);
                }
                return;
            // Type 8: one-shot timeout or finish handler for a WebView. receiver is a one-element
            // flag array shared with other callbacks.
            case 8:
                boolean[] zArr = (boolean[]) obj4;
                CmsResult cmsResult = (CmsResult) obj;
                ViewGroup viewGroup = (ViewGroup) obj3;
                WebView webView = (WebView) obj2;
                // Setting the flag before acting makes only the first run do the work; later runs
                // return at once.
                if (!zArr[0]) {
                    zArr[0] = true;
                    String decodeText = AppUtils2.decodeText(1264054426, "");
                    ((QqfcsjhActivity) cmsResult.owner).runOnUiThread(new QqfcsjhRunnable(cmsResult, decodeText, 0));
                    // The view is detached from its parent, when one was given, before destroy is
                    // called.
                    if (viewGroup != null) {
                        viewGroup.removeView(webView);
                    }
                    webView.destroy();
                    return;
                }
                return;
            // Type 9: delivers a resolved media URL (text) with its header map (extra2) to a Ysxq
            // player.
            case 9:
                ResourceInterceptClient resourceInterceptClient = (ResourceInterceptClient) obj4;
                NavEntry navEntry = (NavEntry) obj;
                String str12 = (String) obj3;
                HashMap hashMap = (HashMap) obj2;
                // The host is cancelled first, so it is stopped even when the result is then
                // discarded.
                resourceInterceptClient.host.cancel();
                Ysxq ysxq = (Ysxq) navEntry.savedState;
                // The result is dropped if the activity is closing, if the entry's destinationId
                // no longer equals the current requestSeq because a newer request started, or if
                // there is no player.
                if (ysxq.isFinishing() || ysxq.isDestroyed() || navEntry.destinationId != ysxq.requestSeq.get() || ysxq.playerView == null) {
                    return;
                }
                KeyedMap keyedMap = new KeyedMap(str12, hashMap);
                // Cached under the entry id before playback, so a later request for the same entry
                // can reuse the URL and headers.
                ysxq.resolvedCache.put(navEntry.entryId, keyedMap);
                ysxq.playerView.playMedia(str12, (String) navEntry.args, ysxq.referer, ysxq.mediaType, keyedMap.values);
                return;
            // Type 10: runs a script in a WebView and hands the result to JsResultCallback with
            // the shared reference and latch.
            case 10:
                WebView webView2 = (WebView) obj4;
                String str13 = (String) obj3;
                AtomicReference atomicReference = (AtomicReference) obj;
                CountDownLatch countDownLatch = (CountDownLatch) obj2;
                try {
                    webView2.evaluateJavascript(str13, new JsResultCallback(atomicReference, countDownLatch));
                } catch (Throwable unused3) {
                    // If evaluateJavascript throws, the latch is counted down here so a thread
                    // awaiting it is released rather than blocked until any timeout.
                    countDownLatch.countDown();
                }
                return;
            // Type 11: applies a search result list (extra) for one source (extra2) and query
            // (text) to the Search screen.
            case 11:
                VideoSearchTask videoSearchTask = (VideoSearchTask) obj4;
                List list = (ArrayList) obj;
                CmsConfigBean.VideoSourceItem videoSourceItem = (CmsConfigBean.VideoSourceItem) obj2;
                String str14 = (String) obj3;
                Search search = videoSearchTask.search;
                // The refresh indicator is stopped for both the result and the empty case.
                search.refreshLayout.finishRefresh();
                if (!list.isEmpty()) {
                    // The cache key joins the source name and the query, so the same query on
                    // another source is stored separately.
                    String joinCacheKey = Search.joinCacheKey(videoSourceItem.getName(), str14);
                    // A copy is cached, so later changes to the list given to the adapter do not
                    // change the cached one.
                    search.resultCache.put(joinCacheKey, new ArrayList(list));
                    search.resultAdapter.setItems(list);
                    search.resultRecyclerView.oO0o0(0);
                    // Visibility 8 is GONE, hiding the empty-state view while results are shown.
                    search.emptyStateView.setVisibility(8);
                    return;
                }
                // An empty list leaves the cache and adapter unchanged and shows the empty state
                // with a decoded message.
                search.showEmptyState(AppUtils2.decodeText(768040756, ""));
                return;
            case 12:
                // Type 12: network request for the watch-together member list; see the helper.
                loadWatchMembers();
                return;
            case 13:
                // Type 13: shows a text message inside the member sheet; posted by the type 12
                // helper.
                showWatchMessage();
                return;
            // Type 14: downloads a file from text into external storage, then posts type 15 with
            // the file; extra is a busy flag array and extra2 the qj dialog.
            case 14:
                WzyxtjActivity wzyxtjActivity = (WzyxtjActivity) obj4;
                String str15 = (String) obj3;
                boolean[] zArr2 = (boolean[]) obj;
                qj bottomSheetDialog3 = (qj) obj2;
                Handler handler = wzyxtjActivity.handler;
                try {
                    // Connect timeout is 15 s; no read timeout is set on this connection.
                    HttpURLConnection httpURLConnection3 = (HttpURLConnection) new URL(str15).openConnection();
                    httpURLConnection3.setConnectTimeout(15000);
                    InputStream inputStream = httpURLConnection3.getInputStream();
                    // The folder under external storage is created when missing; mkdirs result is
                    // not checked.
                    File file = new File(Environment.getExternalStorageDirectory(), AppUtils2.decodeText(2066683022, ""));
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    // The file name embeds the current time in milliseconds, so repeated downloads
                    // get distinct names.
                    File file2 = new File(file, AppUtils2.decodeText(1555715221, "") + System.currentTimeMillis() + AppUtils2.decodeText(1512708836, ""));
                    // The output file is created only after the response stream opens, so a failed
                    // connection leaves no empty file.
                    FileOutputStream fileOutputStream = new FileOutputStream(file2);
                    // Copies in 4096-byte chunks until read returns -1.
                    byte[] bArr2 = new byte[4096];
                    while (true) {
                        int read = inputStream.read(bArr2);
                        if (read == -1) {
                            break;
                        }
                        fileOutputStream.write(bArr2, 0, read);
                    }
                    fileOutputStream.close();
                    inputStream.close();
                    // Success posts a type 15 TaskRunner built with the all-Object constructor, so
                    // the flags land in extra, the file in text and the dialog in extra2.
                    handler.post(new TaskRunner(wzyxtjActivity, zArr2, file2, bottomSheetDialog3, 15));
                    return;
                } catch (Exception unused4) {
                    // Any failure posts TaskDispatcher mode 3 with the same flag array instead.
                    handler.post(new TaskDispatcher(3, wzyxtjActivity, zArr2));
                    return;
                }
            // Type 15: success step of type 14, run from the activity handler.
            case 15:
                WzyxtjActivity wzyxtjActivity2 = (WzyxtjActivity) obj4;
                boolean[] zArr3 = (boolean[]) obj;
                File file3 = (File) obj3;
                qj bottomSheetDialog4 = (qj) obj2;
                // Clearing the flag lets a new download start.
                zArr3[0] = false;
                AppUtils.dismissLoadingDialog();
                // Duration 1 is the long toast; the message ends with the saved file's absolute
                // path.
                Toast.makeText(wzyxtjActivity2, AppUtils2.decodeText(977526459, "") + file3.getAbsolutePath(), 1).show();
                bottomSheetDialog4.dismiss();
                return;
            // Type 16: downloads the URL in extra into a file named from extra2 and text under
            // external storage.
            case 16:
                WzyybActivity wzyybActivity = (WzyybActivity) obj4;
                String str16 = (String) obj3;
                String str17 = (String) obj2;
                String str18 = (String) obj;
                Handler handler2 = wzyybActivity.handler;
                try {
                    File file4 = new File(Environment.getExternalStorageDirectory(), AppUtils2.decodeText(1077523946, ""));
                    if (!file4.exists()) {
                        file4.mkdirs();
                    }
                    // Characters matched by a decoded pattern in text become underscores; the name
                    // is extra2 + "_" + that result + a decoded suffix.
                    File file5 = new File(file4, str17 + "_" + str16.replaceAll(AppUtils2.decodeText(324610973, ""), "_") + AppUtils2.decodeText(1512705557, ""));
                    HttpURLConnection httpURLConnection4 = (HttpURLConnection) new URL(str18).openConnection();
                    httpURLConnection4.setConnectTimeout(15000);
                    // The stream opens before the output file, so a connection failure does not
                    // create the file.
                    InputStream inputStream2 = httpURLConnection4.getInputStream();
                    FileOutputStream fileOutputStream2 = new FileOutputStream(file5);
                    byte[] bArr3 = new byte[4096];
                    while (true) {
                        int read2 = inputStream2.read(bArr3);
                        if (read2 == -1) {
                            break;
                        }
                        fileOutputStream2.write(bArr3, 0, read2);
                    }
                    fileOutputStream2.close();
                    inputStream2.close();
                    // ActivityTask10 mode 0 reports success and mode 1 failure; any exception
                    // picks mode 1.
                    handler2.post(new ActivityTask10(wzyybActivity, 0));
                    return;
                } catch (Exception unused5) {
                    handler2.post(new ActivityTask10(wzyybActivity, 1));
                    return;
                }
            // Type 17: remote lookup for a NameValuePair (extra) with a parameter from text;
            // extra2 is carried through to type 18.
            case 17:
                WzzlcxActivity wzzlcxActivity = (WzzlcxActivity) obj4;
                NameValuePair nameValuePair = (NameValuePair) obj;
                String str19 = (String) obj3;
                String str20 = (String) obj2;
                Handler handler3 = wzzlcxActivity.handler;
                try {
                    // The URL is a decoded base, the URL-encoded pair value, a decoded separator
                    // and text appended unencoded.
                    String str21 = AppUtils2.decodeText(1221831277, "") + URLEncoder.encode(nameValuePair.value, AppUtils2.decodeText(1592366949, "")) + AppUtils2.decodeText(491774410, "") + str19;
                    HttpURLConnection httpURLConnection5 = (HttpURLConnection) new URL(str21).openConnection();
                    httpURLConnection5.setConnectTimeout(10000);
                    // Any status other than 200 posts ListFetchRunnable mode 0 without reading the
                    // body; exceptions post mode 1.
                    if (httpURLConnection5.getResponseCode() == 200) {
                        InputStream inputStream3 = httpURLConnection5.getInputStream();
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        byte[] bArr4 = new byte[4096];
                        while (true) {
                            int read3 = inputStream3.read(bArr4);
                            if (read3 == -1) {
                                break;
                            }
                            byteArrayOutputStream.write(bArr4, 0, read3);
                        }
                        // The full body is buffered, decoded with the charset from the decoded
                        // name and parsed as JSON.
                        JSONObject jSONObject4 = new JSONObject(new String(byteArrayOutputStream.toByteArray(), AppUtils2.decodeText(1592366949, "")));
                        // A nested data object is used when present; otherwise the whole reply is
                        // treated as the data.
                        JSONObject optJSONObject = jSONObject4.optJSONObject(AppUtils2.decodeText(1511158205, ""));
                        if (optJSONObject == null) {
                            optJSONObject = jSONObject4;
                        }
                        // Posted with the all-Object constructor, so the pair goes to extra,
                        // extra2's string to text and the JSON to extra2, matching the casts in
                        // type 18.
                        handler3.post(new TaskRunner(wzzlcxActivity, nameValuePair, str20, optJSONObject, 18));
                        return;
                    }
                    handler3.post(new ListFetchRunnable(wzzlcxActivity, 0));
                    return;
                } catch (Exception unused6) {
                    handler3.post(new ListFetchRunnable(wzzlcxActivity, 1));
                    return;
                }
            // Type 18: formats the type 17 data into an info dialog.
            case 18:
                WzzlcxActivity wzzlcxActivity2 = (WzzlcxActivity) obj4;
                NameValuePair nameValuePair2 = (NameValuePair) obj;
                String str22 = (String) obj3;
                JSONObject jSONObject5 = (JSONObject) obj2;
                wzzlcxActivity2.getClass();
                // The loading dialog is closed before the restriction check, so it also goes away
                // when no dialog follows.
                AppUtils.dismissLoadingDialog();
                // Dialog title: the pair value, a decoded opening text, the extra string and a
                // closing parenthesis.
                String str23 = nameValuePair2.value + AppUtils2.decodeText(1513921055, "") + str22 + ")";
                if (NetworkUtil.isRestricted()) {
                    return;
                }
                StringBuilder sb2 = new StringBuilder();
                // Three keys are tried in order, each as the default of the previous, so the first
                // present one supplies the first line.
                String optString2 = jSONObject5.optString(AppUtils2.decodeText(1785459437, ""), jSONObject5.optString(AppUtils2.decodeText(878076161, ""), jSONObject5.optString(AppUtils2.decodeText(1510657242, ""), "")));
                if (!TextUtils.isEmpty(optString2)) {
                    ViewUtils.appendLabel("", 11251575, sb2, optString2);
                    sb2.append(AppUtils2.decodeText(1513922391, ""));
                }
                // Second line: one field, or when it is empty a second field plus, if present, a
                // third in the decoded opening and ")".
                String optString3 = jSONObject5.optString(AppUtils2.decodeText(1513546266, ""), "");
                if (TextUtils.isEmpty(optString3) && jSONObject5.has(AppUtils2.decodeText(1511083674, ""))) {
                    StringBuilder sb3 = new StringBuilder();
                    sb3.append(jSONObject5.optString(AppUtils2.decodeText(1511083674, "")));
                    // With both fields present the line reads first + opening + third + ")"; with
                    // only the second field present the bracket part is empty.
                    sb3.append(jSONObject5.has(AppUtils2.decodeText(588744303, "")) ? AppUtils2.decodeText(1513921055, "") + jSONObject5.optString(AppUtils2.decodeText(588744303, "")) + ")" : "");
                    optString3 = sb3.toString();
                }
                if (!TextUtils.isEmpty(optString3)) {
                    ViewUtils.appendLabel("", 1534761658, sb2, optString3);
                    sb2.append(AppUtils2.decodeText(1513922391, ""));
                }
                // Third line follows the same fallback rule with its own three keys.
                String optString4 = jSONObject5.optString(AppUtils2.decodeText(1513575506, ""), "");
                if (TextUtils.isEmpty(optString4) && jSONObject5.has(AppUtils2.decodeText(1511131004, ""))) {
                    StringBuilder sb4 = new StringBuilder();
                    sb4.append(jSONObject5.optString(AppUtils2.decodeText(1511131004, "")));
                    sb4.append(jSONObject5.has(AppUtils2.decodeText(1728558157, "")) ? AppUtils2.decodeText(1513921055, "") + jSONObject5.optString(AppUtils2.decodeText(1728558157, "")) + ")" : "");
                    optString4 = sb4.toString();
                }
                if (!TextUtils.isEmpty(optString4)) {
                    ViewUtils.appendLabel("", 1532158818, sb2, optString4);
                    sb2.append(AppUtils2.decodeText(1513922391, ""));
                }
                // Fourth line follows the same rule but is written with a decoded label and a
                // newline instead of appendLabel.
                String optString5 = jSONObject5.optString(AppUtils2.decodeText(1513246513, ""), "");
                if (TextUtils.isEmpty(optString5) && jSONObject5.has(AppUtils2.decodeText(521712935, ""))) {
                    StringBuilder sb5 = new StringBuilder();
                    sb5.append(jSONObject5.optString(AppUtils2.decodeText(521712935, "")));
                    sb5.append(jSONObject5.has(AppUtils2.decodeText(1384019362, "")) ? AppUtils2.decodeText(1513921055, "") + jSONObject5.optString(AppUtils2.decodeText(1384019362, "")) + ")" : "");
                    optString5 = sb5.toString();
                }
                if (!TextUtils.isEmpty(optString5)) {
                    sb2.append(AppUtils2.decodeText(1542507683, ""));
                    sb2.append(optString5);
                    sb2.append("\n");
                }
                // When no field produced text, a decoded placeholder is shown so the dialog is
                // never empty.
                if (sb2.length() == 0) {
                    sb2.append(AppUtils2.decodeText(1309302135, ""));
                }
                // Trim removes the trailing separator added after the last line.
                ArrayUtils.showInfoDialog(wzzlcxActivity2, str23, sb2.toString().trim());
                return;
            case 19:
                // Type 19: applies a new list of play sources to Ysxq; see the helper.
                applySearchList();
                return;
            // Type 20: fetches a detail page (text) for YsxsActivity; extra2 is an optional cover
            // URL and extra is passed through to SheetTask.
            case 20:
                YsxsActivity ysxsActivity = (YsxsActivity) obj4;
                String str24 = (String) obj3;
                String str25 = (String) obj2;
                String str26 = (String) obj;
                Handler handler4 = ysxsActivity.uiHandler;
                try {
                    // A null page is treated like an exception and posts ActivityMessage(1).
                    String fetchPageText = YsxsActivity.fetchPageText(str24);
                    if (fetchPageText != null) {
                        // The cover is taken from the page only when none was given; a matched
                        // value is passed through resolveUrl.
                        if (TextUtils.isEmpty(str25)) {
                            // Flag 32 is Pattern.DOTALL, so the pattern can match across line
                            // breaks in the page.
                            Matcher matcher4 = Pattern.compile(AppUtils2.decodeText(1753784353, ""), 32).matcher(fetchPageText);
                            if (matcher4.find()) {
                                str25 = YsxsActivity.resolveUrl(matcher4.group(1));
                            }
                        }
                        Matcher matcher5 = Pattern.compile(AppUtils2.decodeText(1791895135, ""), 32).matcher(fetchPageText);
                        // Title and description start from decoded defaults and are replaced only
                        // when their pattern matches.
                        String str27 = AppUtils2.decodeText(1513452004, "");
                        if (matcher5.find()) {
                            str27 = matcher5.group(2).replaceAll(AppUtils2.decodeText(489166067, ""), "").trim();
                        }
                        Matcher matcher6 = Pattern.compile(AppUtils2.decodeText(959255502, ""), 32).matcher(fetchPageText);
                        String str28 = AppUtils2.decodeText(85772290, "");
                        if (matcher6.find()) {
                            // In the description, one decoded pattern becomes a newline and
                            // another is stripped, then the text is trimmed.
                            str28 = matcher6.group(1).replaceAll(AppUtils2.decodeText(834720085, ""), "\n").replaceAll(AppUtils2.decodeText(1555400870, ""), "").trim();
                        }
                        // The playlist is parsed from the same page and everything is handed to
                        // SheetTask together.
                        handler4.post(new SheetTask(ysxsActivity, str26, str24, str25, str27, str28, YsxsActivity.parsePlaylist(fetchPageText)));
                        return;
                    }
                    handler4.post(new ActivityMessage(1));
                    return;
                } catch (Exception unused7) {
                    handler4.post(new ActivityMessage(1));
                    return;
                }
            // Default: the same link extraction as type 7 for ZgjmActivity, reached by every
            // taskType not listed above.
            default:
                ZgjmActivity zgjmActivity = (ZgjmActivity) obj4;
                String str29 = (String) obj3;
                String str30 = (String) obj2;
                String str31 = (String) obj;
                // Same order as type 7: the loading dialog goes first, then the section is found
                // and cut at the first end marker.
                AppUtils.dismissLoadingDialog();
                Matcher matcher7 = Pattern.compile(AppUtils2.decodeText(2077121387, "")).matcher(str29);
                String pageText2 = str29;
                if (matcher7.find()) {
                    pageText2 = matcher7.group();
                }
                int indexOf2 = pageText2.indexOf(AppUtils2.decodeText(473718372, ""));
                if (indexOf2 == -1) {
                    indexOf2 = pageText2.indexOf(AppUtils2.decodeText(357346515, ""));
                }
                if (indexOf2 != -1) {
                    pageText2 = pageText2.substring(0, indexOf2);
                }
                Matcher matcher8 = Pattern.compile(AppUtils2.decodeText(337841065, "")).matcher(pageText2);
                ArrayList arrayList4 = new ArrayList();
                HashSet hashSet2 = new HashSet();
                while (matcher8.find()) {
                    String group2 = matcher8.group(1);
                    String replaceAll2 = matcher8.group(2).replaceAll(AppUtils2.decodeText(1555400870, ""), "").trim();
                    // Same filter as type 7 with a different required marker and a different
                    // excluded title.
                    if (group2.contains(AppUtils2.decodeText(2055152448, "")) && !group2.contains(AppUtils2.decodeText(1603876719, "")) && !group2.contains(AppUtils2.decodeText(1513954324, "")) && !replaceAll2.isEmpty() && replaceAll2.length() > 1 && !replaceAll2.contains(AppUtils2.decodeText(1513587510, "")) && !replaceAll2.contains(AppUtils2.decodeText(1513074568, "")) && !replaceAll2.contains(AppUtils2.decodeText(2145283672, "")) && !replaceAll2.contains(AppUtils2.decodeText(1712035445, "")) && !replaceAll2.equals(AppUtils2.decodeText(2107484720, ""))) {
                        if (!group2.startsWith(AppUtils2.decodeText(1510839967, ""))) {
                            // Relative links get this screen's own two prefixes, chosen by a
                            // leading slash as in type 7.
                            group2 = group2.startsWith("/") ? AppUtils2.decodeText(60788238, "") + group2 : AppUtils2.decodeText(8547617, "") + group2;
                        }
                        if (!hashSet2.contains(group2)) {
                            StringPair8 stringPair8 = new StringPair8();
                            stringPair8.key = replaceAll2;
                            stringPair8.value = group2;
                            arrayList4.add(stringPair8);
                            hashSet2.add(group2);
                        }
                    }
                }
                if (!arrayList4.isEmpty()) {
                    for (int i19 = 0; i19 < arrayList4.size(); i19++) {
                        StringPair8 stringPair82 = (StringPair8) arrayList4.get(i19);
                        zgjmActivity.resultContainer.addView(zgjmActivity.createResultCard(i19, arrayList4.size(), stringPair82.key, stringPair82.value));
                        if (i19 < arrayList4.size() - 1) {
                            View view6 = new View(zgjmActivity);
                            int i20 = (int) (zgjmActivity.getResources().getDisplayMetrics().density * 2.0f);
                            LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(-1, zgjmActivity.dpToPx(1.0f));
                            layoutParams4.setMargins(zgjmActivity.dpToPx(16.0f), i20, zgjmActivity.dpToPx(16.0f), i20);
                            view6.setLayoutParams(layoutParams4);
                            view6.setBackgroundColor(Color.parseColor(AppUtils2.decodeText(816971588, "")));
                            zgjmActivity.resultContainer.addView(view6);
                        } else {
                            View view7 = new View(zgjmActivity);
                            view7.setLayoutParams(new LinearLayout.LayoutParams(-1, zgjmActivity.dpToPx(12.0f)));
                            zgjmActivity.resultContainer.addView(view7);
                        }
                    }
                } else if (!str29.contains(AppUtils2.decodeText(1513204684, "")) && !str29.contains(AppUtils2.decodeText(1512932660, "")) && !str29.contains(AppUtils2.decodeText(1512948055, ""))) {
                    // No link and none of this screen's three markers: a toast only, no card.
                    Toast.makeText(zgjmActivity, AppUtils2.decodeText(663835687, ""), 0).show();
                } else {
                    // The fallback title defaults to the query with a decoded suffix; a matched
                    // page title is stripped of four texts and trimmed.
                    String fallbackTitle2 = ViewUtils.appendDecoded("", 650135153, ViewUtils.newBuilder(str31));
                    Matcher matcher9 = Pattern.compile(AppUtils2.decodeText(1111540363, "")).matcher(str29);
                    if (matcher9.find()) {
                        fallbackTitle2 = matcher9.group(1).replace(AppUtils2.decodeText(2107484720, ""), "").replace(AppUtils2.decodeText(1279723253, ""), "").replace("-", "").replace("_", "").trim();
                    }
                    zgjmActivity.resultContainer.addView(zgjmActivity.createResultCard(0, 1, fallbackTitle2, str30));
                    View view8 = new View(zgjmActivity);
                    view8.setLayoutParams(new LinearLayout.LayoutParams(-1, zgjmActivity.dpToPx(12.0f)));
                    zgjmActivity.resultContainer.addView(view8);
                }
                return;
        }
    }

    /**
     * Type 12 body: requests the member list of a watch room and posts the outcome to the activity
     * handler. Field order follows the constructor used for type 12 tasks.
     */
    private void loadWatchMembers() {
        WatchTogetherActivity watchTogetherActivity = (WatchTogetherActivity) this.receiver;
        qj sheetDialog = (qj) this.extra;
        LinearLayout linearLayout = (LinearLayout) this.text;
        TextView textView = (TextView) this.extra2;
        Handler handler = watchTogetherActivity.handler;
        // Cleared only when the reply says the user is not host or has no data object.
        boolean hostMode = true;
        // Starts true, so if isRestricted throws the job is treated as restricted and does
        // nothing.
        boolean restricted = true;
        try {
            restricted = NetworkUtil.isRestricted();
        } catch (Throwable unused) {
        }
        // When restricted, nothing is sent and nothing is posted, so the sheet keeps its current
        // content.
        if (!restricted) {
            try {
                JSONObject request = new JSONObject();
                request.put(AppUtils2.decodeText(1897127969, ""), AppUtils2.decodeText(1655854862, ""));
                request.put(AppUtils2.decodeText(442869958, ""), watchTogetherActivity.roomId);
                request.put(AppUtils2.decodeText(461798908, ""), watchTogetherActivity.userId);
                // The request carries an action, the room id and the user id.
                JSONObject response = WatchTogetherActivity.postRequest(watchTogetherActivity, request);
                // A reply code other than 200, or a missing code read as -1, shows the server
                // message, or a decoded default, through a type 13 task.
                if (response.optInt(AppUtils2.decodeText(1511142394, ""), -1) != 200) {
                    String message = response.optString(AppUtils2.decodeText(1513961878, ""), AppUtils2.decodeText(562133275, ""));
                    // The String argument selects the first constructor, so the dialog is stored
                    // in extra, the layout in extra2 and the message in text, as showWatchMessage
                    // reads them.
                    handler.post(new TaskRunner(watchTogetherActivity, sheetDialog, linearLayout, message, 13));
                } else {
                    JSONObject data = response.optJSONObject(AppUtils2.decodeText(1511158205, ""));
                    // The host flag falls back to the activity's current isHost when the reply
                    // omits it; a missing data object forces false.
                    if (data == null || !data.optBoolean(AppUtils2.decodeText(640406922, ""), watchTogetherActivity.isHost)) {
                        hostMode = false;
                    }
                    JSONArray members = data != null ? data.optJSONArray(AppUtils2.decodeText(1655854862, "")) : null;
                    ArrayList memberList = new ArrayList();
                    if (members != null) {
                        for (int i = 0; i < members.length(); i++) {
                            // Non-object array entries are skipped; each member uses defaults for
                            // missing fields, such as false for the three flags.
                            JSONObject member = members.optJSONObject(i);
                            if (member != null) {
                                memberList.add(new WatchMember(member.optString(AppUtils2.decodeText(1781065005, ""), ""),
                                        member.optString(AppUtils2.decodeText(1577727609, ""), AppUtils2.decodeText(1513128113, "")),
                                        member.optBoolean(AppUtils2.decodeText(640406922, ""), false),
                                        member.optBoolean(AppUtils2.decodeText(639679318, ""), false),
                                        member.optBoolean(AppUtils2.decodeText(1562887169, ""), false)));
                            }
                        }
                    }
                    // An empty list is still posted, so the sheet shows an empty member list
                    // rather than an error.
                    handler.post(new MemberListTask(watchTogetherActivity, sheetDialog, textView, memberList, linearLayout, hostMode));
                }
            } catch (Exception unused2) {
                // Any exception, including one from postRequest, posts SheetStateTask mode 2.
                handler.post(new SheetStateTask(watchTogetherActivity, sheetDialog, linearLayout, 2));
            }
        }
    }

    /**
     * Type 13 body: replaces the member sheet content with one centred message.
     */
    private void showWatchMessage() {
        WatchTogetherActivity watchTogetherActivity = (WatchTogetherActivity) this.receiver;
        Dialog dialog = (qj) this.extra;
        ViewGroup viewGroup = (LinearLayout) this.extra2;
        String message = (String) this.text;
        // Nothing changes if the dialog is already closed or the activity is finishing.
        if (dialog.isShowing() && !watchTogetherActivity.isFinishing()) {
            // Old rows are removed first so only the message remains.
            viewGroup.removeAllViews();
            TextView textView = new TextView(watchTogetherActivity);
            textView.setText(message);
            // Unit 2 is COMPLEX_UNIT_SP, so the size follows the user's font scale.
            textView.setTextSize(2, 13.0f);
            textView.setTypeface(Typeface.DEFAULT);
            textView.setTextColor(watchTogetherActivity.textColor);
            textView.setGravity(17);
            textView.setPadding(0, watchTogetherActivity.dpToPx(48.0f), 0, watchTogetherActivity.dpToPx(48.0f));
            viewGroup.addView(textView);
        }
    }

    /**
     * Type 19 body: replaces the play sources of a Ysxq screen and starts playback from the first
     * source.
     */
    private void applySearchList() {
        Ysxq ysxq = (Ysxq) this.receiver;
        ArrayList list = (ArrayList) this.extra;
        String str = (String) this.text;
        StringBuilder sb = (StringBuilder) this.extra2;
        ArrayList sourceList = ysxq.sourceList;
        // A closing or destroyed activity ignores the result entirely.
        if (!ysxq.isFinishing() && !ysxq.isDestroyed()) {
            // An empty list stops the external loading state and shows a toast, leaving the
            // current sources in place.
            if (list.isEmpty()) {
                AzPlayerView azPlayerView = ysxq.playerView;
                if (azPlayerView != null) {
                    azPlayerView.setExternalLoading(false);
                }
                Toast.makeText(ysxq, AppUtils2.decodeText(1303155954, ""), 0).show();
                return;
            }
            // The title is replaced only when it still equals a decoded placeholder and the new
            // text is not empty.
            if (!TextUtils.isEmpty(str) && AppUtils2.decodeText(970799984, "").equals(ysxq.videoTitle)) {
                ysxq.videoTitle = Ysxq.extractTitle(str);
            }
            ysxq.sourceDetail = sb.toString();
            // Cleared and refilled in place, so other holders of this same list see the new
            // sources.
            sourceList.clear();
            sourceList.addAll(list);
            // Index 0 and the first source's name are set before the tabs and episodes refresh,
            // which rely on the current source.
            ysxq.currentSourceIndex = 0;
            ysxq.currentSourceName = ((PlaySource) sourceList.get(0)).name;
            ysxq.refreshSourceTabs();
            ysxq.refreshEpisodeList();
            // Playback starts last, after both lists are rebuilt, so the current episode is taken
            // from the new source.
            ysxq.playEpisode(ysxq.currentEpisode());
        }
    }
}
