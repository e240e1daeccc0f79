/*
 * computeValue ignores every argument and returns the inherited `active` flag unchanged.
 */
package app.core;

import android.view.View;

public final class SwipeEnabledBehavior extends CycleKeyframeSet {
	@Override
	public final boolean computeValue(float normalizedOffset, long frame, View visibility, SignedAttributes signedPath) {
		return this.active;
	}
}
