/*
 * Drives a color animation from the collapse state of an AppBarLayout. Each offset callback
 * decides whether the bar is fully collapsed, and a 300 ms ARGB animation between the two
 * configured colors starts only when that answer differs from the stored one. The constructors fix
 * a type code and a target. onOffsetChanged switches on that code to cast the target and to pick
 * the update listener: an AnimatorDispatcher with a per-case code for activity targets, or a
 * BackgroundColorUpdater for the AppBarLayout target. The last collapse state and the current
 * animator live in element 0 of two caller-supplied arrays, so they persist between callbacks and
 * stay visible to whoever holds those arrays.
 */
package app.core;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;

import com.garbetro.android.tools.AjzActivity;
import com.garbetro.android.tools.AzbqlActivity;
import com.garbetro.android.tools.FycActivity;
import com.garbetro.android.tools.FzxActivity;
import com.garbetro.android.tools.JggqtActivity;
import com.garbetro.android.tools.JjbActivity;
import com.garbetro.android.tools.JsbsActivity;
import com.garbetro.android.tools.JxwzActivity;
import com.garbetro.android.tools.SkmshyActivity;
import com.garbetro.android.tools.SpyActivity;
import com.garbetro.android.tools.TplywzActivity;
import com.garbetro.android.tools.TppjActivity;
import com.garbetro.android.tools.YlldActivity;
import com.garbetro.android.tools.ZnzActivity;
import com.garbetro.android.tools.ZyjcActivity;
import com.google.android.material.appbar.AppBarLayout;

/**
 * One instance serves one target; the type code chosen at construction decides how every callback
 * treats that target.
 */
public final class AppBarColorListener implements AppBarOffsetListener2 {
    /**
     * Only element 0 is read or written. It holds the animator started by the last state change,
     * or null before the first change, and it is replaced on every change.
     */
    public final ValueAnimator[] animators;
    /**
     * ARGB color ints passed to ArgbEvaluator as boxed Integers; which of the two starts an
     * animation depends on the new collapse state.
     */
    public final int colorCollapsed;
    public final int colorExpanded;
    /**
     * Only element 0 is used: the collapse state recorded at the last change. Its starting value
     * decides whether the first callback animates; if it starts false, a first callback with the
     * bar expanded does nothing.
     */
    public final boolean[] collapsedFlags;
    /**
     * Selects the switch case in onOffsetChanged. It must match the runtime class of target,
     * because each case casts target before testing anything else.
     */
    public final int type;
    /**
     * Typed as KeyEvent.Callback because both Activity and View implement that interface, so the
     * one field can hold either an activity or the AppBarLayout.
     */
    public final KeyEvent.Callback target;


    /**
     * Used for activity targets. The activity must be of the class that the case for type casts
     * to, or every callback throws ClassCastException. The arrays are stored, not copied, so
     * writes made here show up to the caller.
     */
    public AppBarColorListener(AppCompatActivity activity, final boolean[] collapsedFlags, final ValueAnimator[] animators, final int colorCollapsed, final int colorExpanded, int type) {
        this.type = type;
        this.target = activity;
        this.collapsedFlags = collapsedFlags;
        this.animators = animators;
        this.colorCollapsed = colorCollapsed;
        this.colorExpanded = colorExpanded;
    }

    /**
     * Always sets type 12, the only case that treats target as an AppBarLayout and animates it
     * through BackgroundColorUpdater.
     */
    public AppBarColorListener(final boolean[] collapsedFlags, final ValueAnimator[] animators, final int colorCollapsed, final int colorExpanded, AppBarLayout appBar) {
        type = 12;
        this.collapsedFlags = collapsedFlags;
        this.animators = animators;
        this.colorCollapsed = colorCollapsed;
        this.colorExpanded = colorExpanded;
        this.target = appBar;
    }

