/*
 * Makes accessibility services read a string resource as a view's text, looking the string up each
 * time the node info is built.
 */
package app.core;

import android.content.res.Resources;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

public final class TextAccessibilityDelegate extends View.AccessibilityDelegate
{
	public final Resources resources;

	public final int textResId;

	public TextAccessibilityDelegate(Resources resources, int textResId)
	{
		this.resources = resources;

		this.textResId = textResId;
	}

	@Override
	public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfo nodeInfo)
	{
		super.onInitializeAccessibilityNodeInfo(view, nodeInfo);

		// Runs after super so the resource text replaces whatever text the view supplied by
		// default.
		nodeInfo.setText(resources.getString(textResId));
	}
}
