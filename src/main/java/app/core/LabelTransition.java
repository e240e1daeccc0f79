/*
 * A transition whose behaviour depends on mode: mode 0 records a view's visibility, and any other
 * mode records a TextView's horizontal scale. The two capture methods write the same key into the
 * node's values map, so the start and end snapshots can be compared. createAnimator later reads
 * both snapshots and returns a float ValueAnimator only when there is a change worth animating.
 * Otherwise it returns null, which means the view gets no animation.
 */
package app.core;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;

public final class LabelTransition extends AnimatorHolder {
   /**
    * Fixed at construction; 0 selects the visibility behaviour and every other value selects the
    * text-scale behaviour.
    */
   public final int mode;

   public LabelTransition(int mode) {
      super();
      this.mode = mode;
   }

   @Override
   public final void captureStartValues(TransitionNode node) {
      switch (this.mode) {
         case 0:
            node.values.put("NavigationRailLabelVisibility", node.view.getVisibility());
            break;
         default:
            View view = node.view;
            if (view instanceof TextView) {
               TextView textview = (TextView) view;
               // Only TextViews get a scale entry, and createAnimator treats a missing entry as
               // scale 1.
               node.values.put("android:textscale:scale", textview.getScaleX());
            }
      }
   }

   @Override
   public final void captureEndValues(TransitionNode node) {
      switch (this.mode) {
         case 0:
            node.values.put("NavigationRailLabelVisibility", node.view.getVisibility());
            break;
         default:
            View view = node.view;
            if (view instanceof TextView) {
               TextView textview = (TextView) view;
               node.values.put("android:textscale:scale", textview.getScaleX());
            }
      }
   }

   @Override
   public final Animator createAnimator(ViewGroup sceneRoot, TransitionNode startNode, TransitionNode endNode) {
      int currentMode = this.mode;
      ValueAnimator animator = null;
      switch(currentMode) {
         case 0:
            if (startNode != null && endNode != null) {
               HashMap startValues = startNode.values;
               HashMap endValues = endNode.values;
               Object startVisibility = startValues.get("NavigationRailLabelVisibility");
               // Only a change from 8 (View.GONE) to 0 (View.VISIBLE) animates, so hiding or
               // keeping the same visibility returns null. The null checks come first so the
               // Integer casts never run on a snapshot that lacks the key.
               if (startVisibility != null && endValues.get("NavigationRailLabelVisibility") != null && ((Integer)startValues.get("NavigationRailLabelVisibility")).intValue() == 8 && ((Integer)endValues.get("NavigationRailLabelVisibility")).intValue() == 0) {
                  View view = endNode.view;
                  animator = ValueAnimator.ofFloat(new float[]{0.0F, 1.0F});
                  // The end view and every update of the 0-to-1 fraction go to AnimatorDispatcher
                  // with code 14.
                  animator.addUpdateListener(new AnimatorDispatcher(14, view));
               }
            }

            return (Animator)animator;
         default:
            // Both snapshots must hold TextViews, because the scale was captured only for
            // TextViews.
            if (startNode != null && endNode != null && startNode.view instanceof TextView) {
               View endView = endNode.view;
               if (endView instanceof TextView) {
                  TextView textView = (TextView)endView;
                  HashMap startValues = startNode.values;
                  HashMap endValues = endNode.values;
                  Object startScale = startValues.get("android:textscale:scale");
                  float fromScale;
                  if (startScale != null) {
                     fromScale = ((Float)startValues.get("android:textscale:scale")).floatValue();
                  } else {
                     fromScale = 1.0F;
                  }

                  Object endScale = endValues.get("android:textscale:scale");
                  float toScale;
                  if (endScale != null) {
                     toScale = ((Float)endValues.get("android:textscale:scale")).floatValue();
                  } else {
                     toScale = 1.0F;
                  }

                  // An exact float comparison: 1.0 to 1.0 yields null, while 0.8 to 1.0 builds an
                  // animator running from 0.8 to 1.0 that feeds TextScaleListener with the end
                  // TextView.
                  if (fromScale != toScale) {
                     animator = ValueAnimator.ofFloat(new float[]{fromScale, toScale});
                     animator.addUpdateListener(new TextScaleListener(6, textView));
                  }
               }
            }

            return (Animator)animator;
      }
   }
}
