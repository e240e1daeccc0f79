/*
 * Shrinks a bottom container as back-gesture progress rises, and builds an animator that restores
 * it. applyBackProgress scales the container toward its bottom edge using the two dimension
 * distances. It also counter-scales each child so the child's content keeps the horizontal factor
 * in both directions. createScaleAnimator animates the container and its children back to scale 1.
 */
package app.core;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import com.garbetro.android.R;

public final class BottomContainerBackAnimator extends MotionAnimator {
  /**
   * Pixel distances from resources, divided by the view's size to turn them into scale fractions.
   */
  public final float maxScaleXDistance;
  public final float maxScaleYDistance;

  public BottomContainerBackAnimator(View bottomContainer) {
    super(bottomContainer);
    Resources resources = bottomContainer.getResources();
    maxScaleXDistance =
            resources.getDimension(
                            R.dimen.m3_back_progress_bottom_container_max_scale_x_distance);
    maxScaleYDistance =
            resources.getDimension(
                            R.dimen.m3_back_progress_bottom_container_max_scale_y_distance);
  }

  public final AnimatorSet createScaleAnimator() {
    AnimatorSet set = new AnimatorSet();

    set.playTogether(
            ObjectAnimator.ofFloat(view, View.SCALE_X, 1f),
            ObjectAnimator.ofFloat(view, View.SCALE_Y, 1f));

    // Children only need SCALE_Y reset, because applyBackProgress never changes their X scale.
    if(view instanceof ViewGroup) {
      ViewGroup parentViewGroup = (ViewGroup) view;
      for(int index = 0; index < parentViewGroup.getChildCount(); index++) {
        set.playTogether(
                ObjectAnimator.ofFloat(parentViewGroup.getChildAt(index), View.SCALE_Y, 1f));
      }
    }

    set.setInterpolator(new EaseInterpolator(1));
    return set;
  }

  public final void applyBackProgress(float progress) {
    float interpolateProgress = interpolator.getInterpolation(progress);

    float originalWidth = view.getWidth();
    float originalHeight = view.getHeight();
    // Before layout the size is zero, and the divisions below would produce Infinity or NaN.
    if (originalWidth <= 0 || originalHeight <= 0) {
      return;
    }

    // For example, 24 pixels over a 400-pixel width gives 0.06. A scaleX of 0.06 makes the factor
    // 0.94, which removes 24 pixels of width.
    float xDistance = maxScaleXDistance / originalWidth;
    float yDistance = maxScaleYDistance / originalHeight;

    float scaleX = LerpUtils.lerp(0, xDistance, interpolateProgress);
    float scaleY = LerpUtils.lerp(0, yDistance, interpolateProgress);

    float scaleXFactor = 1 - scaleX;
    float scaleYFactor = 1 - scaleY;

    if (Float.isNaN(scaleXFactor) || Float.isNaN(scaleYFactor)) {
      return;
    }

    view.setScaleX(scaleXFactor);
    // Putting the pivot at the bottom edge keeps that edge fixed while the top moves down.
    view.setPivotY(originalHeight);
    view.setScaleY(scaleYFactor);
    if(view instanceof ViewGroup) {
      ViewGroup parentViewGroup = (ViewGroup) view;
      for(int index = 0; index < parentViewGroup.getChildCount(); index++) {
        View childView = parentViewGroup.getChildAt(index);
        // In child coordinates, -top is the parent's top edge, so every child scales about the
        // same line.
        childView.setPivotY(-childView.getTop());
        if (scaleYFactor != 0) {
          // The parent's scaleY times this value equals scaleXFactor, so child content scales
          // evenly. For example, factors 0.94 and 0.97 give a child scaleY of about 0.969.
          childView.setScaleY(scaleXFactor / scaleYFactor);
        } else {
          // Avoids dividing by a zero vertical factor.
          childView.setScaleY(1);
        }
      }
    }
  }
}
