/*
 * Wraps an animation so that the parent's endViewTransition for the child is called only after the
 * animation has finished and no further frame is pending. getTransformation sets pending on every
 * frame and marks ended once the wrapped animation stops, registering a one-shot draw hook. run,
 * first posted by the constructor, reposts itself while frames keep arriving and otherwise ends
 * the transition and sets finished.
 */
package app.core;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Transformation;

/**
 * View 转换动画，结束后调用 endViewTransition
 */
public final class ViewTransitionAnimation extends AnimationSet implements Runnable {
    public final ViewGroup parent;
    public final View child;

    public boolean pending = true;
    public boolean ended;
    public boolean finished;

    /**
     * @param animation 要执行的动画
     * @param parent 父视图
     * @param child 执行转换的子视图
     */
    public ViewTransitionAnimation(Animation animation, ViewGroup parent, View child) {
        super(false);

        this.parent = parent;
        this.child = child;
        addAnimation(animation);
        parent.post(this);
    }

    // android.view.animation.AnimationSet
    @Override
    public final boolean getTransformation(long currentTime, Transformation transformation) {
        // 等待转换
        this.pending = true;
        // 如果该转换已结束
        if (this.ended) {
            // 是否结束对应取反
            return !this.finished;
        }
        // The first false from the wrapped set marks the end, but true is still returned so
        // drawing continues until run ends the transition.
        if (!super.getTransformation(currentTime, transformation)) {
            this.ended = true;
            OneShotDrawHook.add(this.parent, this);
        }
        return true;
    }

    // java.lang.Runnable
    @Override
    public final void run() {
        ViewGroup viewGroup = this.parent;
        // If the animation has not ended and a frame arrived since the last run, pending is
        // cleared and run is posted again; a run with no frame in between, or any run after the
        // end, ends the transition.
        if (!this.ended && this.pending) {
            this.pending = false;
            // 暂时结束，执行下一个迭代
            viewGroup.post(this);
        } else {
            viewGroup.endViewTransition(this.child);
            this.finished = true;
        }
    }

    // android.view.animation.AnimationSet
    @Override
    public final boolean getTransformation(long currentTime, Transformation transformation, float scale) {
        // 等待转换
        this.pending = true;
        // 如果该转换已结束
        if (this.ended) {
            // 是否结束对应取反
            return !this.finished;
        }
        // Same logic as the two-argument overload, with scale passed through.
        if (!super.getTransformation(currentTime, transformation, scale)) {
            this.ended = true;
            OneShotDrawHook.add(this.parent, this);
        }
        return true;
    }
}
