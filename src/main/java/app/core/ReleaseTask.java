/*
 * A single Runnable that dispatches on type to many small deferred actions. Each case casts
 * payload to the class that case expects, so a mismatched payload fails with ClassCastException.
 * The actions include screen refreshes, scrolling to the end, tearing down web views, dispatching
 * lifecycle events, settling a side sheet, a multicast discovery loop and draining a report queue.
 * The cases share no state, apart from the WebUtils statics used by the discovery case.
 */
package app.core;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.media3.exoplayer.video.PlaybackVideoGraphWrapper;
import androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView;
import androidx.media3.ui.PlayerControlView;
import androidx.media3.ui.PlayerView;

import com.garbetro.android.MainActivity;
import com.garbetro.android.tools.MnywActivity;
import com.garbetro.android.tools.ScxwzActivity;
import com.garbetro.android.tools.WzxwActivity;
import com.garbetro.android.tools.XbwyxjActivity;
import com.garbetro.android.tools.XhxwzActivity;
import com.garbetro.android.tools.XsqyActivity;
import com.garbetro.android.tools.YpsxmActivity;
import com.garbetro.android.video.UnifiedListActivity;
import com.garbetro.android.video.play.Search;
import com.garbetro.android.video.play.Ysxq;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.timepicker.MaterialTimePicker;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ReleaseTask implements Runnable {
    public final int type;
    public final Object payload;

    public ReleaseTask(int type, Object payload) {
        this.type = type;
        this.payload = payload;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.type;
        Object x = this.payload;
        switch (i) {
            case 0:
                MainActivity mainActivity = (MainActivity) x;
                int i2 = MainActivity.DEFAULT_VALUE;
                mainActivity.showHomeOrCmsFragment();
                return;
            case 1:
                MaterialButton.Oo0o((MaterialButton) x);
                return;
            case 2:
                Object obj = ((MaterialTimePicker) x).o0Ooo;
                if (obj instanceof com.google.android.material.timepicker.Oo0Oo) {
                    ((com.google.android.material.timepicker.Oo0Oo) obj).O0oO();
                    return;
                }
                return;
            case 3:
                ((WebViewManager) x).destroyWebView();
                return;
            case 4:
                WebView[] webViewArr = (WebView[]) x;
                // The array serves as a mutable holder. Errors from stopLoading or destroy are
                // ignored, and the slot is cleared either way, so a second run does nothing.
                if (webViewArr[0] != null) {
                    try {
                        webViewArr[0].stopLoading();
                        webViewArr[0].destroy();
                    } catch (Throwable unused) {
                    }
                    webViewArr[0] = null;
                    return;
                }
                return;
            case 5:
                ((MnywActivity) x).scrollView.scrollToEnd();
                return;
            case 6:
                ((ConfigManager) x).refresh(true);
                return;
            case 7:
                PlaybackVideoGraphWrapper.Oo0o((PlaybackVideoGraphWrapper) x);
                return;
            case 8:
                PlayerControlView.Oo0o((PlayerControlView) x);
                return;
            case 9:
                ((PlayerView) x).invalidate();
                return;
            case 10:
                AppLifecycleTracker tracker = (AppLifecycleTracker) x;
                SvgParser svgParser = tracker.registry;
                // ON_PAUSE is dispatched only when no activity is resumed. ON_STOP is dispatched
                // only when none is started and a pause has already been sent, so a stop never
                // comes before a pause.
                if (tracker.resumedCount == 0) {
                    tracker.pauseSent = true;
                    svgParser.dispatchEvent(LifecycleEvent.ON_PAUSE);
                }
                if (tracker.startedCount == 0 && tracker.pauseSent) {
                    svgParser.dispatchEvent(LifecycleEvent.ON_STOP);
                    tracker.stopSent = true;
                    return;
                }
                return;
            case 11:
                ((DeferredAction) x).perform();
                return;
            case 12:
                ((ScxwzActivity) x).scrollView.scrollToEnd();
                return;
            case 13:
                Search search = (Search) x;
                // The first tab is selected only when there are source items.
                if (!search.sourceItems.isEmpty()) {
                    search.selectTab(0, false, false);
                    return;
                }
                return;
            case 14:
                Search search2 = ((VideoSearchTask) x).search;
                // Ends the pull-to-refresh as failed, then shows the empty-state text.
                search2.refreshLayout.finishRefresh(false);
                search2.showEmptyState(AppUtils2.decodeText(1543489904, ""));
                return;
            case 15:
                ((EditText) x).requestFocus();
                return;
            case 16:
                SettleTracker settleTracker = (SettleTracker) x;
                // posted is cleared first so that a settle step triggered below can post this task
                // again.
                settleTracker.posted = false;
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) settleTracker.behavior;
                InterpolatorHolder interpolatorHolder = sideSheetBehavior.oO0O;
                // Keeps settling toward targetState while the holder reports that settling
                // continues. Otherwise, Oo0o0 is called with the target only when OOo0 equals 2.
                if (interpolatorHolder != null && interpolatorHolder.continueSettling()) {
                    settleTracker.settleTo(settleTracker.targetState);
                    return;
                } else if (sideSheetBehavior.OOo0 == 2) {
                    sideSheetBehavior.Oo0o0(settleTracker.targetState);
                    return;
                } else {
                    return;
                }
            case 17:
                ((Dialog) x).dismiss();
                return;
            case 18:
                SmartRefreshLayout.oO0o((SmartRefreshLayout) x);
                return;
            case 19:
                SphericalGLSurfaceView.Oo0O((SphericalGLSurfaceView) x);
                return;
            case 20:
                View view = ((ContentOverlay) x).overlay;
                ViewParent parent = view.getParent();
                // The overlay is removed only when its parent is a ViewGroup; a detached overlay
                // is left as it is.
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(view);
                    return;
                }
                return;
            case 21:
                ((TextInputLayout) x).O00o.requestLayout();
                return;
            case 22:
                UnifiedListActivity unifiedListActivity = (UnifiedListActivity) x;
                // Entries are loaded on the current thread, and the list is handed to the main
                // handler inside a TaskRunner2 of type 21.
                ArrayList loadEntries = FavoritesStore.loadEntries(unifiedListActivity, unifiedListActivity.subtitle);
                unifiedListActivity.mainHandler.post(new TaskRunner2(21, unifiedListActivity, loadEntries));
                return;
            case 23:
                int i3 = WzxwActivity.zero;
                ((WzxwActivity) x).runWebScript();
                return;
            case 24:
                XbwyxjActivity xbwyxjActivity = (XbwyxjActivity) ((PageFinishedClient) x).activity;
                // The script runs only after the page has been marked ready and while the WebView
                // still exists.
                if (xbwyxjActivity.webViewReady && xbwyxjActivity.webView != null) {
                    xbwyxjActivity.webView.evaluateJavascript(AppUtils2.decodeText(1721526347, ""), null);
                    return;
                }
                return;
            case 25:
                ((XhxwzActivity) x).scrollView.scrollToEnd();
                return;
            case 26:
                ((XsqyActivity) x).scrollView.scrollToEnd();
                return;
            case 27:
                ((YpsxmActivity) x).scrollView.scrollToEnd();
                return;
            case 28:
                BackDispatcher backDispatcher = (BackDispatcher) x;
                TextView textView = (TextView) backDispatcher.statusView;
                DeviceListSheet deviceListSheet = (DeviceListSheet) backDispatcher.sheet;
                Activity activity = (Ysxq) backDispatcher.activity;
                ConcurrentHashMap concurrentHashMap = WebUtils.cache;
                MulticastSocket multicastSocket = null;
                try {
                    multicastSocket = new MulticastSocket();
                    // Each receive blocks for at most 3800 ms. When it times out, the exception is
                    // caught below, which ends the loop.
                    multicastSocket.setSoTimeout(3800);
                    InetAddress byName = InetAddress.getByName(AppUtils2.decodeText(439874600, ""));
                    multicastSocket.joinGroup(byName);
                    byte[] bytes = AppUtils2.decodeText(2017056515, "").getBytes(StandardCharsets.UTF_8);
                    DatagramPacket datagramPacket = new DatagramPacket(bytes, bytes.length, byName, 1900);
                    multicastSocket.send(datagramPacket);
                    // The same request datagram goes to port 1900 of the group twice in a row.
                    multicastSocket.send(datagramPacket);
                    // A single 2048-byte buffer is reused for every reply. Each reply is decoded
                    // only up to its own length, and anything beyond 2048 bytes is lost.
                    byte[] bArr = new byte[2048];
                    // Collect replies until stopped or the receive times out
                    while (WebUtils.running) {
                        DatagramPacket datagramPacket2 = new DatagramPacket(bArr, 2048);
                        multicastSocket.receive(datagramPacket2);
                        String str = new String(datagramPacket2.getData(), 0, datagramPacket2.getLength(), StandardCharsets.UTF_8);
                        Matcher matcher = Pattern.compile(AppUtils2.decodeText(306792177, "")).matcher(str);
                        // Group 1 of the pattern, trimmed, becomes the key. Replies that do not
                        // match give null and are skipped.
                        String trim = matcher.find() ? matcher.group(1).trim() : null;
                        // Keys already present in WebUtils.cache are not fetched again.
                        if (!TextUtils.isEmpty(trim) && !concurrentHashMap.containsKey(trim)) {
                            WebUtils.fetchPageInfo(trim, backDispatcher);
                        }
                    }
                } catch (Throwable unused2) {
                }
                // Whether the loop ended because the flag cleared, because of a timeout or because
                // of an error, the flag is reset and the socket is closed before the UI is
                // updated.
                WebUtils.running = false;
                if (multicastSocket != null) {
                    multicastSocket.close();
                }
                // Reports the number of cache entries to the UI thread through a TaskRunnable of
                // type 10.
                activity.runOnUiThread(new TaskRunnable(backDispatcher, deviceListSheet, concurrentHashMap.size(), textView, 10));
                return;
            default:
                Object obj2 = x;
                CmsResult cmsResult = (CmsResult) obj2;
                LinkedList linkedList = (LinkedList) cmsResult.queue;
                // Drains the queue from the front in order, handing each non-null report to
                // handle.
                while (!linkedList.isEmpty()) {
                    BaseReport baseReport = linkedList.isEmpty() ? null : (BaseReport) linkedList.remove(0);
                    if (baseReport != null) {
                        cmsResult.handle(baseReport);
                    }
                }
                return;
        }
    }
}
