/*
 * Runs one of many small jobs chosen by taskId, casting target and payload to the types that job
 * expects. Jobs that read a stream or call HTTP (image and barcode decoding, category and keyword
 * searches, site lookups) post their outcome as another Runnable through a Handler or
 * runOnUiThread. Sometimes that Runnable is a new TaskDispatcher with a different id, as case 7
 * does with 5 and case 18 with 17. The remaining jobs update an activity's views, refill its list
 * in place and notify its adapter, or dismiss a loading dialog and show a message. Ids 20 and 21
 * go to two private methods, any other unmatched id falls to the default branch, and callers must
 * pair each id with the right object types and a thread suited to its work.
 */
package app.core;

import androidx.transition.TransitionManager;

import androidx.transition.AutoTransition;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Toast;

import com.zallador.talsec.security.t4;
import com.garbetro.android.R;
import com.garbetro.android.data.bean.EpisodeBean;
import com.garbetro.android.tools.WifiActivity;
import com.garbetro.android.tools.WzxwActivity;
import com.garbetro.android.tools.WzyxtjActivity;
import com.garbetro.android.tools.WzyybActivity;
import com.garbetro.android.tools.WzzlcxActivity;
import com.garbetro.android.tools.XsqyActivity;
import com.garbetro.android.tools.YpsxmActivity;
import com.garbetro.android.tools.YsxsActivity;
import com.garbetro.android.tools.YsxwActivity;
import com.garbetro.android.tools.YxtpActivity;
import com.garbetro.android.tools.YyssActivity;
import com.garbetro.android.tools.ZgjmActivity;
import com.garbetro.android.video.play.Ysxq;
import com.google.android.material.tabs.TabLayout;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;

import org.json.JSONArray;
import org.json.JSONObject;

// 匿名 Runnable 统一调度类
public final class TaskDispatcher implements Runnable {

    /**
     * Selects the switch branch in run; each id fixes which concrete types target and payload must
     * have, and a mismatch fails with ClassCastException at the first cast.
     */
    public final int taskId;
    /**
     * The host object a branch works on, cast per case to an activity, adapter, callback, Context
     * or String.
     */
    public final Object target;
    /**
     * Case-specific input such as a Uri, a bean, a list, an exception, a File or a Bitmap; several
     * branches dereference it without a null check.
     */
    public final Object payload;

