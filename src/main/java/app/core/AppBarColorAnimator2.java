/*
 * Scroll-offset listener that fades an app bar's background between two of the hosting activity's
 * colours when the bar crosses its fully collapsed position. `mode` picks which activity class
 * `activity` is cast to, and which colours and update listener are used; any value other than 0–3
 * falls to TpysActivity. `flags[0]` is state shared with the caller and holds the last collapsed
 * state, so an animation starts only on a change, not on every offset callback. The animator is
 * stored on the activity, so each new transition can cancel the one still running.
 */
package app.core;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;

import androidx.appcompat.app.AppCompatActivity;

import com.garbetro.android.ChatRoomActivity;
import com.garbetro.android.tools.CkglActivity;
import com.garbetro.android.tools.TpjsyActivity;
import com.garbetro.android.tools.TpwzhActivity;
import com.garbetro.android.tools.TpysActivity;
import com.google.android.material.appbar.AppBarLayout;

public final class AppBarColorAnimator2 implements AppBarOffsetListener2 {
	public final AppCompatActivity activity;
	public final boolean[] flags;
	public final int mode;




	public AppBarColorAnimator2(AppCompatActivity activity, boolean[] flags, int mode) {
		this.mode = mode;
		this.activity = activity;
		this.flags = flags;
	}




