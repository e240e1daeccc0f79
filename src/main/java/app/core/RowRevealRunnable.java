package app.core;

import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.garbetro.android.ChatFragment;

/**
 * Posted once a chat row was put back into the list for a tapped bubble: the row grows out of the bubble's place
 * (source, in the fragment's content root) while it fades in.
 */
public final class RowRevealRunnable implements Runnable {
    public final ChatFragment fragment;
    public final View row;
    public final float sourceX;
    public final float sourceY;
    public final int kind;

    public RowRevealRunnable(ChatFragment fragment, View row, float sourceX, float sourceY, int kind) {
        this.fragment = fragment;
        this.row = row;
        this.sourceX = sourceX;
        this.sourceY = sourceY;
        this.kind = kind;
    }

    @Override
    public final void run() {
        int[] rowLoc = new int[2];
        int[] rootLoc = new int[2];
        row.getLocationInWindow(rowLoc);
        if (fragment.contentRoot != null) {
            fragment.contentRoot.getLocationInWindow(rootLoc);
        }
        row.setPivotX(sourceX - (rowLoc[0] - rootLoc[0]));
        row.setPivotY(sourceY - (rowLoc[1] - rootLoc[1]));
        row.setScaleX(0.2f);
        row.setScaleY(0.2f);
        row.setAlpha(0.0f);
        row.animate().scaleX(1.0f).scaleY(1.0f).alpha(1.0f).setDuration(280L)
                .setInterpolator(new DecelerateInterpolator(1.6f)).start();
    }
}