    /**
     * Stores the three values as they are; nothing is checked until run casts them.
     */
    public TaskDispatcher(int taskId, Object target, Object payload) {
        this.taskId = taskId;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // Early returns inside a case (11, 12, 15, 20, 21) have the same effect as break, because
        // no code follows the switch.
        switch (taskId) {
            case 0: {
                // Reads a picked image, decodes a barcode from it and extracts two fields; any
                // exception, from opening the stream to a missing prefix, is shown through
                // ErrorDisplayTask on the UI thread.
                WifiActivity activity = (WifiActivity) target;
                Uri uri = (Uri) payload;
                int defaultValue = WifiActivity.DEFAULT_VALUE;
                try {
                    InputStream in = activity.getContentResolver().openInputStream(uri);
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    // decodeStream returns null for data that is not a decodable image; throwing
                    // here sends that case down the same error path as a failed barcode read.
                    if (bitmap == null) {
                        String errMsg = AppUtils2.decodeText(2131973093, "");
                        throw new Exception(errMsg);
                    }

                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();
                    // One int per pixel in ARGB form, so a 1000 by 1000 image needs 1,000,000
                    // ints, about 4 MB, on top of the bitmap itself.
                    int[] pixels = new int[width * height];
                    bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

                    // 解码二维码
                    RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
                    BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
                    MultiFormatReader reader = new MultiFormatReader();
                    // HybridBinarizer turns the luminance into black and white and
                    // MultiFormatReader tries its supported formats; decode throws when no code is
                    // found, which lands in the catch below.
                    Result result = reader.decode(binaryBitmap);
                    String qrContent = result.getText();
                    int tips1 = 2101505103;
                    String prefix = AppUtils2.decodeText(1590732242, "");
                    // Only content beginning with the decoded prefix is accepted; anything else is
                    // rejected with its own decoded message.
                    if (!qrContent.startsWith(prefix)) {
                        String errMsg = AppUtils2.decodeText(tips1, "");
                        throw new Exception(errMsg);
                    }

                    // 解析 WIFI 信息
                    String cleaned = qrContent.substring(5);
                    String[] arr = cleaned.split("");
                    String name = "";
                    String pwd = "";
                    // Each token is tested against two decoded markers and the text after its
                    // first two characters becomes the name or password; a later matching token
                    // overwrites an earlier one, and a missing field stays an empty string.
                    for (String str : arr) {
                        if (str.startsWith(AppUtils2.decodeText(1513919568, ""))) {
                            name = str.substring(2);
                        } else if (str.startsWith(AppUtils2.decodeText(1513920509, ""))) {
                            pwd = str.substring(2);
                        }
                    }

                    final String finalName = name;
                    final String finalPwd = pwd;
                    // ViewActionTask mode 3 receives the two extracted strings on the UI thread.
                    activity.runOnUiThread(new ViewActionTask(activity, finalName, finalPwd, 3));
                } catch (final Exception e) {
                    activity.runOnUiThread(new ErrorDisplayTask(activity, e, 1));
                }
                break;
            }
            case 1: {
                // Runs when a list row is chosen: the adapter's host is cast to WzxwActivity and
                // the row's first and third strings serve as title and link.
                MultiTypeAdapter adapter1 = (MultiTypeAdapter) target;
                StringTriple2 item = (StringTriple2) payload;
                AppUtils.dismissLoadingDialog();
                WzxwActivity activity = (WzxwActivity) adapter1.host;
                String link = item.third;
                String title = item.first;
                int replyPage = WzxwActivity.zero;

                // The overlay is opened only when NetworkUtil.isConnected returns false; otherwise
                // the branch ends after the dialog is dismissed.
                if (!NetworkUtil.isConnected()) {
                    activity.webTitleView.setText(title);
                    activity.webOverlay.setVisibility(View.VISIBLE);
                    activity.webOverlay.bringToFront();
                    activity.webView.loadUrl(link);
                    int dealy1 = 500;
                    int taskId1 = 23;
                    int dealy2 = 1500;
                    int dealy3 = 3000;
                    // The same DispatchTask3 action, id 23, is queued three times on the WebView
                    // at 500, 1500 and 3000 ms after loadUrl, so it runs three times at growing
                    // delays after the load starts.
                    activity.webView.postDelayed(new DispatchTask3(taskId1, activity), dealy1);
                    activity.webView.postDelayed(new DispatchTask3(taskId1, activity), dealy2);
                    activity.webView.postDelayed(new DispatchTask3(taskId1, activity), dealy3);
                }

                break;
            }
            case 2: {
                // Fetches one category from a JSON endpoint and posts the extracted field back
                // through the activity's handler; exceptions and non-200 replies go to
                // ActivityTask6 with modes 3 and 2 respectively.
                WzyxtjActivity activity = (WzyxtjActivity) target;
                StringPair6 item = (StringPair6) payload;
                Handler handler = activity.handler;
                try {
                    String categoryId = item.first;
                    try {
                        // Normalizes a numeric id by truncation: "12.0" becomes "12" and "7.9"
                        // becomes "7". A non-numeric value makes parseDouble throw and the
                        // original string is kept.
                        categoryId = String.valueOf((int) Double.parseDouble(categoryId));
                    } catch (Exception ignored) {
                    }
                    String apiUrl = AppUtils2.decodeText(1958723128, "");
                    String encodeApi = apiUrl + categoryId + AppUtils2.decodeText(1485223937, "");
                    //内容Url
                    URL url = new URL(encodeApi);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    // 10.0f times 1e3f gives 10000 ms for the connect timeout; no read timeout is
                    // set, so reading the body uses the connection's default.
                    int time00 = (int) (10.0f * 1e3f);
                    conn.setConnectTimeout(time00);
                    // getResponseCode sends the request, a GET since no method is set.
                    int code = conn.getResponseCode();
                    if (code == 200) {
                        InputStream is = conn.getInputStream();
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        byte[] buffer = new byte[4096];
                        int len;
                        // The whole body is buffered in memory in 4096-byte chunks before being
                        // turned into a String with the decoded charset name.
                        while ((len = is.read(buffer)) != -1) {
                            baos.write(buffer, 0, len);
                        }
                        String jsonStr = new String(baos.toByteArray(), AppUtils2.decodeText(1592366949, ""));
                        JSONObject jsonObj = new JSONObject(jsonStr);
                        int tips3 = 592554522;
                        String field = AppUtils2.decodeText(tips3, "");
                        // optString yields "" when the field is absent, so a reply without it
                        // still reaches the UI as an empty string rather than failing.
                        String data = jsonObj.optString(field, "");
                        handler.post(new ViewActionTask(activity, data, item, 4));
                    } else {
                        handler.post(new ActivityTask6(activity, 2));
                    }
                } catch (Exception e) {
                    handler.post(new ActivityTask6(activity, 3));
                }
                break;
            }
            case 3: {
                WzyxtjActivity activity = (WzyxtjActivity) target;
                // The payload is a one-element flag array shared with the code that scheduled this
                // task; clearing index 0 is the signal, so the same array instance must be passed.
                boolean[] waitFlag = (boolean[]) payload;
                int zero = WzyxtjActivity.defaultFlag;
                waitFlag[0] = false;
                AppUtils.dismissLoadingDialog();
                Toast.makeText(activity, AppUtils2.decodeText(2139920504, ""), Toast.LENGTH_SHORT).show();
                break;
            }
            case 4: {
                WzyxtjActivity activity = (WzyxtjActivity) target;
                ArrayList parsedList = (ArrayList) payload;
                // Ends the refresh animation, then replaces the contents of the adapter's own list
                // in place, so the adapter keeps the same list reference and one
                // notifyDataSetChanged redraws everything.
                activity.refreshLayout.finishRefresh();
                ArrayList currentList = activity.items;
                currentList.clear();
                currentList.addAll(parsedList);
                activity.adapter.notifyDataSetChanged();
                break;
            }
            case 5: {
                WzyybActivity activity = (WzyybActivity) target;
                // Receives the message from case 7's catch block; a null message is passed on to
                // decodeThenAppend as is.
                String errorMsg = (String) payload;
                int zero = WzyybActivity.defaultFlag;
                AppUtils.dismissLoadingDialog();
                String fullMsg = StringJoin.decodeThenAppend("", 1651571760, new StringBuilder(), errorMsg);
                Toast.makeText(activity, fullMsg, Toast.LENGTH_SHORT).show();
                break;
            }
            case 6: {
                WzyybActivity activity = (WzyybActivity) target;
                // Same in-place list replacement as case 4, for WzyybActivity's VideoItem list.
                ArrayList<VideoItem> validRes = (ArrayList<VideoItem>) payload;
                activity.refreshLayout.finishRefresh();
                ArrayList<VideoItem> currentList = activity.items;
                currentList.clear();
                currentList.addAll(validRes);
                activity.adapter.notifyDataSetChanged();
                break;
            }
            case 7: {
                WzyybActivity activity = (WzyybActivity) target;
                // Performs a keyword search over HTTP, normalizes the reply into VideoItem objects
                // and posts them back through the activity's handler.
                SearchRequest request = (SearchRequest) payload;
                Handler handler = activity.handler;
                try {
                    // URLEncoder turns spaces into "+" and escapes reserved characters, so "a b&c"
                    // becomes "a+b%26c"; launchUrl must already end where the query value begins
                    // because the encoded text is appended directly.
                    String encodeKeyword = URLEncoder.encode(request.keyword, AppUtils2.decodeText(1592366949, ""));
                    String url = activity.launchUrl + encodeKeyword;
                    URL searchUrl = new URL(url);
                    // The connection gets a 10000 ms connect timeout and one extra request header,
                    // with no read timeout.
                    HttpURLConnection conn = (HttpURLConnection) searchUrl.openConnection();
                    // 设置请求超时和请求头
                    conn.setConnectTimeout(10000);
                    conn.setRequestProperty(AppUtils2.decodeText(1211593876, ""), AppUtils2.decodeText(1822433199, ""));
                    int code = conn.getResponseCode();
                    if (code == 200) {
                        InputStream is = conn.getInputStream();
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        byte[] buffer = new byte[4096];
                        int len;
                        while ((len = is.read(buffer)) != -1) {
                            baos.write(buffer, 0, len);
                        }
                        String rawResult = new String(baos.toByteArray(), AppUtils2.decodeText(1592366949, ""));
                        // replaceFirst treats this value as a regular expression and removes only
                        // its first match anywhere in the text, after which trim strips
                        // surrounding whitespace.
                        String cleanPrefix = AppUtils2.decodeText(1513985142, "");
                        // 清理响应内容
                        rawResult = rawResult.replaceFirst(cleanPrefix, "").trim();
                        // 兼容JSON数组/对象返回
                        JSONArray dataArray = null;
                        if (rawResult.startsWith("")) {
                            dataArray = new JSONArray(rawResult);
                        } else if (rawResult.startsWith("")) {
                            JSONObject rootObj = new JSONObject(rawResult);
                            // When the reply is an object, two list keys are tried in order and
                            // the first present one wins; optJSONArray gives null if that value is
                            // not an array, which leaves the result list empty.
                            if (rootObj.has(AppUtils2.decodeText(1511158205, ""))) {
                                String listField = AppUtils2.decodeText(1511158205, "");
                                dataArray = rootObj.optJSONArray(listField);
                            } else if (rootObj.has(AppUtils2.decodeText(1510878857, ""))) {
                                String listField = AppUtils2.decodeText(1510878857, "");
                                dataArray = rootObj.optJSONArray(listField);
                            }
                        }
                        // 解析数据并包装成VideoItem对象
                        ArrayList<VideoItem> videoList = new ArrayList<>();
                        if (dataArray != null) {
                            // Entries that are not JSON objects are skipped rather than failing
                            // the whole list.
                            for (int i = 0; i < dataArray.length(); i++) {
                                JSONObject videoObj = dataArray.optJSONObject(i);
                                if (videoObj == null) continue;

                                // Each nested optString is the fallback for the one around it, so
                                // the first key present supplies the name; a key that is present
                                // with an empty value stops the chain and yields "".
                                String itemName = videoObj.optString(AppUtils2.decodeText(1545588968, ""),
                                        videoObj.optString(AppUtils2.decodeText(1554562127, ""),
                                        videoObj.optString(AppUtils2.decodeText(1510991004, ""),
                                        videoObj.optString(AppUtils2.decodeText(1513961878, ""),
                                        videoObj.optString(AppUtils2.decodeText(1653320302, ""))))));
                                String itemUrl = videoObj.optString(AppUtils2.decodeText(1552842533, ""),
                                        videoObj.optString(AppUtils2.decodeText(1513970552, ""),
                                        videoObj.optString(AppUtils2.decodeText(1612124110, ""),
                                        videoObj.optString(AppUtils2.decodeText(1513956339, "")))));
                                // Only entries with both a non-empty name and a non-empty URL are
                                // kept, so ten objects in the reply can produce fewer than ten
                                // items.
                                if (!TextUtils.isEmpty(itemName) && !TextUtils.isEmpty(itemUrl)) {
                                    VideoItem item = new VideoItem();
                                    item.name = itemName;
                                    item.url = itemUrl;
                                    videoList.add(item);
                                }
                            }
                        }
                        // The built list, possibly empty, is posted with the request as
                        // ViewActionTask mode 6 for the UI-side update.
                        final ArrayList<VideoItem> finalVideoList = videoList;
                        // 主线程更新列表
                        handler.post(new ViewActionTask(activity, finalVideoList, request, 6));
                    } else {
                        final int finalCode = code;
                        // Any status other than 200 goes to ToastTask mode 0 with the numeric
                        // code, without reading the body.
                        handler.post(new ToastTask(activity, finalCode, 0));
                    }
                } catch (Exception e) {
                    // 加载失败
                    String errorMsg = e.getMessage();
                    // A failure at any stage, whether encoding, connecting or JSON parsing, is
                    // routed back into this class as id 5 on the handler.
                    handler.post(new TaskDispatcher(5, activity, errorMsg));
                }
                break;
            }
            case 8: {
                WzzlcxActivity activity = (WzzlcxActivity) target;
                ArrayList parsedList = (ArrayList) payload;
                activity.refreshLayout.finishRefresh();
                ArrayList currentList = activity.items;
                currentList.clear();
                currentList.addAll(parsedList);
                activity.adapter.notifyDataSetChanged();
                break;
            }
            case 9: {
                XsqyActivity activity = (XsqyActivity) target;
                // Cases 9 and 10 do the same for two activities: the exception message is appended
                // to a decoded prefix, and a null message becomes the text "null" through string
                // concatenation.
                Exception e = (Exception) payload;
                int defaultValue = XsqyActivity.DEFAULT_INDEX;
                AppUtils.dismissLoadingDialog();

                String prefix = AppUtils2.decodeText(1020144236, "");
                String fullMsg = prefix + e.getMessage();
                activity.showResult(fullMsg);
                break;
            }
            case 10: {
                YpsxmActivity activity = (YpsxmActivity) target;
                Exception e = (Exception) payload;
                int defaultValue = YpsxmActivity.defaultIndex;
                AppUtils.dismissLoadingDialog();
                String prefix = AppUtils2.decodeText(1020144236, "");
                String fullMsg = prefix + e.getMessage();
                activity.showResult(fullMsg);
                break;
            }
            case 11: {
                Ysxq activity = (Ysxq) target;
                String key = (String) payload;
                Handler handler = activity.mainHandler;

                // Starts as true so that a throwing connectivity check behaves like a connected
                // device.
                boolean isNet = true;
                try {
                    isNet = NetworkUtil.isConnected();
                } catch (Throwable e) {
                }

                try {
                    // With isNet true the branch posts PlayerTask mode 2 and returns without
                    // searching.
                    if (isNet) {
                        handler.post(new PlayerTask(activity, 2));
                        return;
                    }
                    // Blocking lookup of the detail for key; any Throwable from here on, errors
                    // included, is turned into PlayerTask mode 3.
                    EpisodeListResult listResult = SourceParser.searchSiteDetail(activity.getApplicationContext(), key);
                    ArrayList<PlayState> playItems = new ArrayList<>();
                    StringBuilder logBuilder = new StringBuilder();
                    // A null group list gives an empty playItems list, which is still posted
                    // below.
                    if ((ArrayList) listResult.groups != null) {
                        for (int i = 0; i < ((ArrayList) listResult.groups).size(); i++) {
                            RawEpisodeGroup group = (RawEpisodeGroup) ((ArrayList) listResult.groups).get(i);
                            // Null groups and groups without episodes are skipped and do not count
                            // toward the numbering of unnamed groups.
                            if (group == null || group.episodes.isEmpty()) continue;
                            PlayState item = new PlayState();
                            // Unnamed groups get a decoded label plus their 1-based position among
                            // kept groups; with two groups already kept, the next unnamed one gets
                            // suffix 3.
                            item.title = !TextUtils.isEmpty(group.name) ? group.name : AppUtils2.decodeText(1540384007, "") + (playItems.size() + 1);
                            // A separator is written between groups in logBuilder, never before
                            // the first one.
                            if (logBuilder.length() > 0) {
                                logBuilder.append(AppUtils2.decodeText(1513887155, ""));
                            }
                            for (int j = 0; j < group.episodes.size(); j++) {
                                EpisodeBean episode = (EpisodeBean) group.episodes.get(j);
                                // formatEpisodeName gets the zero-based index j with the source
                                // name; the copied bean keeps the original play URL.
                                String epName = Ysxq.formatEpisodeName(j, episode.getName());
                                item.episodes.add(new EpisodeBean(epName, episode.getPlayUrl()));
                                if (j > 0) logBuilder.append("");
                                logBuilder.append(epName).append("").append(episode.getPlayUrl());
                            }
                            // Episodes are sorted only after the whole group is copied, so the log
                            // keeps source order while the PlayState holds the sorted order.
                            activity.sortEpisodes(item.episodes, true);
                            playItems.add(item);
                        }
                    }
                    int cmd2 = 19;
                    // The list, the result title and the log are posted together as TaskRunner
                    // command 19.
                    handler.post(new TaskRunner(activity, playItems, (String) listResult.title, logBuilder, cmd2));
                } catch (Throwable e) {
                    int cmdFail = 3;
                    handler.post(new PlayerTask(activity, cmdFail));
                }
                break;
            }
            case 12: {
                YsxsActivity activity = (YsxsActivity) target;
                ArrayList<LabelPair> tabList = (ArrayList<LabelPair>) payload;
                ArrayList<LabelPair> sniffedUrls = activity.sniffedUrls;

                // Once the activity is finishing or destroyed, its views are left untouched.
                if (activity.isFinishing() || activity.isDestroyed()) return;

                activity.refreshLayout.finishRefresh(0);

                // An empty result still stops the refresh indicator but keeps the previous tabs
                // and URLs.
                if (tabList.isEmpty()) return;
                // sniffedUrls is replaced in place, so other holders of this list see the new
                // entries.
                sniffedUrls.clear();
                sniffedUrls.addAll(tabList);

                activity.tabLayout.O0OO0.clear();
                activity.tabLayout.oO0o();

                // One tab is created per pair, labelled with pair.label, in list order.
                for (LabelPair pair : sniffedUrls) {
                    TabLayout layout = activity.tabLayout;
                    com.google.android.material.tabs.OoO0 tab = layout.oO0O();
                    tab.Oo0o(pair.label);
                    layout.Oo0o(tab);
                }

                // TabSelectionListener mode 12 is attached after all tabs exist.
                activity.tabLayout.Oo0O(new TabSelectionListener(activity, 12));

                // 默认加载第一条URL
                LabelPair firstPair = sniffedUrls.get(0);
                // The list cannot be empty here; the first pair's value becomes the pending URL
                // and is loaded with the flag true.
                activity.pendingUrl = firstPair.value;
                activity.refreshPlaylist(activity.pendingUrl, true);
                break;
            }
            case 13: {
                YsxsActivity activity = (YsxsActivity) target;
                String key = (String) payload;
                Handler handler = activity.uiHandler;
                try {
                    // Searches with the trimmed, URL-encoded key on the page host; a null page
                    // yields an empty list, and any exception, including a null key failing on
                    // trim, posts ActivityMessage 1 instead.
                    String html = YsxsActivity.fetchPageText(
                            YsxsActivity.baseUrl + AppUtils2.decodeText(399964614, "") + URLEncoder.encode(key.trim(), AppUtils2.decodeText(1592366949, ""))
                    );
                    ArrayList<LabelPair> parsed = html != null ? activity.parseEpisodes(html) : new ArrayList<>();
                    // ViewActionTask mode 9 receives the parsed pairs and the original key.
                    handler.post(new ViewActionTask(activity, parsed, key, 9));
                } catch (Exception e) {
                    int eCode = 1;
                    handler.post(new ActivityMessage(eCode));
                }
                break;
            }
            case 14: {
                YsxwActivity activity = (YsxwActivity) target;
                DetailItem detail = (DetailItem) payload;
                int zero = YsxwActivity.ZERO_VALUE;
                AppUtils.dismissLoadingDialog();

                // When not connected, the detail opens in the in-app WebView with a decoded
                // fallback title for an empty one, and autoRefreshPending and inWebView are set
                // for later callbacks to read.
                String url = detail.url;
                String title = detail.title;
                if (!NetworkUtil.isConnected()) {
                    activity.webTitle.setText(TextUtils.isEmpty(title) ? AppUtils2.decodeText(1777614769, "") : title);
                    activity.webOverlay.setVisibility(View.VISIBLE);
                    activity.autoRefreshPending = true;
                    activity.webView.loadUrl(url);
                    activity.inWebView = true;
                }
                break;
            }
            case 15: {
                PageFinishedClient client = (PageFinishedClient) target;
                WebView view = (WebView) payload;
                YsxwActivity activity = (YsxwActivity) client.activity;

                // The script is injected only while inWebView is true, and its result is discarded
                // by passing a null callback.
                if (!activity.inWebView) return;

                String script = AppUtils2.decodeText(1607396268, "");
                view.evaluateJavascript(script, null);
                break;
            }
            case 16: {
                YxtpActivity activity = (YxtpActivity) target;
                // scanFile asks the media scanner to index the saved path, and the decoded message
                // with the absolute path appended is shown via postToMainThread.
                File saveFile = (File) payload;
                int zero = YxtpActivity.ZERO_VALUE;
                AppUtils.dismissLoadingDialog();
                MediaScannerConnection.scanFile(activity, new String[]{saveFile.getAbsolutePath()}, null, null);
                String message = AppUtils2.decodeText(196892260, "");
                String path = saveFile.getAbsolutePath();
                String fullMsg = message + path;
                AppUtils3.postToMainThread(activity, fullMsg);
                break;
            }
            case 17: {
                YxtpActivity activity = (YxtpActivity) target;
                // Receives the bitmap decoded by case 18, which may be null when decoding failed;
                // null leads to the decoded failure message.
                Bitmap bitmap = (Bitmap) payload;
                int zero = YxtpActivity.ZERO_VALUE;
                AppUtils.dismissLoadingDialog();
                if (bitmap != null) {
                    activity.cacheBitmap = bitmap;
                    final AutoTransition transitionSet = new AutoTransition();
                    transitionSet.setDuration(350);
                    transitionSet.setInterpolator(new EaseInterpolator(1));

                    // beginDelayedTransition must run before the visibility changes so the
                    // AutoTransition animates them over 350 ms.
                    TransitionManager.beginDelayedTransition((ViewGroup) activity.findViewById(R.id.scroll_container), transitionSet);
                    if (activity.previewCard.getVisibility() == View.GONE) {
                        activity.previewCard.setVisibility(View.VISIBLE);
                        activity.controlPanel.setVisibility(View.VISIBLE);
                    }
                    if (activity.cacheBitmap != null) {
                        int originWidth = activity.cacheBitmap.getWidth();
                        int originHeight = activity.cacheBitmap.getHeight();
                        int maxS = 800;
                        // Images larger than 800 on either side are scaled to fit inside 800 by
                        // 800, keeping the aspect ratio: 1600x1200 gives ratio min(0.5, 0.667) =
                        // 0.5 and becomes 800x600, and 1000x333 gives 0.8 and becomes 800x266
                        // after truncation. Smaller images are used as they are.
                        if (originWidth > maxS || originHeight > maxS) {
                            float ratio = Math.min((float) maxS / originWidth, (float) maxS / originHeight);
                            int newWidth = (int) (originWidth * ratio);
                            int newHeight = (int) (originHeight * ratio);
                            activity.sourceBitmap = Bitmap.createScaledBitmap(activity.cacheBitmap, newWidth, newHeight, true);
                        } else {
                            activity.sourceBitmap = activity.cacheBitmap;
                        }
                        int w = activity.sourceBitmap.getWidth();
                        int h = activity.sourceBitmap.getHeight();

                        // resultBitmap is kept across calls and reused when its size matches; a
                        // size change recycles it so that a new ARGB_8888 bitmap and its Canvas
                        // are created at the new dimensions.
                        if (activity.resultBitmap != null && (activity.resultBitmap.getWidth() != w || activity.resultBitmap.getHeight() != h)) {
                            activity.resultBitmap.recycle();
                            activity.resultBitmap = null;
                        }
                        if (activity.resultBitmap == null) {
                            activity.resultBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                            activity.canvas = new Canvas(activity.resultBitmap);
                        }
                    }
                    activity.refreshPreview();
                } else {
                    String failMsg = AppUtils2.decodeText(653192573, "");
                    AppUtils3.postToMainThread(activity, failMsg);
                }
                break;
            }
            case 18: {
                YxtpActivity activity = (YxtpActivity) target;
                // Decodes the chosen image as ARGB_8888 and hands the result, even a null one, to
                // case 17 on the UI thread; only an exception, such as a failed open, goes to
                // ImageDecodeErrorTask mode 2.
                Uri imageUri = (Uri) payload;
                int zero = YxtpActivity.ZERO_VALUE;
                try {
                    InputStream inputStream = activity.getContentResolver().openInputStream(imageUri);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                    Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null, options);
                    if (inputStream != null) inputStream.close();

                    int because = 17;
                    activity.runOnUiThread(new TaskDispatcher(because, activity, bitmap));
                } catch (Exception e) {
                    int cause = 2;
                    activity.runOnUiThread(new ImageDecodeErrorTask(activity, cause));
                }
                break;
            }
            case 19: {

                com.garbetro.android.tools.YyssResponseCallback callback = (com.garbetro.android.tools.YyssResponseCallback) target;
                ArrayList parsedList = (ArrayList) payload;
                AppUtils.dismissLoadingDialog();
                // The list is cleared before the null check, so a null result empties the screen;
                // a list left empty after the update also shows a decoded message.
                YyssActivity activity = callback.activity;
                ArrayList currentList = activity.items;
                currentList.clear();
                if (parsedList != null) {
                    currentList.addAll(parsedList);
                }
                activity.adapter.notifyDataSetChanged();
                if (currentList.isEmpty()) {
                    String errorMsg = AppUtils2.decodeText(1161256938, "");
                    AppUtils3.postToMainThread(activity, errorMsg);
                }
                break;
            }
            case 20: {
                // Ids 20 and 21 delegate to private methods that read target and payload
                // themselves.
                fetchSearchResult();
                return;
            }
            case 21: {
                initServices();
                return;
            }
            default: {
                // Any id not matched above lands here and needs a String target and a t4 payload;
                // the string is passed to Tracer.trace and then removed from env.Oo0O.
                String str = (String) target;
                t4 env = (t4) payload;
                byte[] bytes = {};
                t4.Oo0o(bytes, new byte[]{});
                Charset charset = StandardCharsets.UTF_8;
                Tracer.trace(new String(bytes, charset).intern(), str);
                byte[] bytes2 = {};
                t4.Oo0o(bytes2, new byte[]{});
                new String(bytes2, charset).intern();
                byte[] bytes3 = {};
                t4.Oo0o(bytes3, new byte[]{});
                new String(bytes3, charset).intern();
                byte[] bytes4 = {};
                t4.Oo0o(bytes4, new byte[]{});
                new String(bytes4, charset).intern();
                byte[] bytes5 = {};
                t4.Oo0o(bytes5, new byte[]{});
                new String(bytes5, charset).intern();
                env.Oo0O.remove(str);
                break;
            }
        }
        return;
    }

    /**
     * Runs a search request for a ZgjmActivity and reports back only by posting to the activity's
     * handler: the reply body, an HTTP error or an exception.
     */
    private final void fetchSearchResult() {
        ZgjmActivity activity = (ZgjmActivity) target;
        String key = (String) payload;
        Handler handler = activity.handler;
        HttpURLConnection connection = null;
        try {
            String encodeKeyword = URLEncoder.encode(key, AppUtils2.decodeText(1592366949, ""));

            String fullUrl;
            // The base URL comes from the launching Intent; when it is absent, empty or equal to a
            // decoded value, a URL built from two decoded parts around the keyword is used
            // instead.
            String baseUrl = activity.getIntent().getStringExtra(AppUtils2.decodeText(496376008, ""));
            if (!TextUtils.isEmpty(baseUrl) && !baseUrl.equals(AppUtils2.decodeText(1957500281, ""))) {
                if (baseUrl.endsWith("")) {
                    fullUrl = baseUrl + encodeKeyword;
                } else {
                    fullUrl = baseUrl + "" + encodeKeyword;
                }
            } else {
                String part1 = AppUtils2.decodeText(8547617, "");
                String part3 = AppUtils2.decodeText(1323730831, "");
                fullUrl = part1 + encodeKeyword + part3;
            }

            URL url = new URL(fullUrl);
            // Proxy.NO_PROXY makes the connection go direct, ignoring any system proxy setting.
            connection = (HttpURLConnection) url.openConnection(Proxy.NO_PROXY);
            connection.setRequestMethod(AppUtils2.decodeText(1513983265, ""));
            // The same 8000 ms limit applies to connecting and to each read.
            int time8 = 8000;
            connection.setConnectTimeout(time8);
            connection.setReadTimeout(time8);
            connection.setRequestProperty(AppUtils2.decodeText(1211593876, ""), AppUtils2.decodeText(1822433199, ""));
            connection.setRequestProperty(AppUtils2.decodeText(783302463, ""), AppUtils2.decodeText(2108926250, ""));
            connection.setRequestProperty(AppUtils2.decodeText(578435178, ""), AppUtils2.decodeText(1958988787, ""));

            int code = connection.getResponseCode();
            // A 403 gets its own message; the return still runs the finally block, so the
            // connection is disconnected.
            if (code == HttpURLConnection.HTTP_FORBIDDEN) {
                handler.post(new ToastRunnable(activity, 1));
                return;
            }

            if (code == HttpURLConnection.HTTP_OK) {
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(connection.getInputStream(), AppUtils2.decodeText(1592366949, ""))
                );
                StringBuilder sb = new StringBuilder();
                String line;
                // readLine drops line terminators and one "\n" is appended per line, so "a\r\nb"
                // is delivered as "a\nb\n".
                while ((line = reader.readLine()) != null) {
                    sb.append(line).append("\n");
                }
                String response = sb.toString();
                // The body, the exact URL used and the original key go to TaskRunner command 21.
                handler.post(new TaskRunner(activity, response, fullUrl, key, 21));
            } else {
                // Any other status code is passed by number to ShowHttpErrorRunnable, without
                // reading the body.
                handler.post(new ShowHttpErrorRunnable(activity, code, 21));
            }
        } catch (Exception e) {
            handler.post(new ErrorToastTask3(activity, e, 0));
        } finally {
            // Disconnect runs on every exit path, including the early return for 403 and the
            // exception path.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Wires a ContextTask mode 6 callback into the shared AsyncState and starts it; the state's
     * executor is shut down afterwards in every case, and on an exception the latch is released.
     */
    private final void initServices() {
        Context context = (Context) this.target;
        AsyncState state = (AsyncState) this.payload;
        byte[] bytes = {};
        AsyncState.decodeBytes(bytes, new byte[]{});
        Charset charset = StandardCharsets.UTF_8;
        new String(bytes, charset).intern();
        byte[] bytes2 = {};
        AsyncState.decodeBytes(bytes2, new byte[]{});
        new String(bytes2, charset).intern();
        // latch and service are read before the try so the catch and finally blocks can use them.
        CountDownLatch latch = state.latch;
        ExecutorService service = state.service;

        try {
            int defaultValue = Defaults.DEFAULT_VALUE;
            AnimationHolder callback = new AnimationHolder(new ContextTask(context, 6));
            state.setCallback(callback);
            // The callback is stored on the state before startTask receives the same object.
            state.startTask(callback);
        } catch (Exception e) {
            byte[] bytes3 = {};
            AsyncState.decodeBytes(bytes3, new byte[]{});
            Charset charset2 = StandardCharsets.UTF_8;
            new String(bytes3, charset2).intern();
            byte[] bytes4 = {};
            AsyncState.decodeBytes(bytes4, new byte[]{});
            new String(bytes4, charset2).intern();
            // getCount returns a long, cast here to int; counting down that many times brings the
            // latch to zero and releases any thread blocked in await.
            int count = (int) latch.getCount();
            for (int a = 0; a < count; a++) {
                latch.countDown();
            }
        } finally {
            // shutdown stops the executor from accepting new tasks while letting already submitted
            // ones finish; it runs whether starting succeeded or not.
            service.shutdown();
        }
    }
}
