/*
 * Mirrors a WebView's loading progress onto a progress bar in its host activity, chosen by target:
 * 0 means a WzxwActivity, and any other value means a YsxwActivity. The bar is hidden once
 * progress reaches 100 and otherwise shown with the current value.
 */
package app.core;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.garbetro.android.tools.WzxwActivity;
import com.garbetro.android.tools.YsxwActivity;

public final class ProgressWebChromeClient extends WebChromeClient {
    public final AppCompatActivity hostActivity;
    public final int target;

    public ProgressWebChromeClient(AppCompatActivity activity, int target) {
        this.target = target;
        this.hostActivity = activity;
    }


    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        // The cast below depends on target, so the activity given to the constructor must match it
        // or the cast throws ClassCastException.
        switch (target) {
            case 0:
                WzxwActivity wzxw = (WzxwActivity) hostActivity;
                if (newProgress == 100) {
                    wzxw.webProgressBar.setVisibility(View.GONE);
                } else {
                    if (wzxw.webProgressBar.getVisibility() == View.GONE) {
                        wzxw.webProgressBar.setVisibility(View.VISIBLE);
                    }
                    wzxw.webProgressBar.setProgress(newProgress);
                }
                break;
            default:
                YsxwActivity ysxw = (YsxwActivity) hostActivity;
                if (newProgress == 100) {
                    ysxw.webProgress.setVisibility(View.GONE);
                } else {
                    // Unlike the first branch, this one sets VISIBLE on every update without
                    // checking the current visibility.
                    ysxw.webProgress.setVisibility(View.VISIBLE);
                    ysxw.webProgress.setProgress(newProgress);
                }
                break;
        }
    }

}
