/*
 * Listens to a view animation, and when it ends posts a DispatchTask of kind 11 to the owner's
 * handler, carrying the view and the loader. The follow-up work therefore runs as a later message
 * rather than inside the listener callback. Every callback first rejects a null animation through
 * Preconditions2.
 */
package app.core;

import android.view.View;
import android.view.animation.Animation;

import java.util.Objects;

public final class AnimationCallback implements Animation.AnimationListener {
    public final FragmentOperation target;
    public final AnimationOwner host;
    public final View view;
    public final FragmentAnimationLoader action;

    public AnimationCallback(FragmentOperation operation, AnimationOwner host, View view, FragmentAnimationLoader action) {
        this.target = operation;
        this.host = host;
        this.view = view;
        this.action = action;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        Preconditions2.checkNotNull("animation", animation);
        AnimationOwner owner = this.host;
        // Posting defers the dispatch until after onAnimationEnd returns.
        owner.handler.post(new DispatchTask(owner, this.view, this.action, 11));
        if (DebugLog.isLoggable(2)) {
            Objects.toString(this.target);
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
        Preconditions2.checkNotNull("animation", animation);
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        Preconditions2.checkNotNull("animation", animation);
        if (DebugLog.isLoggable(2)) {
            Objects.toString(this.target);
        }
    }
}
