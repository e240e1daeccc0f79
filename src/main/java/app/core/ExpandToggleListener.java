/*
 * Click listener that toggles a collapsible section. It shows or hides the container, makes the
 * label bold while the section is open, and rotates the arrow icon to match. Both switch branches
 * perform the same toggle.
 */
package app.core;

import android.graphics.Typeface;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garbetro.android.video.play.AzPlayerView;

import java.util.concurrent.ExecutorService;

public final class ExpandToggleListener implements View.OnClickListener {
    public final int mode;
    public final View container;
    public final TextView label;
    public final IconView2 arrow;

    public ExpandToggleListener(View container, TextView label, IconView2 arrow, int mode) {
        this.mode = mode;
        this.container = container;
        this.label = label;
        this.arrow = arrow;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        View linearLayout = this.container;
        IconView2 iconView2 = this.arrow;
        TextView textView = this.label;
        switch (mode) {
            case 0:
                ExecutorService executorService = AzPlayerView.backgroundExecutor;
                // Visibility 8 is View.GONE and 0 is View.VISIBLE. A gone container is opened; any
                // other state, visible or invisible, is closed to GONE.
                boolean z = linearLayout.getVisibility() == 8;
                linearLayout.setVisibility(z ? 0 : 8);
                textView.setTypeface(z ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
                // Cancelling first lets a quick second click start its 220 ms rotation from the
                // arrow's current angle rather than racing the earlier animation. 90 degrees marks
                // open and 0 marks closed.
                iconView2.animate().cancel();
                iconView2.animate().rotation(z ? 90.0f : 0.0f).setDuration(220L).setInterpolator(new DecelerateInterpolator()).start();
                return;
            default:
                ExecutorService executorService2 = AzPlayerView.backgroundExecutor;
                boolean z2 = linearLayout.getVisibility() == 8;
                linearLayout.setVisibility(z2 ? 0 : 8);
                textView.setTypeface(z2 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
                iconView2.animate().cancel();
                iconView2.animate().rotation(z2 ? 90.0f : 0.0f).setDuration(220L).setInterpolator(new DecelerateInterpolator()).start();
                return;
        }
    }
}
