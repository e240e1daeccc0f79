/*
 * Animator listener whose kind picks both the target and the reaction. Kinds 0 and 1 make the
 * action-mode view visible at start and restore full alpha at the end. Other kinds only act at the
 * end: they hide the view, then either dismiss its popup or reapply insets on its parent, reset
 * the view, and reapply insets on the content root. Every end path clears fadeAnimator's listener
 * and then the field, so fadeAnimator must be non-null when onAnimationEnd runs.
 */
package app.core;

import android.view.View;
import android.widget.PopupWindow;

import java.util.WeakHashMap;

public final class VisibilityAnimatorListener2 extends ArrayUtils {
  public final int kind;
  public final Object target;

  public VisibilityAnimatorListener2(int kind, Object target) {
    super();
    this.kind = kind;
    this.target = target;
  }

  @Override
  public void onAnimationStart() {
    switch (kind) {
      case 0: {
        // For kind 0 the target is a PopupShowTask, and the view belongs to its popup host.
        PopupShowTask task = (PopupShowTask) target;
        task.popup.modeView.setVisibility(View.VISIBLE);
        break;
      }
      case 1: {
        ActionBarHost host = (ActionBarHost) target;
        host.modeView.setVisibility(View.VISIBLE);
        if (host.modeView.getParent() instanceof View) {
          View parent = (View) host.modeView.getParent();
          WeakHashMap map = ViewCompatHelper.animatorMap;
          // Insets are dispatched again once the view is visible, and only when its parent is a
          // View.
          parent.requestApplyInsets();
        }
        break;
      }
    }
  }

  @Override
  public final void onAnimationEnd() {
    switch (kind) {
      case 0: {
        PopupShowTask task = (PopupShowTask) target;
        ActionBarHost host = task.popup;
        host.modeView.setAlpha(1.0f);
        // The listener is detached before the reference is dropped, so the animator cannot call
        // back into this listener later.
        host.fadeAnimator.setListener(null);
        host.fadeAnimator = null;
        break;
      }
      case 1: {
        ActionBarHost host = (ActionBarHost) target;
        host.modeView.setAlpha(1.0f);
        host.fadeAnimator.setListener(null);
        host.fadeAnimator = null;
        break;
      }
      default: {
        // For kinds above 1 the target must be a ModeCallbackWrapper whose owner is an
        // ActionBarHost.
        ModeCallbackWrapper callback = (ModeCallbackWrapper) target;
        ActionBarHost host = (ActionBarHost) callback.owner;
        host.modeView.setVisibility(View.GONE);
        PopupWindow mPopupWindow = host.modePopup;
        // With a popup, the popup is dismissed. Without one, the parent View is asked to reapply
        // insets instead.
        if (mPopupWindow != null) {
          mPopupWindow.dismiss();
        } else if (host.modeView.getParent() instanceof View) {
          View parent = (View) host.modeView.getParent();
          WeakHashMap map = ViewCompatHelper.animatorMap;
          parent.requestApplyInsets();
        }
        host.modeView.reset();
        host.fadeAnimator.setListener(null);
        host.fadeAnimator = null;

        View mAnchorView = host.contentRoot;
        WeakHashMap map = ViewCompatHelper.animatorMap;
        // Insets are requested again on contentRoot on every end of this kind, whichever branch
        // ran above, so contentRoot must be non-null.
        mAnchorView.requestApplyInsets();
        break;
      }
    }
  }

}
