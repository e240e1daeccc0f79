/*
 * Static helpers that forward to ViewGroup's getChildDrawingOrder and suppressLayout, adding no
 * logic of their own.
 */
package app.core;

import android.view.ViewGroup;

public abstract class ViewGroupHelper {
	public static int getChildDrawingOrder(ViewGroup viewGroup, int i) {
		return viewGroup.getChildDrawingOrder(i);
	}

	public static void suppressLayout(ViewGroup viewGroup, boolean z) {
		viewGroup.suppressLayout(z);
	}
}
