/*
 * Applies each frame of a running animator to a view held by the owner's AnimHelper, with the mode
 * fixed at construction. Mode 0 sets alpha and mode 1 forwards progress; both expect a Float
 * value. Any other mode expects an Integer width, so the animator's value type must match the mode
 * or the cast fails.
 */
package app.core;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

public final class AnimatorUpdateHandler implements ValueAnimator.AnimatorUpdateListener {
	public final int mode;

	public final AnimHolder owner;

	public AnimatorUpdateHandler(AnimHolder animHolder, int type) {
		this.mode = type;
		this.owner = animHolder;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator valueAnimator) {
		switch (mode) {
			case 0:
				owner.animHelper.alphaView.setAlpha((Float) valueAnimator.getAnimatedValue());
				return;
			case 1:
				AnimHelper.updateProgress(owner.animHelper, (Float) valueAnimator.getAnimatedValue());
				return;
			default:
				View view = owner.animHelper.sizeView;
				int intValue = (Integer) valueAnimator.getAnimatedValue();
				ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
				layoutParams.width = intValue;
				// Writing the width into the params alone does not relayout the view; reassigning
				// the params requests a new layout pass.
				view.setLayoutParams(layoutParams);
				return;
		}
	}
}
