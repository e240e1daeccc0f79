package app.core;

/**
 * The callback of an action mode (ActionModeWrapper.callback): menu clicks go on to the wrapped handler
 * (a BackDispatcher); a prepare re-applies the window insets; the end of the mode fades the mode bar out,
 * and VisibilityAnimatorListener2 kind 2 hides it once the fade ends.
 */
public final class ModeCallbackWrapper {
    public final Object owner;
    public final Object wrapped;

    public ModeCallbackWrapper(ActionBarHost owner, Object wrapped) {
        this.owner = owner;
        this.wrapped = wrapped;
    }

    public final boolean onPrepareActionMode(ActionModeWrapper mode, PanelAdapter menu) {
        ((ActionBarHost) owner).contentRoot.requestApplyInsets();
        return true;
    }

    public final void onDestroyActionMode(ActionModeWrapper mode) {
        ActionBarHost host = (ActionBarHost) owner;
        if (host.modeView != null) {
            host.fadeAnimator = host.modeView.animate().alpha(0.0f);
            host.fadeAnimator.withEndAction(new VisibilityAnimatorListener2(2, this)::onAnimationEnd);
        }
        host.contentRoot.requestApplyInsets();
    }
}
