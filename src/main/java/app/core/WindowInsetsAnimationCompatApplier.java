/*
 * Insets listener that turns inset changes between dispatches into compatibility insets animations
 * for a view. The constructor seeds lastInsets from the root window insets, copied through a
 * builder chosen by API level. On each dispatch after layout, it compares the new insets with
 * lastInsets type by type and collects the types that only grew or only shrank. It then picks an
 * interpolator and a duration, tells the view's callbacks to prepare, and starts a 0-to-1
 * ValueAnimator on the next pre-draw. lastInsets becomes the new insets on every path except when
 * the view's callback already holds equal dispatched insets.
 */
package app.core;

import android.animation.ValueAnimator;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;
import android.view.animation.Interpolator;

import java.util.Objects;
import java.util.WeakHashMap;

public final class WindowInsetsAnimationCompatApplier implements View.OnApplyWindowInsetsListener {
    public final BaseQueue callback;
    public WindowInsetsHolder lastInsets;

    /**
     * A view without root insets leaves lastInsets null, and the first laid-out dispatch then
     * tries the root insets again.
     */
    public WindowInsetsAnimationCompatApplier(View view, BaseQueue bc) {
        this.callback = bc;
        WeakHashMap map = ViewCompatHelper.viewMap;
        WindowInsetsHolder rootInsets = ViewCompatHelper.getRootWindowInsets(view);
        if (rootInsets != null) {
            RectLayoutBuilder subtitleSession;
            // The builder for the running API level produces a copy of the root insets.
            if (Build.VERSION.SDK_INT >= 36) {
                subtitleSession = new InsetsHolder(rootInsets);
            } else {
                subtitleSession = Build.VERSION.SDK_INT >= 35 ? new Api35InsetsBuilder(rootInsets) : Build.VERSION.SDK_INT >= 34 ? new Api34InsetsBuilder(rootInsets) : Build.VERSION.SDK_INT >= 31 ? new ConfigBase(rootInsets) : Build.VERSION.SDK_INT >= 30 ? new InsetsApplier(rootInsets) : Build.VERSION.SDK_INT >= 29 ? new Api29InsetsBuilder(rootInsets) : new DefaultInsetsBuilder(rootInsets);
            }

            rootInsets = subtitleSession.createProvider();
        } else {
            rootInsets = null;
        }
        this.lastInsets = rootInsets;
    }

