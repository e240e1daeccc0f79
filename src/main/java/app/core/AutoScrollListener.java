/*
 * Scrolls a list while a touch rests near a view's edges. For each down or move event, onTouch
 * turns the position into signed per-axis speeds via computeDelta and computeRelativeDelta and
 * stores them in the shared ScrollState. If canScroll finds room vertically, it starts
 * scrollRunnable, delayed by the tap timeout on the first start of a gesture, while up and cancel
 * hand the timing to updateScroll. Nothing happens unless enabled is true, and it starts false;
 * onTouch always returns false, so the event still reaches the view.
 */
package app.core;

import android.content.res.Resources;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationUtils;

/**
 * Touch listener that scrolls the target list while a touch stays near the
 * edges of the touched view.
 */
public final class AutoScrollListener implements View.OnTouchListener {
	public static final int tapTimeout = ViewConfiguration.getTapTimeout();

	public final float[] maxSpeed;
	public final float[] velocityScale;
	public final float[] accelerationScale;
	public final float[] maxVelocity;
	public final float[] minSpeed;
	public final SelectableContainer target;
	public final SelectableContainer targetList;

	public final ScrollEngine scroller;
	public final AccelerateInterpolator interpolator;

	public final int delayMillis;
	public TaskDispatcher2 scrollRunnable;
	public final int edgeMode;
	/**
	 * started marks that the runnable was launched in this gesture, so only the first launch waits
	 * delayMillis. scrolling and animating are set together when it starts.
	 */
	public boolean scrolling;
	public boolean animating;
	public boolean started;
	public boolean pressed;
	public boolean enabled;

	public AutoScrollListener(SelectableContainer target) {
		scroller = new ScrollEngine();
		scroller.startTime = Long.MIN_VALUE;
		scroller.lastTime = -1L;
		scroller.deltaTime = 0L;
		interpolator = new AccelerateInterpolator();
		velocityScale = new float[]{0f, 0f};
		maxVelocity = new float[]{Float.MAX_VALUE, Float.MAX_VALUE};
		accelerationScale = new float[]{0f, 0f};
		minSpeed = new float[]{0f, 0f};
		maxSpeed = new float[]{Float.MAX_VALUE, Float.MAX_VALUE};

		this.target = target;
		// Speeds scale with screen density and are rounded before dividing by 1000; at density 2,
		// maxSpeed is 3150 / 1000 = 3.15 and minSpeed is 630 / 1000 = 0.63.
		final float nper = Resources.getSystem().getDisplayMetrics().density;
		maxSpeed[0] = maxSpeed[1] = (int) (1575*nper + 0.5f) / 1000f;
		minSpeed[0] = minSpeed[1] = (int) (315*nper + 0.5f) / 1000f;
		edgeMode = 1;
		maxVelocity[0] = maxVelocity[1] = Float.MAX_VALUE;
		velocityScale[0] = velocityScale[1] = 0.2f;
		accelerationScale[0] = accelerationScale[1] = 0.001f;
		delayMillis = tapTimeout;
		scroller.rampUpDuration = 500;
		scroller.maxDuration = 500;
		targetList = target;
	}

	public static float clamp(float value, float min, float max) {
		if (value > max) {
			return max;
		}
		if (value < min) {
			return min;
		}
		return value;
	}

	public final boolean canScroll() {
		ScrollEngine s = scroller;
		float ny = s.deltaY;
		float nx = s.deltaX;
		// ny / |ny| gives the sign of the vertical delta. For 0 it is NaN, which casts to 0, so a
		// zero delta never scrolls, and the horizontal delta is never consulted.
		int ny2 = (int) (ny / Math.abs(ny));
		int nx2 = 0;

		if (ny2 != nx2) {
			SelectableContainer list = targetList;
			int itemCount = list.getCount();
			if (itemCount != 0) {
				int vc = list.getChildCount();
				int fv = list.getFirstVisiblePosition();
				boolean result;
				if (ny2 > 0) {
					// Scrolling down is possible while items remain past the last visible one or
					// the last child's bottom sticks out below the list. Scrolling up is possible
					// while the first visible position is above 0 or the first child's top is
					// above the list.
					result = (fv + vc < itemCount || list.getChildAt(vc - 1).getBottom() > list.getHeight());
				} else {
					result = (ny2 < 0 && (fv > 0 || list.getChildAt(0).getTop() < 0));
				}
				return result;
			}
		}
		return false;
	}

