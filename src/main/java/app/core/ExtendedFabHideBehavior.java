package app.core;

import android.animation.Animator;
import android.view.View;

import androidx.annotation.Nullable;

import com.garbetro.android.R;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

/**
 * Extends {@link FabAnimationStrategy} to provide the hide animation for
 * {@link ExtendedFloatingActionButton} instances.
 *
 * 扩展了{@link FabAnimationStrategy}以提供“扩展浮动操作按钮”实例的隐藏动画。
 */
public final class ExtendedFabHideBehavior extends FabAnimationStrategy {
    public final ExtendedFloatingActionButton fab;

    // Set when the hide animation is cancelled, so the button is not set to GONE when it ends.
    // 取消隐藏动画时置位，使动画结束时不隐藏按钮。
    public boolean hideCancelled;

    public ExtendedFabHideBehavior(
            ExtendedFloatingActionButton fab, ResultCallback2 callback) {
        super(fab, callback);
        this.fab = fab;
    }

    @Override
    public final boolean shouldShow() {
        // Visible: hidden only while hiding; not visible: hidden unless showing.
        if (fab.getVisibility() == View.VISIBLE ? fab.animState == 1 : fab.animState != 2) {
            return true;
        }
        return false;
    }

    @Override
    public final void setInvisible() {
        fab.setVisibility(View.GONE);
    }

    @Override
    public final void onShowStart(@Nullable Animator animator) {
        ResultCallback2 l = this.callback_animator;
        if (l.animator != null) {
            ((Animator) l.animator).cancel();
        }
        l.animator = animator;
        hideCancelled = false;
        fab.setVisibility(View.VISIBLE);
        fab.animState = 1;
    }

    @Override
    public final void finishHide() {
        ResultCallback2 l = this.callback_animator;
        l.animator = null;

        fab.animState = 0;

        if (!hideCancelled) {
            fab.setVisibility(View.GONE);
        }
    }

    @Override
    public final int getHideMotionSpecResId() {
        return R.animator.mtrl_extended_fab_hide_motion_spec;
    }

    @Override
    public final void onHideCancel() {
        super.onHideCancel();
        hideCancelled = true;
    }
}
