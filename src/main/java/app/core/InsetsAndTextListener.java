/*
 * One activity gets both a message callback and a window-insets listener from this class. A
 * message posts an immediate task on the activity's main handler and then a second task, which
 * carries the message, 250 ms later. Insets set the view's bottom padding.
 */
package app.core;

import android.os.Handler;
import android.view.View;

import com.garbetro.android.tools.AzbtqActivity;


public final class InsetsAndTextListener implements MessageCallback2, OnApplyWindowInsetsListener {
    public final AzbtqActivity activity;

    public InsetsAndTextListener(AzbtqActivity azbtqActivity) {
        this.activity = azbtqActivity;
    }

    @Override
    public void onMessage(String str) {
        int i = AzbtqActivity.defaultFlag;
        AzbtqActivity azbtqActivity = this.activity;
        Handler handler = azbtqActivity.mainHandler;
        handler.post(new ActivityTask11(azbtqActivity, 5));
        handler.postDelayed(new PostTaskWithDelay(azbtqActivity, str, 0), 250L);
    }

    @Override
    public WindowInsetsHolder onApplyWindowInsets(View view, WindowInsetsHolder windowInsetsHolder) {
        int i = AzbtqActivity.defaultFlag;
        // Bottom padding is the inset for type mask 519 plus 16 dp. For example, a 48 px inset at
        // density 2 gives 48 + 32 = 80 px, and the left, top and right padding stay as they were.
        int bottomInset = windowInsetsHolder.impl.getInsets(519).bottom;
        AzbtqActivity azbtqActivity = this.activity;
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), bottomInset + azbtqActivity.dpToPx(16.0f));
        // The same insets object is returned unchanged.
        return windowInsetsHolder;
    }
}
