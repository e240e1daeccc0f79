/*
 * Builds a menu popup on first use, caches it, and drops it when it is dismissed. buildPopup picks
 * a cascading popup when the display's smaller side is at least the resource threshold, and a
 * standard one otherwise. It then copies the menu, anchor, callback, gravity and flags into the
 * popup. show builds or reuses the popup, optionally places it at a point and sets its epicenter,
 * then displays it. onDismiss clears the cache so the next show builds it again.
 */
package app.core;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.garbetro.android.R;

public class ListPopupHelper
{
	public final Context context;
	public final MenuBuilder menu;
	public MenuCallback popup;
	public PopupWindow.OnDismissListener dismissListener;
	public View anchorView;
	public final boolean forceShowIcon;
	public final int styleAttr;
	public final int styleRes;
	public int gravity = Gravity.START;
	public MenuCallback2 callback;
	public boolean overlapAnchor;
	public final DismissListenerAdapter internalDismissListener = new DismissListenerAdapter(0, this);
	
	public ListPopupHelper(int attr, int res, Context c, View anchor, MenuBuilder menu, boolean showIcon)
	{
		this.context = c;
		this.menu = menu;
		this.anchorView = anchor;
		this.forceShowIcon = showIcon;
		this.styleAttr = attr;
		this.styleRes = res;
	}
	
	public final MenuCallback buildPopup()
	{
		// Gravity, callback and the flags are read only here, so changing them affects the popup
		// only after a dismissal clears the cached one.
		if (popup == null)
		{
			Display d = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			final Point smallest = new Point();
			d.getRealSize(smallest);
			// The smaller of the real width and height is used, so rotating the device does not
			// change which popup type is chosen.
			int x = Math.min(smallest.x, smallest.y);
			MenuCallback q;
			if (x >= context.getResources().getDimensionPixelSize(R.dimen.abc_cascading_menus_min_smallest_width))
			{

				q = new CascadingMenuPopup(context, anchorView, styleAttr, styleRes, forceShowIcon);
			}
			else
			{

				q = new StandardMenuPopup(styleAttr, styleRes, context, anchorView, menu, forceShowIcon);
			}

			q.addMenu(menu);
			q.setOnDismissListener(internalDismissListener);
			q.setAnchorView(anchorView);
			q.setCallback(callback);
			q.setForceShowIcon(overlapAnchor);
			q.setGravity(gravity);
			popup = q;
		}
		return popup;
	}
	
	public final boolean isShowing()
	{
		return popup != null && popup.isShowing();
	}
	
	public void onDismiss()
	{
		// Clearing the cache means the next show builds a new popup with the current settings.
		popup = null;
		if (dismissListener != null)
		{
			dismissListener.onDismiss();
		}
	}
	
	public final void show(int x, int y, boolean useOffsets, boolean showTitle)
	{
		final MenuCallback h = buildPopup();
		h.setShowTitle(showTitle);
		if (useOffsets)
		{
			// Masking with 7 keeps only the horizontal gravity; when that resolves to right, x is
			// moved left by the anchor's width.
			if ((Gravity.getAbsoluteGravity(gravity, anchorView.getLayoutDirection()) & 7) == Gravity.RIGHT) {
				x -= anchorView.getWidth();
			}
			h.setHorizontalOffset(x);
			h.setVerticalOffset(y);
			final float density = context.getResources().getDisplayMetrics().density;
			// Half of 48 dp in pixels; at density 2 this is 48, which gives a 96 px square
			// epicenter centred on the point.
			int w = (int) (density * 48f / 2f);
			h.epicenterBounds = new Rect(x - w, y - w, x + w, y + w);
		}
		h.show();
	}
}
