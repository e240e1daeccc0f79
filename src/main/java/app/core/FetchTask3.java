/*
 * Runs one of five jobs chosen by taskType against an untyped target. One job ends a list's
 * refresh or load-more and shows a toast, another forwards a flag to a media event dispatcher, and
 * the other three each fetch one page of items over HTTP for a different list screen. The fetching
 * branches do blocking network I/O on the calling thread, so they must run off the main thread.
 * They never touch views; they post a result or status task to the screen's Handler, and any
 * noMoreData change is made before that post.
 */
package app.core;

import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.media3.exoplayer.audio.AudioRendererEventListener;

import com.garbetro.android.tools.AlytbkActivity;
import com.garbetro.android.tools.BzdqActivity;
import com.garbetro.android.tools.TxdqActivity;
import com.garbetro.android.tools.YsxwActivity;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class FetchTask3 implements Runnable {
    /**
     * Cases 0 to 3 each have their own branch, and every other value falls to the default fetch.
     */
    public final int taskType;

    /**
     * Cast to a different concrete type in each branch; a target that does not match taskType
     * fails with ClassCastException at the start of run.
     */
    public final Object target;

    /**
     * In the list branches this chooses refresh versus load-more and is forwarded with every
     * success result; in branch 1 it is passed on as the boolean value itself.
     */
    public final boolean refresh;

    public FetchTask3(int taskType, Object target, boolean refresh) {
        this.taskType = taskType;
        this.target = target;
        this.refresh = refresh;
    }

    @Override
    public final void run() {
        JSONArray items;
        switch (this.taskType) {
            case 0:
                AlytbkActivity alytbkActivity = (AlytbkActivity) ((MultiCallback) this.target).target;
                boolean alytbkRefresh = this.refresh;
                // Ends whichever indicator matches the flag, then shows a short toast (duration 0
                // is Toast.LENGTH_SHORT); these are UI calls, so unlike the fetching branches this
                // one must run on the main thread.
                if (alytbkRefresh) {
                    alytbkActivity.refreshLayout.finishRefresh(0);
                } else {
                    alytbkActivity.refreshLayout.finishLoadMore(0, false, false);
                }
                Toast.makeText(alytbkActivity, StringDecoder.decodeText(614607037, ""), 0).show();
                return;
            case 1:
                ((AudioRendererEventListener.EventDispatcher) this.target).skipSilenceEnabledChanged(this.refresh);
                return;
            case 2:
                BzdqActivity bzdqActivity = (BzdqActivity) this.target;
                boolean bzdqRefresh = this.refresh;
                Handler bzdqHandler = bzdqActivity.mainHandler;
                // When NetworkUtil reports a block, no request is made and only a status task with
                // code 1 is posted.
                if (NetworkUtil.isBlocked()) {
                    bzdqHandler.post(new ActivityTask2(bzdqActivity, 1));
                    return;
                }
                try {
                    // The page number becomes an item offset of page * 30, so page 0 asks from
                    // item 0 and page 2 from item 60; page is read on the worker thread, so it
                    // must be set before this task starts.
                    String bzdqUrl = StringDecoder.decodeText(1556070238, "") + bzdqActivity.savedCode + StringDecoder.decodeText(1802770790, "") + (bzdqActivity.page * 30);
                    HttpURLConnection bzdqConnection = (HttpURLConnection) new URL(bzdqUrl).openConnection(Proxy.NO_PROXY);
                    bzdqConnection.setConnectTimeout(10000);
                    bzdqConnection.setRequestProperty(StringDecoder.decodeText(1211593876, ""), StringDecoder.decodeText(1822433199, ""));
                    // A status other than 200 posts code 2, and any exception from connecting,
                    // reading or parsing posts code 3; in both cases no list is delivered.
                    if (bzdqConnection.getResponseCode() == 200) {
                        InputStream inputStream = bzdqConnection.getInputStream();
                        ByteArrayOutputStream bzdqOutput = new ByteArrayOutputStream();
                        // The body is copied in 4 KB chunks until read returns -1 and decoded only
                        // once it is complete, so multi-byte characters split across chunk
                        // boundaries are still decoded correctly.
                        byte[] bzdqBuffer = new byte[4096];
                        while (true) {
                            int read = inputStream.read(bzdqBuffer);
                            if (read == -1) {
                                break;
                            }
                            bzdqOutput.write(bzdqBuffer, 0, read);
                        }
                        JSONObject bzdqData = new JSONObject(new String(bzdqOutput.toByteArray(), StringDecoder.decodeText(1592366949, ""))).optJSONObject(StringDecoder.decodeText(1513957047, ""));
                        ArrayList bzdqList = new ArrayList();
                        // A missing data object, a missing array or an empty array all mark the
                        // end of paging; the empty list is still posted below.
                        if (bzdqData != null && (items = bzdqData.optJSONArray(StringDecoder.decodeText(1400961377, ""))) != null && items.length() > 0) {
                            for (int i = 0; i < items.length(); i++) {
                                JSONObject bzdqItem = items.optJSONObject(i);
                                // Entries that are not JSON objects are skipped, so the list can
                                // be shorter than the array.
                                if (bzdqItem != null) {
                                    StringPair2 stringPair = new StringPair2();
                                    // The two fields read the same pair of keys in opposite order,
                                    // so an item with only one of them gets that value in both
                                    // fields, and an item with neither gets two empty strings.
                                    stringPair.first = bzdqItem.optString(StringDecoder.decodeText(926186975, ""), bzdqItem.optString(StringDecoder.decodeText(1513949652, "")));
                                    stringPair.second = bzdqItem.optString(StringDecoder.decodeText(1513949652, ""), bzdqItem.optString(StringDecoder.decodeText(926186975, "")));
                                    bzdqList.add(stringPair);
                                }
                            }
                        } else {
                            bzdqActivity.noMoreData = true;
                        }
                        bzdqHandler.post(new BackgroundTask(bzdqActivity, bzdqList, bzdqRefresh, 2));
                        return;
                    }
                    bzdqHandler.post(new ActivityTask2(bzdqActivity, bzdqRefresh, 2));
                    return;
                } catch (Exception e) {
                    bzdqHandler.post(new ActivityTask2(bzdqActivity, bzdqRefresh, 3));
                    return;
                }
            case 3:
                TxdqActivity txdqActivity = (TxdqActivity) this.target;
                boolean txdqRefresh = this.refresh;
                Handler txdqHandler = txdqActivity.mainHandler;
                if (NetworkUtil.isBlocked()) {
                    txdqHandler.post(new FetchTask(txdqActivity, 1));
                    return;
                }
                try {
                    // Same page * 30 offset as branch 2, with one more decoded segment appended
                    // after it.
                    String txdqUrl = StringDecoder.decodeText(430975427, "") + txdqActivity.query + StringDecoder.decodeText(524303008, "") + (txdqActivity.page * 30) + StringDecoder.decodeText(1908004815, "");
                    HttpURLConnection txdqConnection = (HttpURLConnection) new URL(txdqUrl).openConnection(Proxy.NO_PROXY);
                    txdqConnection.setConnectTimeout(10000);
                    txdqConnection.setRequestProperty(StringDecoder.decodeText(1211593876, ""), StringDecoder.decodeText(1822433199, ""));
                    if (txdqConnection.getResponseCode() == 200) {
                        InputStream txdqInput = txdqConnection.getInputStream();
                        ByteArrayOutputStream txdqOutput = new ByteArrayOutputStream();
                        byte[] txdqBuffer = new byte[4096];
                        while (true) {
                            int txdqRead = txdqInput.read(txdqBuffer);
                            if (txdqRead == -1) {
                                break;
                            }
                            txdqOutput.write(txdqBuffer, 0, txdqRead);
                        }
                        JSONObject txdqData = new JSONObject(new String(txdqOutput.toByteArray(), StringDecoder.decodeText(1592366949, ""))).optJSONObject(StringDecoder.decodeText(1513957047, ""));
                        ArrayList txdqList = new ArrayList();
                        // The list may sit under any of three keys; an empty or missing list ends paging
                        if (txdqData == null || ((items = txdqData.optJSONArray(StringDecoder.decodeText(1980653390, ""))) == null && ((items = txdqData.optJSONArray(StringDecoder.decodeText(1400961377, ""))) == null && (items = txdqData.optJSONArray(StringDecoder.decodeText(232427541, ""))) == null)) || items.length() <= 0) {
                            txdqActivity.noMoreData = true;
                        } else {
                            for (int i = 0; i < items.length(); i++) {
                                JSONObject txdqItem = items.optJSONObject(i);
                                if (txdqItem != null) {
                                    TextPair textPair = new TextPair();
                                    // Each field tries three keys; secondary tries them in the
                                    // order third, first, second relative to primary, so an item
                                    // with a single key gets that value in both fields, while one
                                    // with all three gets different values.
                                    textPair.primary = txdqItem.optString(StringDecoder.decodeText(926186975, ""), txdqItem.optString(StringDecoder.decodeText(1554984897, ""), txdqItem.optString(StringDecoder.decodeText(1513949652, ""))));
                                    textPair.secondary = txdqItem.optString(StringDecoder.decodeText(1513949652, ""), txdqItem.optString(StringDecoder.decodeText(926186975, ""), txdqItem.optString(StringDecoder.decodeText(1554984897, ""))));
                                    txdqList.add(textPair);
                                }
                            }
                        }
                        txdqHandler.post(new BackgroundTask(txdqActivity, txdqList, txdqRefresh, 14));
                        return;
                    }
                    txdqHandler.post(new FetchTask(txdqActivity, txdqRefresh, 2));
                    return;
                } catch (Exception e) {
                    txdqHandler.post(new FetchTask(txdqActivity, txdqRefresh, 3));
                    return;
                }
            default:
                YsxwActivity ysxwActivity = (YsxwActivity) this.target;
                boolean ysxwRefresh = this.refresh;
                Handler ysxwHandler = ysxwActivity.handler;
                if (NetworkUtil.isBlocked()) {
                    ysxwHandler.post(new ResetLoadingRunnable(ysxwActivity, 2));
                    return;
                }
                // Declared outside the try so the finally block can disconnect it on every exit,
                // including the return after a successful post.
                HttpURLConnection ysxwConnection = null;
                try {
                    try {
                        // The page is joined to currentUrl with an underscore; unlike the other
                        // branches, the raw page number is used, not an offset.
                        String ysxwUrl = StringDecoder.decodeText(757385614, "") + ysxwActivity.currentUrl + "_" + ysxwActivity.page + StringDecoder.decodeText(246809357, "");
                        HttpURLConnection openedConnection = (HttpURLConnection) new URL(ysxwUrl).openConnection(Proxy.NO_PROXY);
                        ysxwConnection = openedConnection;
                        // Both connect and read are capped at 8 seconds, so a stalled server ends
                        // in the exception branch with code 1 instead of blocking the thread
                        // indefinitely.
                        openedConnection.setConnectTimeout(8000);
                        ysxwConnection.setReadTimeout(8000);
                        ysxwConnection.setRequestMethod(StringDecoder.decodeText(1513983265, ""));
                        ysxwConnection.setRequestProperty(StringDecoder.decodeText(1211593876, ""), StringDecoder.decodeText(1822433199, ""));
                        ysxwConnection.setRequestProperty(StringDecoder.decodeText(2044325658, ""), StringDecoder.decodeText(1211447193, ""));
                        if (ysxwConnection.getResponseCode() == 200) {
                            // readLine strips line breaks, so the joined body has no newlines; the
                            // InputStreamReader uses the platform default charset.
                            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(ysxwConnection.getInputStream()));
                            StringBuilder builder = new StringBuilder();
                            while (true) {
                                String line = bufferedReader.readLine();
                                if (line == null) {
                                    break;
                                }
                                builder.append(line);
                            }
                            String body = builder.toString();
                            String payload = null;
                            // The JSON is wrapped in a callback call; take what is between the parentheses
                            if (!TextUtils.isEmpty(body)) {
                                // Example: for cb({"a":1}) the first '(' is at 2 and the last ')'
                                // at 10, so substring(3, 10) gives {"a":1}; taking the last ')'
                                // keeps parentheses inside the JSON. With no parentheses, or a ')'
                                // before the '(', payload stays null.
                                int indexOf = body.indexOf("(");
                                int lastIndexOf = body.lastIndexOf(")");
                                if (indexOf != -1 && lastIndexOf != -1 && lastIndexOf > indexOf) {
                                    payload = body.substring(indexOf + 1, lastIndexOf);
                                }
                            }
                            ArrayList ysxwList = new ArrayList();
                            // A null or empty payload is treated like an empty page: noMoreData is
                            // set and an empty list is still posted.
                            if (TextUtils.isEmpty(payload)) {
                                ysxwActivity.noMoreData = true;
                            } else {
                                JSONObject ysxwData = new JSONObject(payload).optJSONObject(StringDecoder.decodeText(1511158205, ""));
                                if (ysxwData != null && (items = ysxwData.optJSONArray(StringDecoder.decodeText(1510878857, ""))) != null && items.length() > 0) {
                                    for (int i = 0; i < items.length(); i++) {
                                        JSONObject ysxwItem = items.optJSONObject(i);
                                        if (ysxwItem != null) {
                                            DetailItem detailItem = new DetailItem();
                                            // Author falls back to a decoded default, while title,
                                            // description, imageUrl and url fall through their
                                            // alternative keys and end at an empty string, so the
                                            // later cleanup calls never see null.
                                            detailItem.author = ysxwItem.optString(StringDecoder.decodeText(1554562127, ""), StringDecoder.decodeText(1538720070, ""));
                                            detailItem.title = ysxwItem.optString(StringDecoder.decodeText(1604777581, ""), ysxwItem.optString(StringDecoder.decodeText(1124670955, ""), ysxwItem.optString(StringDecoder.decodeText(1266301361, ""), "")));
                                            detailItem.description = ysxwItem.optString(StringDecoder.decodeText(467600546, ""), ysxwItem.optString(StringDecoder.decodeText(1511158201, ""), ""));
                                            detailItem.imageUrl = ysxwItem.optString(StringDecoder.decodeText(1606825804, ""), ysxwItem.optString(StringDecoder.decodeText(1554984897, ""), ""));
                                            detailItem.url = ysxwItem.optString(StringDecoder.decodeText(1513970552, ""), "");
                                            // Cleanup runs after all fallbacks: the title has a
                                            // regex pattern removed, a literal substring replaced
                                            // by a space, and outer whitespace trimmed; the
                                            // description only has its pattern removed.
                                            detailItem.title = detailItem.title.replaceAll(StringDecoder.decodeText(1555400870, ""), "").replace(StringDecoder.decodeText(489166067, ""), " ").trim();
                                            detailItem.description = detailItem.description.replaceAll(StringDecoder.decodeText(1513333727, ""), "");
                                            ysxwList.add(detailItem);
                                        }
                                    }
                                } else {
                                    ysxwActivity.noMoreData = true;
                                }
                            }
                            ysxwHandler.post(new BackgroundTask(19, ysxwActivity, ysxwList, ysxwRefresh));
                            return;
                        }
                        // Failure codes in this branch: 0 for a non-200 status, 1 for any
                        // exception, and 2 for the blocked-network check above.
                        ysxwHandler.post(new ResetLoadingRunnable(ysxwActivity, 0));
                    } catch (Exception e) {
                        ysxwHandler.post(new ResetLoadingRunnable(ysxwActivity, 1));
                    }
                } finally {
                    if (ysxwConnection != null) {
                        ysxwConnection.disconnect();
                    }
                }
        }
    }
}
