/*
 * Base for RecyclerView item decorations. The methods that take a state forward to older overloads
 * without one, so a subclass may override either form. By default it draws nothing and gives zero
 * offsets.
 */
package app.core;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ItemDecorationBase
{
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerViewState state)
	{
		// The view's layout params must be RecyclerView.LayoutParams, or this cast throws
		// ClassCastException.
		getItemOffsets(outRect, ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition(), parent);
	}

	@Deprecated
	public void onDraw(Canvas c, RecyclerView parent)
	{
	}

	@Deprecated
	public void onDrawOver(Canvas c, RecyclerView parent)
	{
	}

	public void onDraw(Canvas c, RecyclerView parent, RecyclerViewState state)
	{
		onDraw(c, parent);
	}

	public void onDrawOver(Canvas c, RecyclerView parent, RecyclerViewState state)
	{
		onDrawOver(c, parent);
	}

	@Deprecated
	public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent)
	{
		outRect.set(0, 0, 0, 0);
	}
}
