/*
 * Abstract scroll listener whose two callbacks do nothing, so a subclass overrides only the one it
 * needs.
 */
package app.core;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ScrollListener2 extends RecyclerView.OnScrollListener {
	public void onScrolled(RecyclerView rv, int dx, int dy) {}




	public void onScrollStateChanged(RecyclerView rv, int newState) {}
}
