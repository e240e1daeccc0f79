/*
 * Watches an AppBarLayout's vertical offset and runs a 300 ms ARGB colour animation each time the
 * bar enters or leaves the fully collapsed position. The caller passes in two one-element arrays
 * that hold all the mutable state: flags[0] remembers the last collapsed state acted on, and
 * animators[0] holds the animator most recently started. onOffsetChanged compares the new state
 * with flags[0] and does nothing when they match. Otherwise it records the new state, cancels any
 * running animator, then builds, stores and starts a replacement. Every mode follows this path and
 * differs only in the update listener class and the integer it is given, except that mode 23 also
 * refuses to treat a zero scroll range as collapsed.
 */
package app.core;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.graphics.drawable.ColorDrawable;

import com.garbetro.android.tools.AesjjmActivity;
import com.garbetro.android.tools.AlytbkActivity;
import com.garbetro.android.tools.Base64Activity;
import com.garbetro.android.tools.BilliardsLineActivity;
import com.garbetro.android.tools.CpdqActivity;
import com.garbetro.android.tools.CycxActivity;
import com.garbetro.android.tools.DspjxActivity;
import com.garbetro.android.tools.HandwritingActivity;
import com.garbetro.android.tools.HldjActivity;
import com.garbetro.android.tools.HycdActivity;
import com.garbetro.android.tools.IdPhotoActivity;
import com.garbetro.android.tools.JsongshActivity;
import com.garbetro.android.tools.JzzhActivity;
import com.garbetro.android.tools.KmscActivity;
import com.garbetro.android.tools.KxywActivity;
import com.garbetro.android.tools.MinimapRadarActivity;
import com.garbetro.android.tools.MnywActivity;
import com.garbetro.android.tools.MsmmActivity;
import com.garbetro.android.tools.NxaaqActivity;
import com.garbetro.android.tools.QqQueryActivity;
import com.garbetro.android.tools.QqfcsjhActivity;
import com.garbetro.android.tools.RC4Activity;
import com.garbetro.android.tools.ScxwzActivity;
import com.garbetro.android.tools.ShortVideoHubActivity;
import com.garbetro.android.tools.SjczhActivity;
import com.garbetro.android.tools.SjsscActivity;
import com.garbetro.android.tools.SpeakerCleanActivity;
import com.garbetro.android.tools.TxjsqActivity;
import com.garbetro.android.tools.WyqyActivity;
import com.garbetro.android.video.UnifiedListActivity;
import com.google.android.material.appbar.AppBarLayout;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Animates the app bar background between two colours when it becomes fully collapsed
 * or leaves that state. The mode selects the owning activity, whose static field is read
 * first, and the colour listener variant that is attached.
 */
public final class AppBarColorAnimator implements AppBarOffsetListener2 {
    /**
     * One-element box shared with the caller; element 0 is the collapsed state this listener last
     * acted on. Its starting value decides whether the first callback animates: with false, a bar
     * that starts expanded produces no animation until it first collapses. The array needs at
     * least one element, or every callback throws ArrayIndexOutOfBoundsException.
     */
    public final boolean[] flags;
    /**
     * One-element box whose element 0 is the animator most recently started, or null before the
     * first transition. It is kept across calls so that a later transition can cancel a fade still
     * in progress. Like flags, it must have at least one slot.
     */
    public final ValueAnimator[] animators;
    /**
     * ARGB colour the animation starts from when the bar collapses and ends at when it expands
     * again, interpolated by ArgbEvaluator.
     */
    public final int activeColor;
    /**
     * ARGB colour reached once the bar has collapsed and the starting point when it expands.
     * onOffsetChanged copies it into a local, so the swap done there never changes this field.
     */
    public final int inactiveColor;
    /**
     * Chooses the switch branch in onOffsetChanged. Values 0 to 28 each select a fixed listener
     * class and integer; any other value, negative ones included, takes the default branch.
     */
    public final int mode;

    /**
     * Stores the array references as given, so the caller and this listener read and write the
     * same flags[0] and animators[0]. Nothing is checked here, so a null or empty array fails only
     * later, inside onOffsetChanged.
     */
    public AppBarColorAnimator(boolean[] flags, ValueAnimator[] animators, int activeColor, int inactiveColor, int mode) {
        this.mode = mode;

        this.flags = flags;
        this.animators = animators;
        this.activeColor = activeColor;
        this.inactiveColor = inactiveColor;
    }