    /**
     * Math.abs makes the sign of the offset irrelevant. Every case runs the same steps and differs
     * only in the cast and in the listener attached to the new animator.
     */
    @Override
    public final void onOffsetChanged(AppBarLayout appBar, int verticalOffset) {
        boolean collapsed;
        // Any type outside 0 to 14, negative values included, falls to the default case.
        switch (type) {
            // Type 0: AjzActivity target, dispatcher code 0.
            case 0: {
                // The cast runs before the collapse test, so a mismatched target fails on the
                // first callback even when no state change happens.
                AjzActivity activity = (AjzActivity) target;
                // Collapsed means scrolled by at least the full scroll range. With a range of 300,
                // an offset of -300 gives true and -299 gives false; a range of 0 makes every
                // offset count as collapsed.
                collapsed = Math.abs(verticalOffset) >= appBar.getTotalScrollRange();
                // Only a change of state starts an animation. Repeated callbacks in the same
                // state, which arrive on every scroll step, leave the running animator alone.
                if (collapsed != collapsedFlags[0]) {
                    // The new state is recorded first, so callbacks arriving during the animation
                    // compare against it.
                    collapsedFlags[0] = collapsed;
                    // The previous animator is cancelled if still running; otherwise it would keep
                    // delivering colors to its own listener alongside the new one. The null check
                    // covers the first change.
                    if (animators[0] != null && animators[0].isRunning()) {
                        animators[0].cancel();
                    }

                    // The two colors are always in opposite order. When collapsed becomes true the
                    // animation runs from colorCollapsed to colorExpanded, and when it becomes
                    // false it runs from colorExpanded to colorCollapsed.
                    Integer colorStart = collapsed ? colorCollapsed : colorExpanded;
                    Integer colorEnd = !collapsed ? colorCollapsed : colorExpanded;
                    // ofObject takes Objects, hence the boxed Integers; ArgbEvaluator blends each
                    // ARGB channel separately between the two values.
                    animators[0] = ValueAnimator.ofObject(new ArgbEvaluator(), colorStart, colorEnd);
                    // Every case uses 300 ms. A reversal mid-animation starts the new animator at
                    // its full start color, not at the color last shown.
                    animators[0].setDuration(300L);
                    // The listener receives each interpolated color. AnimatorDispatcher gets a
                    // code plus the activity, and that code is not the same number as the case
                    // label.
                    animators[0].addUpdateListener(new AnimatorDispatcher(0, activity));
                    animators[0].start();

                }
                break;
            }

            // Type 1: AzbqlActivity target, dispatcher code 1; same steps as case 0.
            case 1: {
                AzbqlActivity activity = (AzbqlActivity) target;
                collapsed = Math.abs(verticalOffset) >= appBar.getTotalScrollRange();
                if (collapsed != collapsedFlags[0]) {
                    collapsedFlags[0] = collapsed;
                    if (animators[0] != null && animators[0].isRunning()) {
                        animators[0].cancel();
                    }
                    Integer colorStart = collapsed ? colorCollapsed : colorExpanded;
                    Integer colorEnd = !collapsed ? colorCollapsed : colorExpanded;
                    animators[0] = ValueAnimator.ofObject(new ArgbEvaluator(), colorStart, colorEnd);
                    animators[0].setDuration(300L);
                    animators[0].addUpdateListener(new AnimatorDispatcher(1, activity));
                    animators[0].start();
                }
                break;
            }

            // Type 2: FycActivity target; the dispatcher code jumps to 8 here.
            case 2: {
                FycActivity activity = (FycActivity) target;
                collapsed = Math.abs(verticalOffset) >= appBar.getTotalScrollRange();
                if (collapsed != collapsedFlags[0]) {
                    collapsedFlags[0] = collapsed;
                    if (animators[0] != null && animators[0].isRunning()) {
                        animators[0].cancel();
                    }

                    Integer colorStart = collapsed ? colorCollapsed : colorExpanded;
                    Integer colorEnd = !collapsed ? colorCollapsed : colorExpanded;
                    animators[0] = ValueAnimator.ofObject(new ArgbEvaluator(), colorStart, colorEnd);
                    animators[0].setDuration(300L);
                    animators[0].addUpdateListener(new AnimatorDispatcher(8, activity));
                    animators[0].start();
                }
                break;
            }

            // Type 3: FzxActivity target, dispatcher code 9.
            case 3: {
                FzxActivity activity = (FzxActivity) target;
                collapsed = Math.abs(verticalOffset) >= appBar.getTotalScrollRange();
                if (collapsed != collapsedFlags[0]) {
                    collapsedFlags[0] = collapsed;
                    if (animators[0] != null && animators[0].isRunning()) {
                        animators[0].cancel();
                    }

                    Integer colorStart = collapsed ? colorCollapsed : colorExpanded;
                    Integer colorEnd = !collapsed ? colorCollapsed : colorExpanded;
                    animators[0] = ValueAnimator.ofObject(new ArgbEvaluator(), colorStart, colorEnd);
                    animators[0].setDuration(300L);
                    animators[0].addUpdateListener(new AnimatorDispatcher(9, activity));
                    animators[0].start();

                }
                break;
            }

            // Type 4: JggqtActivity target, dispatcher code 10.
            case 4: {
                JggqtActivity activity = (JggqtActivity) target;
                collapsed = Math.abs(verticalOffset) >= appBar.getTotalScrollRange();
                if (collapsed != collapsedFlags[0]) {
                    collapsedFlags[0] = collapsed;
                    if (animators[0] != null && animators[0].isRunning()) {
                        animators[0].cancel();
                    }

                    Integer colorStart = collapsed ? colorCollapsed : colorExpanded;
                    Integer colorEnd = !collapsed ? colorCollapsed : colorExpanded;
                    animators[0] = ValueAnimator.ofObject(new ArgbEvaluator(), colorStart, colorEnd);
                    animators[0].setDuration(300L);
                    animators[0].addUpdateListener(new AnimatorDispatcher(10, activity));
                    animators[0].start();
                }
                break;
            }

            // Type 5: JjbActivity target, dispatcher code 11.
            case 5: {
                JjbActivity activity = (JjbActivity) target;
                collapsed = Math.abs(verticalOffset) >= appBar.getTotalScrollRange();
                if (collapsed != collapsedFlags[0]) {
                    collapsedFlags[0] = collapsed;
                    if (animators[0] != null && animators[0].isRunning()) {
                        animators[0].cancel();
                    }
                    Integer colorStart = collapsed ? colorCollapsed : colorExpanded;
                    Integer colorEnd = !collapsed ? colorCollapsed : colorExpanded;
                    animators[0] = ValueAnimator.ofObject(new ArgbEvaluator(), colorStart, colorEnd);
                    animators[0].setDuration(300L);
                    animators[0].addUpdateListener(new AnimatorDispatcher(11, activity));
                    animators[0].start();

                }
                break;
            }

            // Type 6: JsbsActivity target, dispatcher code 12.
            case 6: {
                JsbsActivity activity = (JsbsActivity) target;
                collapsed = Math.abs(verticalOffset) >= appBar.getTotalScrollRange();
                if (collapsed != collapsedFlags[0]) {
                    collapsedFlags[0] = collapsed;
                    if (animators[0] != null && animators[0].isRunning()) {
                        animators[0].cancel();
                    }

                    Integer colorStart = collapsed ? colorCollapsed : colorExpanded;
                    Integer colorEnd = !collapsed ? colorCollapsed : colorExpanded;
                    animators[0] = ValueAnimator.ofObject(new ArgbEvaluator(), colorStart, colorEnd);
                    animators[0].setDuration(300L);
                    animators[0].addUpdateListener(new AnimatorDispatcher(12, activity));
                    animators[0].start();
                }
                break;
            }

            // Type 7: JxwzActivity target, dispatcher code 13.
            case 7: {
                JxwzActivity activity = (JxwzActivity) target;
                collapsed = Math.abs(verticalOffset) >= appBar.getTotalScrollRange();
                if (collapsed != collapsedFlags[0]) {
                    collapsedFlags[0] = collapsed;
                    if (animators[0] != null && animators[0].isRunning()) {
                        animators[0].cancel();
                    }

                    Integer colorStart = collapsed ? colorCollapsed : colorExpanded;
                    Integer colorEnd = !collapsed ? colorCollapsed : colorExpanded;
                    animators[0] = ValueAnimator.ofObject(new ArgbEvaluator(), colorStart, colorEnd);
                    animators[0].setDuration(300L);
                    animators[0].addUpdateListener(new AnimatorDispatcher(13, activity));
                    animators[0].start();
                }
                break;
            }

            // Type 8: SkmshyActivity target; the dispatcher code jumps to 22.
            case 8: {
                SkmshyActivity activity = (SkmshyActivity) target;
                collapsed = Math.abs(verticalOffset) >= appBar.getTotalScrollRange();
                if (collapsed != collapsedFlags[0]) {
                    collapsedFlags[0] = collapsed;
                    if (animators[0] != null && animators[0].isRunning()) {
                        animators[0].cancel();
                    }

                    Integer colorStart = collapsed ? colorCollapsed : colorExpanded;
                    Integer colorEnd = !collapsed ? colorCollapsed : colorExpanded;
                    animators[0] = ValueAnimator.ofObject(new ArgbEvaluator(), colorStart, colorEnd);
                    animators[0].setDuration(300L);
                    animators[0].addUpdateListener(new AnimatorDispatcher(22, activity));
                    animators[0].start();

                }
                break;
            }

            // Type 9: SpyActivity target, dispatcher code 23.
            case 9: {
                SpyActivity activity = (SpyActivity) target;
                collapsed = Math.abs(verticalOffset) >= appBar.getTotalScrollRange();
                if (collapsed != collapsedFlags[0]) {
                    collapsedFlags[0] = collapsed;
                    if (animators[0] != null && animators[0].isRunning()) {
                        animators[0].cancel();
                    }

                    Integer colorStart = collapsed ? colorCollapsed : colorExpanded;
                    Integer colorEnd = !collapsed ? colorCollapsed : colorExpanded;
                    animators[0] = ValueAnimator.ofObject(new ArgbEvaluator(), colorStart, colorEnd);
                    animators[0].setDuration(300L);
                    animators[0].addUpdateListener(new AnimatorDispatcher(23, activity));
                    animators[0].start();

                }
                break;
            }

            // Type 10: TplywzActivity target, dispatcher code 24.
            case 10: {
                TplywzActivity activity = (TplywzActivity) target;
                collapsed = Math.abs(verticalOffset) >= appBar.getTotalScrollRange();
                if (collapsed != collapsedFlags[0]) {
                    collapsedFlags[0] = collapsed;
                    if (animators[0] != null && animators[0].isRunning()) {
                        animators[0].cancel();
                    }

                    Integer colorStart = collapsed ? colorCollapsed : colorExpanded;
                    Integer colorEnd = !collapsed ? colorCollapsed : colorExpanded;
                    animators[0] = ValueAnimator.ofObject(new ArgbEvaluator(), colorStart, colorEnd);
                    animators[0].setDuration(300L);
                    animators[0].addUpdateListener(new AnimatorDispatcher(24, activity));
                    animators[0].start();

                }
                break;
            }

            // Type 11: TppjActivity target, dispatcher code 25.
            case 11: {
                TppjActivity activity = (TppjActivity) target;
                collapsed = Math.abs(verticalOffset) >= appBar.getTotalScrollRange();
                if (collapsed != collapsedFlags[0]) {
                    collapsedFlags[0] = collapsed;
                    if (animators[0] != null && animators[0].isRunning()) {
                        animators[0].cancel();
                    }

                    Integer colorStart = collapsed ? colorCollapsed : colorExpanded;
                    Integer colorEnd = !collapsed ? colorCollapsed : colorExpanded;
                    animators[0] = ValueAnimator.ofObject(new ArgbEvaluator(), colorStart, colorEnd);
                    animators[0].setDuration(300L);
                    animators[0].addUpdateListener(new AnimatorDispatcher(25, activity));
                    animators[0].start();

                }
                break;
            }

            // Type 12, set by the second constructor. The target is the stored AppBarLayout, which
            // need not be the same object as the appBar argument; the collapse test still uses the
            // argument.
            case 12: {
                AppBarLayout activity = (AppBarLayout) target;
                collapsed = Math.abs(verticalOffset) >= appBar.getTotalScrollRange();
                if (collapsed != collapsedFlags[0]) {
                    collapsedFlags[0] = collapsed;
                    if (animators[0] != null && animators[0].isRunning()) {
                        animators[0].cancel();
                    }

                    Integer colorStart = collapsed ? colorCollapsed : colorExpanded;
                    Integer colorEnd = !collapsed ? colorCollapsed : colorExpanded;
                    animators[0] = ValueAnimator.ofObject(new ArgbEvaluator(), colorStart, colorEnd);
                    animators[0].setDuration(300L);
                    // Here a BackgroundColorUpdater built from the layout and 16 receives the
                    // interpolated colors, in place of an AnimatorDispatcher.
                    animators[0].addUpdateListener(new BackgroundColorUpdater(activity, 16));
                    animators[0].start();

                }
                break;
            }

            // Type 13: YlldActivity target, dispatcher code 26.
            case 13: {
                YlldActivity activity = (YlldActivity) target;
                collapsed = Math.abs(verticalOffset) >= appBar.getTotalScrollRange();
                if (collapsed != collapsedFlags[0]) {
                    collapsedFlags[0] = collapsed;
                    if (animators[0] != null && animators[0].isRunning()) {
                        animators[0].cancel();
                    }

                    Integer colorStart = collapsed ? colorCollapsed : colorExpanded;
                    Integer colorEnd = !collapsed ? colorCollapsed : colorExpanded;
                    animators[0] = ValueAnimator.ofObject(new ArgbEvaluator(), colorStart, colorEnd);
                    animators[0].setDuration(300L);
                    animators[0].addUpdateListener(new AnimatorDispatcher(26, activity));
                    animators[0].start();
                }
                break;
            }

            // Type 14: ZnzActivity target, dispatcher code 28.
            case 14: {
                ZnzActivity activity = (ZnzActivity) target;
                collapsed = Math.abs(verticalOffset) >= appBar.getTotalScrollRange();
                if (collapsed != collapsedFlags[0]) {
                    collapsedFlags[0] = collapsed;
                    if (animators[0] != null && animators[0].isRunning()) {
                        animators[0].cancel();
                    }

                    Integer colorStart = collapsed ? colorCollapsed : colorExpanded;
                    Integer colorEnd = !collapsed ? colorCollapsed : colorExpanded;
                    animators[0] = ValueAnimator.ofObject(new ArgbEvaluator(), colorStart, colorEnd);
                    animators[0].setDuration(300L);
                    animators[0].addUpdateListener(new AnimatorDispatcher(28, activity));
                    animators[0].start();
                }
                break;
            }

            // Every other type is treated as a ZyjcActivity target with dispatcher code 29; a
            // target of another class throws ClassCastException here.
            default: {
                ZyjcActivity activity = (ZyjcActivity) target;
                collapsed = Math.abs(verticalOffset) >= appBar.getTotalScrollRange();
                if (collapsed != collapsedFlags[0]) {
                    collapsedFlags[0] = collapsed;
                    if (animators[0] != null && animators[0].isRunning()) {
                        animators[0].cancel();
                    }

                    Integer colorStart = collapsed ? colorCollapsed : colorExpanded;
                    Integer colorEnd = !collapsed ? colorCollapsed : colorExpanded;
                    animators[0] = ValueAnimator.ofObject(new ArgbEvaluator(), colorStart, colorEnd);
                    animators[0].setDuration(300L);
                    animators[0].addUpdateListener(new AnimatorDispatcher(29, activity));
                    animators[0].start();

                }
                break;
            }
        }
    }
}
