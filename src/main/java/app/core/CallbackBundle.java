/*
 * Holds four untyped values whose meaning depends on which callback fires: a code check that opens
 * the learning hall, a request-finished hook that runs a callback now or through SessionUtils, and
 * an animation-cancel hook that ends a view transition. Each callback casts the four values to
 * different types, so a bundle built for one callback throws ClassCastException if another one
 * runs.
 */
package app.core;

import android.content.Context;
import android.view.View;

public final class CallbackBundle implements CancelCallback, MessageCallback2, ErrorCallback {
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public CallbackBundle(Object a, Object b, Object c, Object d) {
        this.first = a;
        this.second = b;
        this.third = c;
        this.fourth = d;
    }
    @Override
    public void onMessage(final String input) {
        String expected = (String) this.first;
        Context ctx = (Context) this.second;
        String firstArg = (String) this.third;
        String secondArg = (String) this.fourth;
        // first must be a non-null String; a null input simply fails the check.
        if (expected.equals(input)) {
            ToolRegistry.openLearningHall(ctx, firstArg, secondArg);
            return;
        }
        // check failed
        ViewUtils.showToast(ctx, "w+riZAJACWuH1fPU", 1907376678, 0);
    }

    @Override
    public void onRequestFinished() {
        Context activity = (Context) this.first;
        Runnable callback = (Runnable) this.second;
        Context requestCtx = (Context) this.third;
        final String permission = (String) this.fourth;
        // With an active session the callback runs at once, and a null callback is skipped;
        // otherwise SessionUtils decides from the permission whether to run it.
        if (SessionUtils.isActive(activity)) {
            if (callback != null) {
                callback.run();
            }
        } else {
            SessionUtils.runIfAllowed(requestCtx, permission, callback);
        }
    }

    @Override
    public void onCancel() {
        View view = (View) first;
        AnimationOwner owner = (AnimationOwner) second;
        AnimationEffect fragmentAnim = (FragmentAnimationLoader) third;
        FragmentOperation operation = (FragmentOperation) fourth;

        // The view itself is not checked and is dereferenced below.
        Preconditions2.requireNotNull("this$0", owner);
        Preconditions2.requireNotNull("$animationInfo", fragmentAnim);
        Preconditions2.requireNotNull("$operation", operation);

        // The animation is cleared before the container ends the transition, and the effect is
        // told it finished only after that.
        view.clearAnimation();
        owner.container.endViewTransition(view);
        fragmentAnim.finishAnimation();
        if (DebugLog.isLoggable(2)) {
            operation.toString();
        }
    }
}
