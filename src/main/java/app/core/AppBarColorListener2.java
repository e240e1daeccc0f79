/*
 * Animates an app bar's background color each time the bar crosses between fully collapsed and not
 * collapsed. The bar counts as collapsed when the absolute offset reaches getTotalScrollRange(),
 * and the last state is remembered in flags[0]. On each change, any running animator in
 * animators[0] is cancelled and a 300 ms ARGB animation starts, feeding a BackgroundColorUpdater.
 * Both one-element arrays are held by reference, so state and animator are shared with whoever
 * passed them in. The four modes differ only in the updater code and the static field they read.
 */
package app.core;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;

import com.garbetro.android.tools.XhxwzActivity;
import com.garbetro.android.tools.XsqyActivity;
import com.garbetro.android.tools.YpsxmActivity;
import com.garbetro.android.tools.YyssActivity;
import com.google.android.material.appbar.AppBarLayout;

/**
 * mode picks the branch: 0, 1 and 2 have their own cases, and any other value takes the default
 * branch.
 */
public final class AppBarColorListener2 implements AppBarOffsetListener2 {
    public final int mode;

    /**
     * flags[0] holds the state at the last change. An animation starts on the first event whose
     * state differs from it, so its initial value decides whether the first callback animates.
     */
    public final boolean[] flags;

    /**
     * animators[0] holds the current animator, or null before the first change.
     */
    public final ValueAnimator[] animators;

    public final int colorScrolled;

    public final int colorDefault;

    public AppBarColorListener2(
            boolean[] flags,
            ValueAnimator[] animators,
            int colorScrolled,
            int colorDefault,
            int mode
    ) {
        this.mode = mode;
        this.flags = flags;
        this.animators = animators;
        this.colorScrolled = colorScrolled;
        this.colorDefault = colorDefault;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        switch (this.mode) {
            case 0: {
                int i2 = XhxwzActivity.defaultFlag;
                // Example: with a scroll range of 300, offset -300 counts as collapsed and -299
                // does not. A range of 0 makes every offset count as collapsed.
                boolean z = Math.abs(i) >= appBarLayout.getTotalScrollRange();
                // An animation starts only when the state flips, so the many offset callbacks
                // during one scroll do not restart it.
                if (z != this.flags[0]) {
                    this.flags[0] = z;
                    ValueAnimator[] current = this.animators;
                    // The running animator is cancelled so the old and new animations do not both
                    // write the background.
                    if (current[0] != null && current[0].isRunning()) {
                        this.animators[0].cancel();
                    }
                    // On collapsing, the color goes from colorScrolled to colorDefault; on
                    // expanding, it goes the other way.
                    int i3 = z ? this.colorScrolled : this.colorDefault;
                    int i4 = !z ? this.colorScrolled : this.colorDefault;
                    this.animators[0] = ValueAnimator.ofObject(new ArgbEvaluator(), i3, i4);
                    this.animators[0].setDuration(300L);
                    // BackgroundColorUpdater code 18 receives each interpolated color for
                    // appBarLayout.
                    this.animators[0].addUpdateListener(new BackgroundColorUpdater(appBarLayout, 18));
                    this.animators[0].start();
                    return;
                }
                return;
            }
            case 1: {
                int i5 = XsqyActivity.DEFAULT_INDEX;
                // Same collapse test and animation as mode 0; only updater code 19 differs.
                boolean z2 = Math.abs(i) >= appBarLayout.getTotalScrollRange();
                if (z2 != this.flags[0]) {
                    this.flags[0] = z2;
                    ValueAnimator[] current2 = this.animators;
                    if (current2[0] != null && current2[0].isRunning()) {
                        this.animators[0].cancel();
                    }
                    int i7 = z2 ? this.colorScrolled : this.colorDefault;
                    int i8 = !z2 ? this.colorScrolled : this.colorDefault;
                    this.animators[0] = ValueAnimator.ofObject(new ArgbEvaluator(), i7, i8);
                    this.animators[0].setDuration(300L);
                    this.animators[0].addUpdateListener(new BackgroundColorUpdater(appBarLayout, 19));
                    this.animators[0].start();
                    return;
                }
                return;
            }
            case 2: {
                int i6 = YpsxmActivity.defaultIndex;
                // Same collapse test and animation as mode 0; only updater code 21 differs.
                boolean z3 = Math.abs(i) >= appBarLayout.getTotalScrollRange();
                if (z3 != this.flags[0]) {
                    this.flags[0] = z3;
                    ValueAnimator[] current3 = this.animators;
                    if (current3[0] != null && current3[0].isRunning()) {
                        this.animators[0].cancel();
                    }
                    int i9 = z3 ? this.colorScrolled : this.colorDefault;
                    int i10 = !z3 ? this.colorScrolled : this.colorDefault;
                    this.animators[0] = ValueAnimator.ofObject(new ArgbEvaluator(), i9, i10);
                    this.animators[0].setDuration(300L);
                    this.animators[0].addUpdateListener(new BackgroundColorUpdater(appBarLayout, 21));
                    this.animators[0].start();
                    return;
                }
                return;
            }
            default: {
                int i11 = YyssActivity.initialFlag;
                // Same collapse test and animation as mode 0; only updater code 23 differs.
                boolean z4 = Math.abs(i) >= appBarLayout.getTotalScrollRange();
                if (z4 != this.flags[0]) {
                    this.flags[0] = z4;
                    ValueAnimator[] current4 = this.animators;
                    if (current4[0] != null && current4[0].isRunning()) {
                        this.animators[0].cancel();
                    }
                    int i12 = z4 ? this.colorScrolled : this.colorDefault;
                    int i13 = !z4 ? this.colorScrolled : this.colorDefault;
                    this.animators[0] = ValueAnimator.ofObject(new ArgbEvaluator(), i12, i13);
                    this.animators[0].setDuration(300L);
                    this.animators[0].addUpdateListener(new BackgroundColorUpdater(appBarLayout, 23));
                    this.animators[0].start();
                    return;
                }
                return;
            }
        }
    }
}
