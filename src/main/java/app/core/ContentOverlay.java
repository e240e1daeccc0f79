/*
 * Puts a hidden, non-drawing overlay view into a target ViewGroup to follow window insets and
 * their animations. It seeds both inset states with Insets2.ZERO and the background colour from a
 * plain colour drawable. It attaches the overlay at once or defers through an attach listener.
 */
package app.core;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public final class ContentOverlay {
  public final BackgroundWatcherView overlay;

  public final ArrayList pendingViews = new ArrayList();

  public int backgroundColor;

  public Insets2 previousState;

  public Insets2 currentState;

  public ContentOverlay(ViewGroup target) {
    this.previousState = currentState = Insets2.ZERO;
    Drawable background = target.getBackground();
    // Only a ColorDrawable gives a colour; any other background, or none, leaves 0.
    this.backgroundColor = background instanceof ColorDrawable ? ((ColorDrawable) background).getColor() : 0;
    this.overlay = new BackgroundWatcherView(this, target.getContext(), target);
    this.overlay.setVisibility(View.GONE);
    this.overlay.setWillNotDraw(true);
    // Insets dispatch goes to MultiCallback kind 9, and inset animation progress to ChangeTracker,
    // both bound to this overlay.
    ViewCompatHelper.setDispatcher(this.overlay, new MultiCallback(9, this));
    androidx.core.view.ViewCompat.setWindowInsetsAnimationCallback(this.overlay, new ChangeTracker(this));
    View anchor = null;

    // Find the last child whose attach state differs from the target's
    for (int i = target.getChildCount() - 1; i >= 0; --i) {
      View child = target.getChildAt(i);
      // A child whose attach state differs from the target's becomes the anchor; the scan runs
      // from the last child down.
      if (child.isAttachedToWindow() != target.isAttachedToWindow()) {
        anchor = child;
        break;
      }
    }

    if (anchor == null) {
      // Index 0 puts the overlay beneath every existing child.
      target.addView(this.overlay, 0);
    } else {
      // When an anchor exists, the overlay is not added here; the target and overlay go to an
      // OnAttachWatcher on that child.
      anchor.addOnAttachStateChangeListener(new OnAttachWatcher(target, this.overlay));
    }
  }
}
