/*
 * Fades a TextView's text color on each animator frame by blending two fixed ARGB colors with the
 * given ArgbEvaluator.
 */
package app.core;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.widget.TextView;

import com.garbetro.android.video.play.Search;

public final class ColorTransitionListener implements ValueAnimator.AnimatorUpdateListener
{
	public final ArgbEvaluator evaluator;
	public final int startColor;
	public final int endColor;
	public final TextView view;

	public ColorTransitionListener(
		ArgbEvaluator evaluator,
		int startColor,
		int endColor,
		TextView view)
	{
		this.evaluator = evaluator;
		this.startColor = startColor;
		this.endColor = endColor;
		this.view = view;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator animation)
	{
		// The value is not used.
		int distorted = Search.DEFAULT_FLAG;
		float fraction = animation.getAnimatedFraction();
		Integer start = Integer.valueOf(startColor);
		Integer end = Integer.valueOf(endColor);
		// The animated fraction, not the animated value, drives the blend: 0 gives startColor and
		// 1 gives endColor; the cast unboxes the Integer that evaluate returns.
		int animFrac = (int) evaluator.evaluate(fraction, start, end);
		view.setTextColor(animFrac);
	}
}
