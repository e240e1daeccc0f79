/*
 * Handles a string delivered through a WebView ValueCallback: if it still belongs to the current
 * playToken and passes the checks below, the stripped result is loaded as media; otherwise
 * progressRunnable is posted again one second later.
 */
package app.core;

import android.webkit.ValueCallback;

import com.garbetro.android.tools.YsxsActivity;

public final class TokenCallback implements ValueCallback<String> {
    public final int requiredToken;

    public TokenCallback(int reqToken) {
        requiredToken = reqToken;
    }

    @Override
    public final void onReceiveValue(String result) {
        if (requiredToken != YsxsActivity.playToken) return; // 只处理当前令牌对应的回调
        // Results that are null, five characters or shorter, or equal to either of two decoded
        // values take the retry branch; the third decoded value is used as a regular expression by
        // replaceAll.
        if (result != null && !result.equals(AppUtils2.decodeText(1513921111, "")) && !result.equals(AppUtils2.decodeText(1510955920, "")) && result.length() > 5) {

            String url = result.replaceAll(AppUtils2.decodeText(1593931181, ""), "");
            if (url.startsWith(AppUtils2.decodeText(1510839967, ""))) {
                YsxsActivity.mainHandler.removeCallbacks(YsxsActivity.progressRunnable);
                YsxsActivity.loadMedia(requiredToken, url);
            } else {
                YsxsActivity.mainHandler.postDelayed(YsxsActivity.progressRunnable, 1000L);
            }
        } else {
            YsxsActivity.mainHandler.postDelayed(YsxsActivity.progressRunnable, 1000L);
        }
    }
}