    @Override // android.view.View.OnApplyWindowInsetsListener
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        // Before the first layout, the insets are only recorded and forwarded, with no animation.
        if (!view.isLaidOut()) {
            this.lastInsets = WindowInsetsHolder.fromView(view, insets);
            return AnimationUtils2.forwardToViewIfNeeded(view, insets);
        }
        WindowInsetsHolder newInsets = WindowInsetsHolder.fromView(view, insets);
        InsetsCompat rImpl = newInsets.impl;
        if (this.lastInsets == null) {
            WeakHashMap map = ViewCompatHelper.viewMap;
            this.lastInsets = ViewCompatHelper.getRootWindowInsets(view);
        }
        if (this.lastInsets == null) {
            this.lastInsets = newInsets;
            return AnimationUtils2.forwardToViewIfNeeded(view, insets);
        }
        BaseQueue pInt = AnimationUtils2.getCallback(view);
        // Nothing is done when the view's callback has already dispatched insets equal to these.
        if (pInt == null || !Objects.equals((WindowInsetsHolder) pInt.dispatchedInsets, newInsets)) {
            // Walks the type bits 1, 2, 4 and so on up to 512, comparing each type's new insets
            // with its previous ones.
            int i = 1;
            final int[] eArr = new int[1];
            final int[] dArr = new int[1];
            WindowInsetsHolder vlInsets = this.lastInsets;
            do {
                Insets2 ni = rImpl.getInsets(i);
                Insets2 oinr = vlInsets.impl.getInsets(i);

                // ginr holds when no side grew, and nilr when no side shrank. Both hold for
                // unchanged insets, and neither holds when sides moved in opposite directions, so
                // those types are skipped. For example, bottom going from 0 to 48 sets only nilr.
                boolean ginr = ni.left <= oinr.left && ni.top <= oinr.top && ni.right <= oinr.right && ni.bottom <= oinr.bottom;
                boolean nilr = ni.left >= oinr.left && ni.top >= oinr.top && ni.right >= oinr.right && ni.bottom >= oinr.bottom;

                // a type whose insets only grew is shown, one whose insets only shrank is hidden
                if (ginr != nilr) {
                    if (!ginr) eArr[0] |= i;
                    else dArr[0] |= i;
                }

                i <<= 1;
            } while (i <= 512);

            int pInt2 = eArr[0] | dArr[0];

            // No type changed in a single direction, so there is nothing to animate.
            if (pInt2 == 0) {
                this.lastInsets = newInsets;
                return AnimationUtils2.forwardToViewIfNeeded(view, insets);
            }

            WindowInsetsHolder vlInsets2 = this.lastInsets;

            // Bit 8 takes priority and selects the IME interpolators. Otherwise the bar
            // interpolators cover bits 1, 2, 4 and 512, and with none of these the interpolator
            // stays null.
            Interpolator interpolator = null;
            if ((eArr[0] & 8) != 0)
                interpolator = AnimationUtils2.SHOW_IME_INTERPOLATOR;

            else if ((dArr[0] & 8) != 0)
                interpolator = AnimationUtils2.HIDE_IME_INTERPOLATOR;

            else if ((eArr[0] & (1 | 2 | 4 | 512)) != 0)
                interpolator = AnimationUtils2.SHOW_BARS_INTERPOLATOR;

            else if ((dArr[0] & (1 | 2 | 4 | 512)) != 0)
                interpolator = AnimationUtils2.HIDE_BARS_INTERPOLATOR;

            // Animations that include bit 8 last 160 ms, all others 250 ms.
            AnimationState animationState = new AnimationState(pInt2, interpolator,
                    ((pInt2 & 8) != 0) ? 160L : 250L);

            // The fraction starts at 0, matching the animator's start value.
            animationState.impl.setFraction(0.0f);

            final ValueAnimator vAni = ValueAnimator.ofFloat(0, 1);
            vAni.setDuration(animationState.impl.getDurationMillis());

            Insets2 cIn = rImpl.getInsets(pInt2);
            Insets2 vIn = vlInsets2.impl.getInsets(pInt2);

            // The bounds span each side's smaller and larger value across the old and new insets;
            // for example, a bottom of 0 then 48 gives a lower bound of 0 and an upper bound of
            // 48.
            Insets2 idNow = Insets2.of(Math.min(cIn.left, vIn.left), Math.min(cIn.top, vIn.top), Math.min(cIn.right, vIn.right), Math.min(cIn.bottom, vIn.bottom));
            Insets2 idQ = Insets2.of(Math.max(cIn.left, vIn.left), Math.max(cIn.top, vIn.top), Math.max(cIn.right, vIn.right), Math.max(cIn.bottom, vIn.bottom));

            ContextHolder bounds = new ContextHolder(2, idNow, idQ);

            // The callbacks are told to prepare before the animation is queued.
            AnimationUtils2.dispatchOnPrepare(view, animationState, newInsets, false);

            vAni.addUpdateListener(new InsetsAnimationUpdateListener(animationState, newInsets, vlInsets2, pInt2, view));
            vAni.addListener(new AnimatorCallback(7, animationState, view, false));

            // Starting is deferred to the next pre-draw pass, which receives the animation state,
            // the bounds and the animator.
            PreDrawRunner.add(view, new StartAnimationRunnable(view, animationState, bounds, vAni));
            // lastInsets moves to the new insets at once, so a further change during the animation
            // is compared against these.
            this.lastInsets = newInsets;
            return AnimationUtils2.forwardToViewIfNeeded(view, insets);
        }
        return AnimationUtils2.forwardToViewIfNeeded(view, insets);
    }
}
