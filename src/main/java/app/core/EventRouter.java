package app.core;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.garbetro.android.video.UnifiedListActivity;

/**
 * Small callbacks that carry two values, by kind: 0 and 18 pad a screen's scrolling content by the system
 * bars, 2 lifts a chat input bar above the keyboard and navigation bar, 1 asks a chat fragment's user to
 * sign in, 17 opens the achievement list once the entered code matches, 22 carries an update download's
 * activity and progress bubble (DelayedDispatch reads them).
 */
public final class EventRouter implements OnApplyWindowInsetsListener, MessageCallback2, Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public EventRouter(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final WindowInsetsHolder onApplyWindowInsets(View view, WindowInsetsHolder insets) {
        View target = (View) second;
        Insets2 bars = insets.impl.getInsets(519);
        if (kind == 2) {
            int bottom = Math.max(bars.bottom, insets.impl.getInsets(8).bottom);
            target.setPadding(target.getPaddingLeft(), target.getPaddingTop(), target.getPaddingRight(), bottom);
        } else if (target != null) {
            target.setPadding(bars.left, 0, bars.right, bars.bottom);
        }
        return insets;
    }

    @Override
    public final void onMessage(String input) {
        if (kind != 17) {
            run();
            return;
        }
        Context context = (Context) second;
        if (((String) first).equals(input)) {
            UnifiedListActivity.start(context, AppUtils2.decodeText(1952498586, ""), AppUtils2.decodeText(1555534814, ""));
            return;
        }
        ViewUtils.showToast(context, "w+riZAJACWuH1fPU", 1907376678, 0);
    }

    @Override
    public final void run() {
        if (kind == 1 && ((Fragment) first).isAdded()) {
            Preconditions.requireLogin((Context) second);
        }
    }
}