	@Override
	public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
		switch (this.mode) {
			case 0: {
				ChatRoomActivity chatRoomActivity = (ChatRoomActivity) this.activity;
				final int i = ChatRoomActivity.DEFAULT_ROOM_ID;
				int scrollRange = appBarLayout.getTotalScrollRange();
				// Collapsed means the offset has used up the whole scroll range; with range 200,
				// offset -200 gives true and -150 gives false. Requiring a positive range keeps a
				// bar that cannot scroll from counting as collapsed.
				boolean isAtTop = scrollRange > 0 && Math.abs(verticalOffset) >= scrollRange;
				boolean[] currentStates = this.flags;
				// Offsets arrive continuously while scrolling, so only a flip of the collapsed
				// state triggers work; `flags[0]` is updated first so later callbacks in the same
				// state are ignored.
				if (isAtTop != currentStates[0]) {
					currentStates[0] = isAtTop;
					// A half-finished fade is cancelled before a new animator replaces it, so two
					// animators never write the background at the same time.
					if (chatRoomActivity.animator != null && chatRoomActivity.animator.isRunning()) {
						chatRoomActivity.animator.cancel();
					}
                    int startColor, endColor;
                    // Collapsing fades from the surface colour to the higher container colour, and
                    // expanding fades back, so the fade always starts from the colour the bar
                    // currently has.
                    if (isAtTop) {
						startColor = chatRoomActivity.surfaceColor;
						endColor = chatRoomActivity.surfaceContainerHighColor;
					} else {
						startColor = chatRoomActivity.surfaceContainerHighColor;
						endColor = chatRoomActivity.surfaceColor;
					}
					// ArgbEvaluator blends the colours channel by channel over 300 ms; the update
					// listener writes each blended value to the app bar.
					chatRoomActivity.animator = ValueAnimator.ofObject(new ArgbEvaluator(), startColor, endColor);
					chatRoomActivity.animator.setDuration(300L);
					chatRoomActivity.animator.addUpdateListener(new BackgroundColorListener(appBarLayout, 6));
					chatRoomActivity.animator.start();
				}
				break;
			}

			case 1: {
				CkglActivity ckglActivity = (CkglActivity) this.activity;
				final int i = CkglActivity.defaultMode;
				// Unlike mode 0 there is no positive-range check here, so a bar with a zero scroll
				// range counts as collapsed at any offset, since |offset| >= 0.
				boolean isAtTop = Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange();
				boolean[] currentStates = this.flags;
				if (isAtTop != currentStates[0]) {
					currentStates[0] = isAtTop;
					if (ckglActivity.animator != null && ckglActivity.animator.isRunning()) {
						ckglActivity.animator.cancel();
					}
					int startColor = isAtTop ? ckglActivity.surfaceColor : ckglActivity.containerColor;
					int endColor   = isAtTop ? ckglActivity.containerColor : ckglActivity.surfaceColor;
					ckglActivity.animator = ValueAnimator.ofObject(new ArgbEvaluator(), startColor, endColor);
					ckglActivity.animator.setDuration(300L);
					ckglActivity.animator.addUpdateListener(new BackgroundColorListener(appBarLayout, 7));
					ckglActivity.animator.start();
				}
				break;
			}

			case 2: {
				TpjsyActivity tpjsyActivity = (TpjsyActivity) this.activity;
				final int i = TpjsyActivity.DEFAULT_INT;
				boolean isAtTop = Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange();
				boolean[] currentStates = this.flags;
				if (isAtTop != currentStates[0]) {
					currentStates[0] = isAtTop;
					if (tpjsyActivity.animator != null && tpjsyActivity.animator.isRunning()) {
						tpjsyActivity.animator.cancel();
					}
                    int startColor, endColor;
                    if (isAtTop) {
						startColor = tpjsyActivity.surfaceColor;
						endColor = tpjsyActivity.surfaceContainerColor;
					} else {
						startColor = tpjsyActivity.surfaceContainerColor;
						endColor = tpjsyActivity.surfaceColor;
					}
					tpjsyActivity.animator = ValueAnimator.ofObject(new ArgbEvaluator(), startColor, endColor);
					tpjsyActivity.animator.setDuration(300L);
					// Modes 2–4 attach BackgroundColorUpdater rather than BackgroundColorListener;
					// otherwise the state check and the fade follow the same steps.
					tpjsyActivity.animator.addUpdateListener(new BackgroundColorUpdater(appBarLayout, 11));
					tpjsyActivity.animator.start();
				}
				break;
			}

			case 3: {
				TpwzhActivity tpwzhActivity = (TpwzhActivity) this.activity;
				final int i = TpwzhActivity.UNSET_COLOR;
				boolean isAtTop = Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange();
				boolean[] currentStates = this.flags;
				if (isAtTop != currentStates[0]) {
					currentStates[0] = isAtTop;
					if (tpwzhActivity.animator != null && tpwzhActivity.animator.isRunning()) {
						tpwzhActivity.animator.cancel();
					}
					int startColor = isAtTop ? tpwzhActivity.surfaceColor : tpwzhActivity.containerColor;
					int endColor   = isAtTop ? tpwzhActivity.containerColor : tpwzhActivity.surfaceColor;
					tpwzhActivity.animator = ValueAnimator.ofObject(new ArgbEvaluator(), startColor, endColor);
					tpwzhActivity.animator.setDuration(300L);
					tpwzhActivity.animator.addUpdateListener(new BackgroundColorUpdater(appBarLayout, 12));
					tpwzhActivity.animator.start();
				}
				break;
			}

			default: {
				// Any mode value outside 0–3 ends up here, so the activity must then be a
				// TpysActivity or the cast throws.
				TpysActivity tpysActivity = (TpysActivity) this.activity;
				final int i = TpysActivity.defaultFlag;
				boolean isAtTop = Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange();
				boolean[] currentStates = this.flags;
				if (isAtTop != currentStates[0]) {
					currentStates[0] = isAtTop;
					if (tpysActivity.animator != null && tpysActivity.animator.isRunning()) {
						tpysActivity.animator.cancel();
					}
                    int startColor, endColor;
                    if (isAtTop) {
						startColor = tpysActivity.surfaceColor;
						endColor = tpysActivity.containerColor;
					} else {
						startColor = tpysActivity.containerColor;
						endColor = tpysActivity.surfaceColor;
					}
					tpysActivity.animator = ValueAnimator.ofObject(new ArgbEvaluator(), startColor, endColor);
					tpysActivity.animator.setDuration(300L);
					tpysActivity.animator.addUpdateListener(new BackgroundColorUpdater(appBarLayout, 13));
					tpysActivity.animator.start();
				}
				break;
			}
		}
	}
}
