/*
 * Runnable that shifts a BottomAppBar's action menu horizontally, computing the translation when
 * it runs rather than when it is created, so the bar's state at run time decides the position.
 */
package app.core;

import androidx.appcompat.widget.ActionMenuView;

import com.google.android.material.bottomappbar.BottomAppBar;

public final class BottomBarTranslateTask implements Runnable {
    public final boolean animate;
    public final BottomAppBar bar;
    public final int offset;
    public final ActionMenuView view;

    public BottomBarTranslateTask(BottomAppBar bottomAppBar, ActionMenuView actionMenuView, int i, boolean z) {
        this.bar = bottomAppBar;
        this.view = actionMenuView;
        this.offset = i;
        this.animate = z;
    }

    @Override
    public final void run() {
        int i = this.offset;
        boolean z = this.animate;
        BottomAppBar bottomAppBar = this.bar;
        ActionMenuView actionMenuView = this.view;
        // The offset and animate flag are passed through unchanged to O0o0O.
        actionMenuView.setTranslationX(bottomAppBar.O0o0O(actionMenuView, i, z));
    }
}
