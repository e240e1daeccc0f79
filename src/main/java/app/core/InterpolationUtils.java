/*
 * Holds shared easing and animation interpolator instances, plus helpers that map a fraction or an
 * input range onto an integer or float span.
 */
package app.core;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

public abstract class InterpolationUtils
{
	public static final EaseInterpolator easeIn, easeOut, easeInOut; 
	static {
		easeIn = new EaseInterpolator(1);
		easeOut = new EaseInterpolator(0);
		easeInOut = new EaseInterpolator(EaseInterpolator.DEFAULT_CURVE);
	}
	
	/**
	 * Rounds only the offset, then adds the start, so f 0.5 from 10 to 20 gives 15, and f values
	 * outside 0 to 1 extrapolate past the ends.
	 */
	public static int lerpInt(float f, int start, int end)
	{
		return Math.round(f * (end - start)) + start;
	}
	
	public static float lerp(float a, float b, float f)
	{
		return MathUtils.interpolate(b, a, f, a);
	}
	
	/**
	 * Maps x from the range lowerLimit to upperLimit onto a to b; with limits 0 and 10, an x of
	 * 2.5 gives the fraction 0.25.
	 */
	public static float lerpClamped(float a, float b, float lowerLimit, float upperLimit, float x)
	{
		// When both limits are equal, every x falls into one of the two early returns, so the
		// division below never sees a zero width.
		if (x <= lowerLimit)
		{
			return a;
		}
		else if (x >= upperLimit)
		{
			return b;
		}
		return lerp(a, b, (x - lowerLimit) / (upperLimit - lowerLimit));
	}
	
	public static final LinearInterpolator linearInterpolator = new LinearInterpolator();
	public static final DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();
}
