package app.core;

import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.garbetro.android.FeaturesFragment;

/**
 * Posted once a feature card was added for a tapped bubble: the card grows out of the bubble's place
 * (origin, in the fragment's root layout) while it fades in.
 */
public final class RevealRunnable implements Runnable {
    public final FeaturesFragment fragment;
    public final View card;
    public final float originX;
    public final float originY;
    public final int kind;

    public RevealRunnable(FeaturesFragment fragment, View card, float originX, float originY, int kind) {
        this.fragment = fragment;
        this.card = card;
        this.originX = originX;
        this.originY = originY;
        this.kind = kind;
    }

    @Override
    public final void run() {
        int[] cardLoc = new int[2];
        int[] rootLoc = new int[2];
        card.getLocationInWindow(cardLoc);
        if (fragment.rootLayout != null) {
            fragment.rootLayout.getLocationInWindow(rootLoc);
        }
        card.setPivotX(originX - (cardLoc[0] - rootLoc[0]));
        card.setPivotY(originY - (cardLoc[1] - rootLoc[1]));
        card.setScaleX(0.2f);
        card.setScaleY(0.2f);
        card.setAlpha(0.0f);
        card.animate().scaleX(1.0f).scaleY(1.0f).alpha(1.0f).setDuration(320L)
                .setInterpolator(new DecelerateInterpolator(1.6f)).start();
    }
}
