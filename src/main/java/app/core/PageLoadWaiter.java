/*
 * Handles a WebView's page-finished callback by posting a delayed task on SourceParser's main
 * handler with the view, the original url, the shared result holder and the latch. The one-element
 * loaded array is shared with the creator, so it serves as a flag visible outside this client.
 */
package app.core;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

// Waits for a WebView page to finish loading, then signals the caller.
public final class PageLoadWaiter extends WebViewClient {
    public final boolean[] loaded;
    public final String url;
    public final AtomicReference result;
    public final CountDownLatch latch;

    public PageLoadWaiter(boolean[] loaded, String url, AtomicReference result, CountDownLatch latch) {
        this.loaded = loaded;
        this.url = url;
        this.result = result;
        this.latch = latch;
    }

    @Override
    public final void onPageFinished(WebView view, String url2) {
        // only the first finished load is handled
        if (loaded[0]) return;
        loaded[0] = true;
        // The task runs 900 ms after the first finish, and it receives the url given at
        // construction, not url2 reported by the callback.
        SourceParser.mainHandler.postDelayed(new TaskRunner(view, url, result, latch, 10), 900L);
    }

    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Cancelling makes any page with an SSL error fail to load instead of proceeding.
        handler.cancel();
    }
}