    /**
     * An AppBarLayout offset runs from 0 when the bar is fully expanded to minus the total scroll
     * range when it is fully collapsed. Math.abs turns it into a distance that can be compared
     * with getTotalScrollRange. Only a change against flags[0] starts work, so the many callbacks
     * during one scroll each cost a single comparison. Example: with a range of 200, offsets -120,
     * -199 and -200 give collapsed false, false and true, and only the third starts an animation.
     */
    @Override
    public final void onOffsetChanged(final AppBarLayout appBarLayout, int verticalOffset) {
        // The fields are copied into locals so every branch works on the same values. colorTo is
        // reassigned later in the call, but the inactiveColor field keeps its value for the next
        // call.
        int mode = this.mode;
        int colorTo = this.inactiveColor;
        int colorFrom = this.activeColor;
        ValueAnimator[] animators = this.animators;
        boolean[] flags = this.flags;
        // Declared once and shared by all branches of the switch.
        int totalScrollRange;
        boolean isCollapsed;
        int startColor;
        switch (mode) {
            // Mode 0 pairs the shared transition steps with BackgroundColorListener tagged 0. Each
            // numbered case below repeats the same steps and differs only in the listener class
            // and tag, so any change to the transition rules has to be made in every branch.
            case 0:
                totalScrollRange = AesjjmActivity.ZERO;
                // The test uses >=, so when the total scroll range is 0 an offset of 0 already
                // counts as collapsed. A layout with nothing to scroll therefore reports collapsed
                // on its first callback.
                isCollapsed = Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange();
                // When the state has not changed, the method returns without touching
                // animators[0], so a fade already in progress runs to its end.
                if (isCollapsed != flags[0]) {
                    // The new state is recorded before the animator is built, so a later callback
                    // with the same state leaves this new animation alone.
                    flags[0] = isCollapsed;
                    // Cancelling first keeps two animators from writing the background at once
                    // when the user reverses direction mid-fade. The replacement starts from its
                    // full start colour, not from the colour where the cancelled one stopped.
                    if (animators[0] != null && animators[0].isRunning()) {
                        animators[0].cancel();
                    }
                    // colorFrom holds activeColor and colorTo holds inactiveColor. When
                    // collapsing, the start colour is activeColor and colorTo stays inactiveColor.
                    // When expanding, the start colour is inactiveColor and colorTo becomes
                    // activeColor. Each transition is the reverse of the previous one.
                    startColor = isCollapsed ? colorFrom : colorTo;
                    colorTo = !isCollapsed ? colorFrom : colorTo;
                    // ofObject takes Objects, so both colours are boxed. ArgbEvaluator blends the
                    // alpha, red, green and blue channels separately between the two values.
                    animators[0] = ValueAnimator.ofObject(new ArgbEvaluator(), Integer.valueOf(startColor), Integer.valueOf(colorTo));
                    // 300 ms applies to every mode; changing it here changes only mode 0.
                    animators[0].setDuration(300L);
                    // A new listener is built for each animator and receives the same AppBarLayout
                    // that raised the callback, together with the tag 0.
                    animators[0].addUpdateListener(new BackgroundColorListener(appBarLayout, 0));
                    animators[0].start();
                }
                // Each case returns so control never falls into the next mode's branch.
                return;
            // Mode 1 uses the same collapse test and colour swap, with BackgroundColorListener
            // tagged 2.
            case 1:
                totalScrollRange = AlytbkActivity.DEFAULT_FLAG;
                // Math.abs(Integer.MIN_VALUE) stays negative, so that single offset would read as
                // not collapsed whenever the range is zero or more.
                isCollapsed = Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange();
                if (isCollapsed != flags[0]) {
                    flags[0] = isCollapsed;
                    if (animators[0] != null && animators[0].isRunning()) {
                        animators[0].cancel();
                    }
                    // Expanding example: isCollapsed false makes the start colour inactiveColor
                    // and colorTo activeColor, so the bar fades back to activeColor.
                    startColor = isCollapsed ? colorFrom : colorTo;
                    colorTo = !isCollapsed ? colorFrom : colorTo;
                    animators[0] = ValueAnimator.ofObject(new ArgbEvaluator(), Integer.valueOf(startColor), Integer.valueOf(colorTo));
                    animators[0].setDuration(300L);
                    // Tag 2 is passed with BackgroundColorListener for this mode.
                    animators[0].addUpdateListener(new BackgroundColorListener(appBarLayout, 2));
                    animators[0].start();
                }
                return;
            // Mode 2 uses BackgroundColorListener tagged 4 and the same transition steps.
            case 2:
                totalScrollRange = Base64Activity.defaultFlag;
                isCollapsed = Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange();
                if (isCollapsed != flags[0]) {
                    flags[0] = isCollapsed;
                    // isRunning is false once an animator has ended, so a finished animator is
                    // replaced without a cancel call.
                    if (animators[0] != null && animators[0].isRunning()) {
                        animators[0].cancel();
                    }
                    startColor = isCollapsed ? colorFrom : colorTo;
                    colorTo = !isCollapsed ? colorFrom : colorTo;
                    animators[0] = ValueAnimator.ofObject(new ArgbEvaluator(), Integer.valueOf(startColor), Integer.valueOf(colorTo));
                    animators[0].setDuration(300L);
                    animators[0].addUpdateListener(new BackgroundColorListener(appBarLayout, 4));
                    animators[0].start();
                }
                return;
            // Mode 3 uses BackgroundColorListener tagged 5.
            case 3:
                totalScrollRange = BilliardsLineActivity.DEFAULT_STATE;
                isCollapsed = Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange();
                // Because flags[0] persists between calls, two collapses in a row without an
                // expand in between start only one animation.
                if (isCollapsed != flags[0]) {
                    flags[0] = isCollapsed;
                    if (animators[0] != null && animators[0].isRunning()) {
                        animators[0].cancel();
                    }
                    startColor = isCollapsed ? colorFrom : colorTo;
                    colorTo = !isCollapsed ? colorFrom : colorTo;
                    animators[0] = ValueAnimator.ofObject(new ArgbEvaluator(), Integer.valueOf(startColor), Integer.valueOf(colorTo));
                    animators[0].setDuration(300L);
                    animators[0].addUpdateListener(new BackgroundColorListener(appBarLayout, 5));
                    animators[0].start();
                }
                return;
            // Mode 4 uses BackgroundColorListener tagged 8.
            case 4:
                totalScrollRange = CpdqActivity.DEFAULT_MODE;
                isCollapsed = Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange();
                if (isCollapsed != flags[0]) {
                    flags[0] = isCollapsed;
                    if (animators[0] != null && animators[0].isRunning()) {
                        animators[0].cancel();
                    }
                    startColor = isCollapsed ? colorFrom : colorTo;
                    colorTo = !isCollapsed ? colorFrom : colorTo;
                    // Each transition creates a new evaluator, animator and listener, and the new
                    // animator replaces the old reference in animators[0].
                    animators[0] = ValueAnimator.ofObject(new ArgbEvaluator(), Integer.valueOf(startColor), Integer.valueOf(colorTo));
                    animators[0].setDuration(300L);
                    animators[0].addUpdateListener(new BackgroundColorListener(appBarLayout, 8));
                    animators[0].start();
                }
                return;
            // Mode 5 uses BackgroundColorListener tagged 9.
            case 5:
                totalScrollRange = CycxActivity.defaultFlag;
                isCollapsed = Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange();
                if (isCollapsed != flags[0]) {
                    flags[0] = isCollapsed;
                    if (animators[0] != null && animators[0].isRunning()) {
                        animators[0].cancel();
                    }
                    startColor = isCollapsed ? colorFrom : colorTo;
                    colorTo = !isCollapsed ? colorFrom : colorTo;
                    animators[0] = ValueAnimator.ofObject(new ArgbEvaluator(), Integer.valueOf(startColor), Integer.valueOf(colorTo));
                    animators[0].setDuration(300L);
                    animators[0].addUpdateListener(new BackgroundColorListener(appBarLayout, 9));
                    animators[0].start();
                }
                return;
            // Mode 6 uses BackgroundColorListener tagged 11 and the same >= collapse test as the
            // modes above.
            case 6:
                String[] mediaKeys = DspjxActivity.mediaKeys;
                isCollapsed = Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange();
                if (isCollapsed != flags[0]) {
                    flags[0] = isCollapsed;
                    if (animators[0] != null && animators[0].isRunning()) {
                        animators[0].cancel();
                    }
                    startColor = isCollapsed ? colorFrom : colorTo;
                    colorTo = !isCollapsed ? colorFrom : colorTo;
                    animators[0] = ValueAnimator.ofObject(new ArgbEvaluator(), Integer.valueOf(startColor), Integer.valueOf(colorTo));
                    animators[0].setDuration(300L);
                    animators[0].addUpdateListener(new BackgroundColorListener(appBarLayout, 11));
                    animators[0].start();
                }
                return;
            // Mode 7 uses BackgroundColorListener tagged 14.
            case 7:
                totalScrollRange = HandwritingActivity.ZERO_VALUE;
                isCollapsed = Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange();
                if (isCollapsed != flags[0]) {
                    flags[0] = isCollapsed;
                    if (animators[0] != null && animators[0].isRunning()) {
                        animators[0].cancel();
                    }
                    startColor = isCollapsed ? colorFrom : colorTo;
                    colorTo = !isCollapsed ? colorFrom : colorTo;
                    animators[0] = ValueAnimator.ofObject(new ArgbEvaluator(), Integer.valueOf(startColor), Integer.valueOf(colorTo));
                    animators[0].setDuration(300L);
                    animators[0].addUpdateListener(new BackgroundColorListener(appBarLayout, 14));
                    animators[0].start();
                }
                return;
            // Mode 8 uses BackgroundColorListener tagged 15.
            case 8:
                totalScrollRange = HldjActivity.ZERO_VALUE;
                isCollapsed = Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange();
                if (isCollapsed != flags[0]) {
                    flags[0] = isCollapsed;
                    if (animators[0] != null && animators[0].isRunning()) {
                        animators[0].cancel();
                    }
                    startColor = isCollapsed ? colorFrom : colorTo;
                    colorTo = !isCollapsed ? colorFrom : colorTo;
                    animators[0] = ValueAnimator.ofObject(new ArgbEvaluator(), Integer.valueOf(startColor), Integer.valueOf(colorTo));
                    animators[0].setDuration(300L);
                    animators[0].addUpdateListener(new BackgroundColorListener(appBarLayout, 15));
                    animators[0].start();
                }
                return;
            // Mode 9 uses BackgroundColorListener tagged 16.
            case 9:
                totalScrollRange = HycdActivity.defaultFlags;
                isCollapsed = Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange();
                if (isCollapsed != flags[0]) {
                    flags[0] = isCollapsed;
                    if (animators[0] != null && animators[0].isRunning()) {
                        animators[0].cancel();
                    }
                    startColor = isCollapsed ? colorFrom : colorTo;
                    colorTo = !isCollapsed ? colorFrom : colorTo;
                    animators[0] = ValueAnimator.ofObject(new ArgbEvaluator(), Integer.valueOf(startColor), Integer.valueOf(colorTo));
                    animators[0].setDuration(300L);
                    animators[0].addUpdateListener(new BackgroundColorListener(appBarLayout, 16));
                    animators[0].start();
                }
                return;
            // Mode 10 uses BackgroundColorListener tagged 17.
            case 10:
                totalScrollRange = IdPhotoActivity.DEFAULT_BG_COLOR;
                isCollapsed = Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange();
                if (isCollapsed != flags[0]) {
                    flags[0] = isCollapsed;
                    if (animators[0] != null && animators[0].isRunning()) {
                        animators[0].cancel();
                    }
                    startColor = isCollapsed ? colorFrom : colorTo;
                    colorTo = !isCollapsed ? colorFrom : colorTo;
                    animators[0] = ValueAnimator.ofObject(new ArgbEvaluator(), Integer.valueOf(startColor), Integer.valueOf(colorTo));
                    animators[0].setDuration(300L);
                    animators[0].addUpdateListener(new BackgroundColorListener(appBarLayout, 17));
                    animators[0].start();
                }
                return;
            // Mode 11 uses BackgroundColorListener tagged 18.
            case 11:
                totalScrollRange = JsongshActivity.DEFAULT_VALUE;
                isCollapsed = Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange();
                if (isCollapsed != flags[0]) {
                    flags[0] = isCollapsed;
                    if (animators[0] != null && animators[0].isRunning()) {
                        animators[0].cancel();
                    }
                    startColor = isCollapsed ? colorFrom : colorTo;
                    colorTo = !isCollapsed ? colorFrom : colorTo;
                    animators[0] = ValueAnimator.ofObject(new ArgbEvaluator(), Integer.valueOf(startColor), Integer.valueOf(colorTo));
                    animators[0].setDuration(300L);
                    animators[0].addUpdateListener(new BackgroundColorListener(appBarLayout, 18));
                    animators[0].start();
                }
                return;
            // Mode 12 uses BackgroundColorListener tagged 19.
            case 12:
                totalScrollRange = JzzhActivity.placeholder;
                isCollapsed = Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange();
                if (isCollapsed != flags[0]) {
                    flags[0] = isCollapsed;
                    if (animators[0] != null && animators[0].isRunning()) {
                        animators[0].cancel();
                    }
                    startColor = isCollapsed ? colorFrom : colorTo;
                    colorTo = !isCollapsed ? colorFrom : colorTo;
                    animators[0] = ValueAnimator.ofObject(new ArgbEvaluator(), Integer.valueOf(startColor), Integer.valueOf(colorTo));
                    animators[0].setDuration(300L);
                    animators[0].addUpdateListener(new BackgroundColorListener(appBarLayout, 19));
                    animators[0].start();
                }
                return;
            // Mode 13 uses BackgroundColorListener tagged 20.
            case 13:
                totalScrollRange = KmscActivity.placeholder;
                isCollapsed = Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange();
                if (isCollapsed != flags[0]) {
                    flags[0] = isCollapsed;
                    if (animators[0] != null && animators[0].isRunning()) {
                        animators[0].cancel();
                    }
                    startColor = isCollapsed ? colorFrom : colorTo;
                    colorTo = !isCollapsed ? colorFrom : colorTo;
                    animators[0] = ValueAnimator.ofObject(new ArgbEvaluator(), Integer.valueOf(startColor), Integer.valueOf(colorTo));
                    animators[0].setDuration(300L);
                    animators[0].addUpdateListener(new BackgroundColorListener(appBarLayout, 20));
                    animators[0].start();
                }
                return;
            // Mode 14 uses BackgroundColorListener tagged 21 and the same >= collapse test.
            case 14:
                HashMap charMap = KxywActivity.CHAR_MAP;
                isCollapsed = Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange();
                if (isCollapsed != flags[0]) {
                    flags[0] = isCollapsed;
                    if (animators[0] != null && animators[0].isRunning()) {
                        animators[0].cancel();
                    }
                    startColor = isCollapsed ? colorFrom : colorTo;
                    colorTo = !isCollapsed ? colorFrom : colorTo;
                    animators[0] = ValueAnimator.ofObject(new ArgbEvaluator(), Integer.valueOf(startColor), Integer.valueOf(colorTo));
                    animators[0].setDuration(300L);
                    animators[0].addUpdateListener(new BackgroundColorListener(appBarLayout, 21));
                    animators[0].start();
                }
                return;
            // Mode 15 uses BackgroundColorListener tagged 24.
            case 15:
                totalScrollRange = MinimapRadarActivity.NONE;
                isCollapsed = Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange();
                if (isCollapsed != flags[0]) {
                    flags[0] = isCollapsed;
                    if (animators[0] != null && animators[0].isRunning()) {
                        animators[0].cancel();
                    }
                    startColor = isCollapsed ? colorFrom : colorTo;
                    colorTo = !isCollapsed ? colorFrom : colorTo;
                    animators[0] = ValueAnimator.ofObject(new ArgbEvaluator(), Integer.valueOf(startColor), Integer.valueOf(colorTo));
                    animators[0].setDuration(300L);
                    animators[0].addUpdateListener(new BackgroundColorListener(appBarLayout, 24));
                    animators[0].start();
                }
                return;
            // Mode 16 uses BackgroundColorListener tagged 26 and the same >= collapse test.
            case 16:
                HashMap smallCapsMap = MnywActivity.SMALL_CAPS_MAP;
                isCollapsed = Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange();
                if (isCollapsed != flags[0]) {
                    flags[0] = isCollapsed;
                    if (animators[0] != null && animators[0].isRunning()) {
                        animators[0].cancel();
                    }
                    startColor = isCollapsed ? colorFrom : colorTo;
                    colorTo = !isCollapsed ? colorFrom : colorTo;
                    animators[0] = ValueAnimator.ofObject(new ArgbEvaluator(), Integer.valueOf(startColor), Integer.valueOf(colorTo));
                    animators[0].setDuration(300L);
                    animators[0].addUpdateListener(new BackgroundColorListener(appBarLayout, 26));
                    animators[0].start();
                }
                return;
            // Mode 17 uses BackgroundColorListener tagged 27.
            case 17:
                totalScrollRange = MsmmActivity.PLACEHOLDER;
                isCollapsed = Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange();
                if (isCollapsed != flags[0]) {
                    flags[0] = isCollapsed;
                    if (animators[0] != null && animators[0].isRunning()) {
                        animators[0].cancel();
                    }
                    startColor = isCollapsed ? colorFrom : colorTo;
                    colorTo = !isCollapsed ? colorFrom : colorTo;
                    animators[0] = ValueAnimator.ofObject(new ArgbEvaluator(), Integer.valueOf(startColor), Integer.valueOf(colorTo));
                    animators[0].setDuration(300L);
                    animators[0].addUpdateListener(new BackgroundColorListener(appBarLayout, 27));
                    animators[0].start();
                }
                return;
            // Mode 18 uses BackgroundColorListener tagged 28.
            case 18:
                totalScrollRange = NxaaqActivity.PLACEHOLDER;
                isCollapsed = Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange();
                if (isCollapsed != flags[0]) {
                    flags[0] = isCollapsed;
                    if (animators[0] != null && animators[0].isRunning()) {
                        animators[0].cancel();
                    }
                    startColor = isCollapsed ? colorFrom : colorTo;
                    colorTo = !isCollapsed ? colorFrom : colorTo;
                    animators[0] = ValueAnimator.ofObject(new ArgbEvaluator(), Integer.valueOf(startColor), Integer.valueOf(colorTo));
                    animators[0].setDuration(300L);
                    animators[0].addUpdateListener(new BackgroundColorListener(appBarLayout, 28));
                    animators[0].start();
                }
                return;
            // Mode 19 uses BackgroundColorListener tagged 29 and is the last mode on that class;
            // from mode 20 on, the listener is BackgroundColorUpdater.
            case 19:
                totalScrollRange = QqQueryActivity.ZERO_CODE;
                isCollapsed = Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange();
                if (isCollapsed != flags[0]) {
                    flags[0] = isCollapsed;
                    if (animators[0] != null && animators[0].isRunning()) {
                        animators[0].cancel();
                    }
                    startColor = isCollapsed ? colorFrom : colorTo;
                    colorTo = !isCollapsed ? colorFrom : colorTo;
                    animators[0] = ValueAnimator.ofObject(new ArgbEvaluator(), Integer.valueOf(startColor), Integer.valueOf(colorTo));
                    animators[0].setDuration(300L);
                    animators[0].addUpdateListener(new BackgroundColorListener(appBarLayout, 29));
                    animators[0].start();
                }
                return;
            // Mode 20 switches to BackgroundColorUpdater tagged 0. Tags are passed to a different
            // class from here on, so a number repeated under both classes names two separate
            // pairings.
            case 20:
                totalScrollRange = QqfcsjhActivity.ZERO_CODE;
                isCollapsed = Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange();
                if (isCollapsed != flags[0]) {
                    flags[0] = isCollapsed;
                    if (animators[0] != null && animators[0].isRunning()) {
                        animators[0].cancel();
                    }
                    startColor = isCollapsed ? colorFrom : colorTo;
                    colorTo = !isCollapsed ? colorFrom : colorTo;
                    animators[0] = ValueAnimator.ofObject(new ArgbEvaluator(), Integer.valueOf(startColor), Integer.valueOf(colorTo));
                    animators[0].setDuration(300L);
                    // The updater receives the same layout and tag arguments that
                    // BackgroundColorListener received in the earlier modes.
                    animators[0].addUpdateListener(new BackgroundColorUpdater(appBarLayout, 0));
                    animators[0].start();
                }
                return;
            // Mode 21 uses BackgroundColorUpdater tagged 1.
            case 21:
                totalScrollRange = RC4Activity.defaultValue;
                isCollapsed = Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange();
                if (isCollapsed != flags[0]) {
                    flags[0] = isCollapsed;
                    if (animators[0] != null && animators[0].isRunning()) {
                        animators[0].cancel();
                    }
                    startColor = isCollapsed ? colorFrom : colorTo;
                    colorTo = !isCollapsed ? colorFrom : colorTo;
                    animators[0] = ValueAnimator.ofObject(new ArgbEvaluator(), Integer.valueOf(startColor), Integer.valueOf(colorTo));
                    animators[0].setDuration(300L);
                    animators[0].addUpdateListener(new BackgroundColorUpdater(appBarLayout, 1));
                    animators[0].start();
                }
                return;
            // Mode 22 uses BackgroundColorUpdater tagged 3.
            case 22:
                totalScrollRange = ScxwzActivity.unsetValue;
                isCollapsed = Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange();
                if (isCollapsed != flags[0]) {
                    flags[0] = isCollapsed;
                    if (animators[0] != null && animators[0].isRunning()) {
                        animators[0].cancel();
                    }
                    startColor = isCollapsed ? colorFrom : colorTo;
                    colorTo = !isCollapsed ? colorFrom : colorTo;
                    animators[0] = ValueAnimator.ofObject(new ArgbEvaluator(), Integer.valueOf(startColor), Integer.valueOf(colorTo));
                    animators[0].setDuration(300L);
                    animators[0].addUpdateListener(new BackgroundColorUpdater(appBarLayout, 3));
                    animators[0].start();
                }
                return;
            // Mode 23 uses BackgroundColorUpdater tagged 4. It is the only mode whose collapse
            // test adds a guard on the scroll range.
            case 23:
                ConcurrentHashMap concurrentHashMap = ShortVideoHubActivity.videoCache;
                // The range is read once and reused for both the guard and the comparison.
                totalScrollRange = appBarLayout.getTotalScrollRange();
                // Requiring a positive range means a layout with nothing to scroll never counts as
                // collapsed here. With range 0 and offset 0, the other modes compute 0 >= 0 and
                // report collapsed, but this mode reports not collapsed. With range 200 and offset
                // -200, both rules report collapsed.
                isCollapsed = totalScrollRange > 0 && Math.abs(verticalOffset) >= totalScrollRange;
                // If flags[0] starts false and the range is 0, this comparison never changes, so
                // no animation ever runs in this mode.
                if (isCollapsed != flags[0]) {
                    flags[0] = isCollapsed;
                    if (animators[0] != null && animators[0].isRunning()) {
                        animators[0].cancel();
                    }
                    startColor = isCollapsed ? colorFrom : colorTo;
                    colorTo = !isCollapsed ? colorFrom : colorTo;
                    animators[0] = ValueAnimator.ofObject(new ArgbEvaluator(), Integer.valueOf(startColor), Integer.valueOf(colorTo));
                    animators[0].setDuration(300L);
                    animators[0].addUpdateListener(new BackgroundColorUpdater(appBarLayout, 4));
                    animators[0].start();
                }
                return;
            // Mode 24 uses BackgroundColorUpdater tagged 5.
            case 24:
                totalScrollRange = SjczhActivity.DEFAULT_VALUE;
                isCollapsed = Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange();
                if (isCollapsed != flags[0]) {
                    flags[0] = isCollapsed;
                    if (animators[0] != null && animators[0].isRunning()) {
                        animators[0].cancel();
                    }
                    startColor = isCollapsed ? colorFrom : colorTo;
                    colorTo = !isCollapsed ? colorFrom : colorTo;
                    animators[0] = ValueAnimator.ofObject(new ArgbEvaluator(), Integer.valueOf(startColor), Integer.valueOf(colorTo));
                    animators[0].setDuration(300L);
                    animators[0].addUpdateListener(new BackgroundColorUpdater(appBarLayout, 5));
                    animators[0].start();
                }
                return;
            // Mode 25 uses BackgroundColorUpdater tagged 7.
            case 25:
                totalScrollRange = SjsscActivity.DEFAULT_FLAG;
                isCollapsed = Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange();
                if (isCollapsed != flags[0]) {
                    flags[0] = isCollapsed;
                    if (animators[0] != null && animators[0].isRunning()) {
                        animators[0].cancel();
                    }
                    startColor = isCollapsed ? colorFrom : colorTo;
                    colorTo = !isCollapsed ? colorFrom : colorTo;
                    animators[0] = ValueAnimator.ofObject(new ArgbEvaluator(), Integer.valueOf(startColor), Integer.valueOf(colorTo));
                    animators[0].setDuration(300L);
                    animators[0].addUpdateListener(new BackgroundColorUpdater(appBarLayout, 7));
                    animators[0].start();
                }
                return;
            // Mode 26 uses BackgroundColorUpdater tagged 10.
            case 26:
                totalScrollRange = SpeakerCleanActivity.STATE_IDLE;
                isCollapsed = Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange();
                if (isCollapsed != flags[0]) {
                    flags[0] = isCollapsed;
                    if (animators[0] != null && animators[0].isRunning()) {
                        animators[0].cancel();
                    }
                    startColor = isCollapsed ? colorFrom : colorTo;
                    colorTo = !isCollapsed ? colorFrom : colorTo;
                    animators[0] = ValueAnimator.ofObject(new ArgbEvaluator(), Integer.valueOf(startColor), Integer.valueOf(colorTo));
                    animators[0].setDuration(300L);
                    animators[0].addUpdateListener(new BackgroundColorUpdater(appBarLayout, 10));
                    animators[0].start();
                }
                return;
            // Mode 27 uses BackgroundColorUpdater tagged 14.
            case 27:
                totalScrollRange = TxjsqActivity.DEFAULT_VALUE;
                isCollapsed = Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange();
                if (isCollapsed != flags[0]) {
                    flags[0] = isCollapsed;
                    if (animators[0] != null && animators[0].isRunning()) {
                        animators[0].cancel();
                    }
                    startColor = isCollapsed ? colorFrom : colorTo;
                    colorTo = !isCollapsed ? colorFrom : colorTo;
                    animators[0] = ValueAnimator.ofObject(new ArgbEvaluator(), Integer.valueOf(startColor), Integer.valueOf(colorTo));
                    animators[0].setDuration(300L);
                    animators[0].addUpdateListener(new BackgroundColorUpdater(appBarLayout, 14));
                    animators[0].start();
                }
                return;
            // Mode 28 uses BackgroundColorUpdater tagged 15 and the same >= collapse test.
            case 28:
                ColorDrawable placeholderDrawable = UnifiedListActivity.placeholderDrawable;
                isCollapsed = Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange();
                if (isCollapsed != flags[0]) {
                    flags[0] = isCollapsed;
                    if (animators[0] != null && animators[0].isRunning()) {
                        animators[0].cancel();
                    }
                    startColor = isCollapsed ? colorFrom : colorTo;
                    colorTo = !isCollapsed ? colorFrom : colorTo;
                    animators[0] = ValueAnimator.ofObject(new ArgbEvaluator(), Integer.valueOf(startColor), Integer.valueOf(colorTo));
                    animators[0].setDuration(300L);
                    animators[0].addUpdateListener(new BackgroundColorUpdater(appBarLayout, 15));
                    animators[0].start();
                }
                return;
            // Any mode outside 0 to 28, for example 29 or -1, lands here and uses
            // BackgroundColorUpdater tagged 17. A new mode number therefore needs its own case, or
            // it silently gets this pairing.
            default:
                totalScrollRange = WyqyActivity.DEFAULT_FLAG;
                isCollapsed = Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange();
                // As in the numbered cases, the animation only restarts when the collapsed state
                // differs from the one stored in flags[0].
                if (isCollapsed != flags[0]) {
                    flags[0] = isCollapsed;
                    if (animators[0] != null && animators[0].isRunning()) {
                        animators[0].cancel();
                    }
                    startColor = isCollapsed ? colorFrom : colorTo;
                    colorTo = !isCollapsed ? colorFrom : colorTo;
                    animators[0] = ValueAnimator.ofObject(new ArgbEvaluator(), Integer.valueOf(startColor), Integer.valueOf(colorTo));
                    animators[0].setDuration(300L);
                    // The last branch has no return because the method ends right after the
                    // switch.
                    animators[0].addUpdateListener(new BackgroundColorUpdater(appBarLayout, 17));
                    animators[0].start();
                }
        }
    }
}
