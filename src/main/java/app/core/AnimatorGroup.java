/*
 * Groups ViewPropertyAnimatorHelper items so they can be configured, started and cancelled
 * together. start2 pushes the shared duration, interpolator and update listener onto each item's
 * view animator, starts it, then sets started. cancel acts only once started and clears the flag
 * after cancelling each item, so the group can be started again.
 */
package app.core;

import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;

public final class AnimatorGroup {
    public final AnimCallback updateListener = new AnimCallback(this);
	public final ArrayList items = new ArrayList<>();
	public ActionHolder listener;
	public Interpolator interpolator;
	/**
	 * -1 means unset; start2 passes this value to each item's setDuration2 only when it is zero or
	 * more.
	 */
	public long startDelay = -1;
	public boolean started;


	public final void cancel() {
		if (!started) {
			return;
		}
		
		ArrayList list = items;
		int i = 0;
		int n = list.size();
		
		while (i < n) {
			Object obj = list.get(i);
			i++;
			((ViewPropertyAnimatorHelper) obj).cancelAnimation();
		}
		
		started = false;
	}

	public final void start2() {
		if (!started) {
			ArrayList ilist = items;
			int i = 0;
			int n = ilist.size();

			while (i < n) {
				Object obj = ilist.get(i);
				i++;
				ViewPropertyAnimatorHelper halper = (ViewPropertyAnimatorHelper) obj;

				if (startDelay >= 0) {
					halper.setDuration2(startDelay);
				}

				final Interpolator interpolator = this.interpolator;
				if (interpolator != null) {
					View view = (View) halper.viewRef.get();
					if (view != null) {
						view.animate().setInterpolator(interpolator);
					}
				}

				// The shared updateListener, built with this group, is attached only when a
				// listener is set.
				if (listener != null) {
					halper.setAnimationListener(updateListener);
				}
									
				View view = (View) halper.viewRef.get();
				if (view != null) {
					view.animate().start();
				}
			}
			started = true;
		}
	}

}