	public final float computeDelta(float hoverPos, float viewSize, float targetSize, int axis) {
		// scale is the edge-zone size, a fraction of viewSize capped by maxVelocity. With viewSize
		// 1000 the zone is 200, and hoverPos 950 gives start 0 and end 1 - 50/200 = 0.75. The
		// interpolator squares that to 0.5625, and with targetSize 1000 the 0.001 factor keeps
		// 0.5625, which the clamp then lifts to minSpeed.
		float scale = velocityScale[axis] * viewSize;
		float velocity = clamp(scale, 0f, maxVelocity[axis]);

		float start = computeRelativeDelta(hoverPos, velocity);
		float end = computeRelativeDelta(viewSize - hoverPos, velocity);
		float diff = end - start;
		float result;
		if (diff < 0.0f) {
			result = interpolator.getInterpolation(-diff);
			result = -result;
			result = clamp(result, -1.0f, 1.0f);
		} else if (diff > 0.0f) {
			result = interpolator.getInterpolation(diff);
			result = clamp(result, -1.0f, 1.0f);
		} else {
			result = 0.0f;
		}

		// Zero means the touch is in neither edge zone, and returning early keeps the clamp from
		// raising it to minSpeed.
		if (result == 0.0f) {
			return 0.0f;
		}

		float accel = accelerationScale[axis];
		float minSpeedVal = minSpeed[axis];
		float maxSpeedVal = maxSpeed[axis];
		float factor = accel * targetSize;

		float clamped;
		// The magnitude is clamped into [minSpeed, maxSpeed] and the sign is restored, so a
		// nonzero result is never weaker than minSpeed.
		if (result > 0.0f) {
			clamped = clamp(factor * result, minSpeedVal, maxSpeedVal);
			return clamped;
		} else {
			clamped = clamp(factor * -result, minSpeedVal, maxSpeedVal);
			return -clamped;
		}
	}

	public final float computeRelativeDelta(float diff, float speed) {
		// Measures how deep diff lies in an edge zone of width speed: 1 at the edge and 0 at the
		// zone's inner border. Under edgeMode 1, a position past the edge counts as 1 only while
		// scrolling, and edgeMode 2 scores only positions outside, as diff / -speed. A zero speed
		// always gives 0.
		if (speed != 0.0f) {
			int mode = edgeMode;
			if (mode == 0 || mode == 1) {
				if (diff < speed) {
					if (diff >= 0.0f) {
						return 1.0f - diff / speed;
					} else if (scrolling && mode == 1) {
						return 1.0f;
					}
				}
			} else if (mode == 2 && diff < 0.0f) {
				return diff / -speed;
			}
		}
		return 0.0f;
	}

	public final void updateScroll() {
		// While animating is set, only scrolling is cleared and the timing is left alone.
		if (animating) {
			scrolling = false;
			return;
		}
		long now = AnimationUtils.currentAnimationTimeMillis();
		ScrollEngine s = scroller;
		// The time since startTime is clamped into [0, maxDuration] before ScrollState computes
		// the velocity.
		int elapsed = (int) (now - s.startTime);
		int maxDuration = s.maxDuration;
		s.elapsed = elapsed > maxDuration ? maxDuration : (elapsed < 0 ? 0 : elapsed);
		s.velocity = s.computeVelocity(now);
		s.lastTime = now;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (enabled) {
			final int action = event.getActionMasked();

			switch (action) {
				case MotionEvent.ACTION_DOWN:
					pressed = true;
					// Resetting started makes the new gesture wait delayMillis again before the
					// shared move handling.
					started = false; // fall through
				case MotionEvent.ACTION_MOVE:
					// Axis 0 uses widths and axis 1 heights; positions are measured in the touched
					// view but scaled by the target's size.
					float nx = computeDelta(event.getX(), v.getWidth(), target.getWidth(), 0);
					float ny = computeDelta(event.getY(), v.getHeight(), target.getHeight(), 1);
					scroller.deltaX = nx;
					scroller.deltaY = ny;
					// A run starts only when none is active and the list has room vertically; the
					// runnable is created once and reused.
					if (!scrolling && canScroll()) {
						if (scrollRunnable == null) {
							scrollRunnable = new TaskDispatcher2(2, this);
						}
						scrolling = true;
						animating = true;
						if (!started && delayMillis > 0) {
							target.postOnAnimationDelayed(scrollRunnable, delayMillis);
						} else {
							scrollRunnable.run();
						}
						started = true;
						break;
					}
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					updateScroll();
					break;
				default:
					break;
			}
		}

		return false;
	}
}
